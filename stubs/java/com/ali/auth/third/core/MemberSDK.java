// Stand-in for Alibaba's Taobao member SDK (MemberSDK, not served on Maven Central): Taobao sign-in
// cannot happen here; the LoginService it hands out answers as the SDK does when sign-in is unavailable.
package com.ali.auth.third.core;

import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.UnavailableLoginService;

public class MemberSDK {

    private static final LoginService LOGIN_SERVICE = new UnavailableLoginService();

    /**
     * The service of this type, or null when the SDK has none.
     */
    public static <T> T getService(Class<T> type) {
        if (type == LoginService.class) {
            return type.cast(LOGIN_SERVICE);
        }
        return null;
    }
}
