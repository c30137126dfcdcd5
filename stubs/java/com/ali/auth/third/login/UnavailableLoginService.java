// Stand-in for Alibaba's Taobao member SDK login (not served on Maven Central): no Taobao sign-in is
// possible on this host, so there is never a session; auth() fails, logout() of no session succeeds.
package com.ali.auth.third.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.login.callback.LogoutCallback;

public class UnavailableLoginService implements LoginService {

    /** Failure code of auth(): sign-in service not available. */
    public static final int CODE_NOT_AVAILABLE = 10004;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void auth(final LoginCallback callback) {
        Log.w("LoginService", "Taobao sign-in is not available on this host");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(CODE_NOT_AVAILABLE, "Taobao sign-in is not available on this host");
            }
        });
    }

    @Override
    public void logout(Activity activity, final LogoutCallback callback) {
        // There is no session to end, so sign-out always succeeds.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    @Override
    public boolean checkSessionValid() {
        // auth() never succeeds here, so no session exists.
        return false;
    }
}
