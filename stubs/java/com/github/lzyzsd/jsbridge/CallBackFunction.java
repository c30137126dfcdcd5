// Stand-in for JsBridge's CallBackFunction (not served on Maven Central): carries an answer across
// the bridge (Java to the page's callback, or the page's answer back to Java).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
