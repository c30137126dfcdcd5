// Stand-in for Alibaba's Taobao member SDK LoginService (not served on Maven Central): Taobao sign-in
// and sign-out, as the app calls them.
package com.ali.auth.third.login;

import android.app.Activity;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;

public interface LoginService {

    void auth(LoginCallback callback);

    void logout(Activity activity, LogoutCallback callback);

    boolean checkSessionValid();

    /** The signed-in session, or null. */
    Session getSession();
}
