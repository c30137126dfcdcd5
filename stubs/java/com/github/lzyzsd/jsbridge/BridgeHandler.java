// Stand-in for JsBridge's BridgeHandler (not served on Maven Central): Java code the page's script
// calls by name through BridgeWebView.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** data: what the page sent; function: answers the page's callback. Runs on the main thread. */
    void handler(String data, CallBackFunction function);
}
