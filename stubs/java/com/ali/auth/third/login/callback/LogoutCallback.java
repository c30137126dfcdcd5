// Stand-in for Alibaba's Taobao member SDK LogoutCallback (not served on Maven Central): result of logout().
package com.ali.auth.third.login.callback;

public interface LogoutCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
