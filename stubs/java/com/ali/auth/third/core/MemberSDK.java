// Stand-in for Alibaba's Taobao member SDK (MemberSDK, not served on Maven Central): hands out the
// LoginService, a local Taobao sign-in of this device.
package com.ali.auth.third.core;

import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.LocalLoginService;

public class MemberSDK {

    private static final LoginService LOGIN_SERVICE = new LocalLoginService();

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
