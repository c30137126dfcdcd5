// Stand-in for Alibaba's Taobao member SDK LoginCallback (not served on Maven Central): result of auth().
package com.ali.auth.third.core.callback;

import com.ali.auth.third.core.model.Session;

public interface LoginCallback {

    void onSuccess(Session session);

    void onFailure(int code, String msg);
}
