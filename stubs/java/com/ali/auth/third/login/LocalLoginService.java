// Stand-in for Alibaba's Taobao member SDK login (not served on Maven Central): a local Taobao sign-in.
// auth() signs in at once with this device's session (a made-up nick and an openId/openSid kept in
// SharedPreferences); logout() ends it. Results are posted on the main thread, as the SDK posts them.
package com.ali.auth.third.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;

import java.util.UUID;

public class LocalLoginService implements LoginService {

    /** Failure code of auth() when no screen has yet handed the SDK a context. */
    public static final int CODE_NO_CONTEXT = 10004;

    private static final String PREFS = "ali_member_session";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The app context of the last logout(); the app always logs out before auth(). */
    private Context context;
    private Session session;

    @Override
    public void auth(final LoginCallback callback) {
        if (context == null) {
            mainHandler.post(() -> callback.onFailure(CODE_NO_CONTEXT, "Taobao sign-in has no context"));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String openId = prefs.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openId", openId)
                    .putString("openSid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        Session signedIn = new Session();
        signedIn.openId = openId;
        signedIn.openSid = prefs.getString("openSid", null);
        signedIn.nick = "tb_" + openId.substring(0, 8);
        session = signedIn;
        mainHandler.post(() -> callback.onSuccess(signedIn));
    }

    @Override
    public void logout(Activity activity, final LogoutCallback callback) {
        context = activity.getApplicationContext();
        session = null;
        mainHandler.post(callback::onSuccess);
    }

    @Override
    public boolean checkSessionValid() {
        return session != null;
    }

    @Override
    public Session getSession() {
        return session;
    }
}
