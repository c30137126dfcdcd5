// Stand-in for JsBridge's BridgeWebView (not served on Maven Central): a WebView with a small
// two-way bridge between Java and the page's script.
//
// Page side (installed by BridgeWebViewClient when a page has loaded; the document then gets a
// "WebViewJavascriptBridgeReady" event):
//   WebViewJavascriptBridge.callHandler(name, data, function (answer) {...})  -> Java handler `name`
//   WebViewJavascriptBridge.registerHandler(name, function (data, answer) {...}) <- callHandler here
//   WebViewJavascriptBridge.init(function (data, answer) {...})  handler for names with none of its own
// Underneath, the script calls the Java object "JsBridgeNative": send(handlerName, data, callbackId)
// and answer(callbackId, data); Java calls the page through evaluateJavascript.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    /** Name of the Java object the page's script sees. */
    public static final String NATIVE_NAME = "JsBridgeNative";

    private static final String PAGE_SCRIPT = "(function () {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var handlers = {}, callbacks = {}, defaultHandler = null, seq = 0;"
            + "function text(v) { return v == null ? '' : (typeof v === 'string' ? v : JSON.stringify(v)); }"
            + "window.WebViewJavascriptBridge = {"
            + "  callHandler: function (name, data, callback) {"
            + "    var id = '';"
            + "    if (typeof callback === 'function') { id = 'js_' + (++seq); callbacks[id] = callback; }"
            + "    " + NATIVE_NAME + ".send(name, text(data), id);"
            + "  },"
            + "  send: function (data, callback) { this.callHandler('', data, callback); },"
            + "  registerHandler: function (name, handler) { handlers[name] = handler; },"
            + "  init: function (handler) { defaultHandler = handler; },"
            + "  _answer: function (id, data) {"
            + "    var callback = callbacks[id];"
            + "    if (callback) { delete callbacks[id]; callback(data); }"
            + "  },"
            + "  _call: function (name, data, id) {"
            + "    var handler = handlers[name] || defaultHandler;"
            + "    var answer = function (result) { if (id) { " + NATIVE_NAME + ".answer(id, text(result)); } };"
            + "    if (handler) { handler(data, answer); } else { answer(''); }"
            + "  }"
            + "};"
            + "var event = document.createEvent('Events');"
            + "event.initEvent('WebViewJavascriptBridgeReady', false, false);"
            + "event.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(event);"
            + "})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /** Java callbacks of callHandler, waiting for the page's answer, by callback id. */
    private final Map<String, CallBackFunction> pendingAnswers = new HashMap<>();
    /** Calls into the page made before its bridge script was installed. */
    private final List<String> queuedScripts = new ArrayList<>();
    private BridgeHandler defaultHandler;
    private boolean pageReady;
    private long lastCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** The page calls this handler with WebViewJavascriptBridge.callHandler(handlerName, ...). */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Handles the page's calls whose name has no handler of its own. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler registered under handlerName; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "java_" + (++lastCallbackId);
            pendingAnswers.put(callbackId, callBack);
        }
        runScript("window.WebViewJavascriptBridge._call(" + quote(handlerName) + ", "
                + quote(data) + ", " + quote(callbackId) + ");");
    }

    /** A new page is loading: calls wait until its bridge script is in place. */
    void onPageStarting() {
        pageReady = false;
    }

    /** The page has loaded: install the bridge script and send the calls that waited. */
    void onPageLoaded() {
        evaluateJavascript(PAGE_SCRIPT, null);
        pageReady = true;
        List<String> scripts = new ArrayList<>(queuedScripts);
        queuedScripts.clear();
        for (String script : scripts) {
            evaluateJavascript(script, null);
        }
    }

    private void runScript(final String script) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runScript(script);
                }
            });
            return;
        }
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            queuedScripts.add(script);
        }
    }

    /** A JavaScript string literal holding value. */
    private static String quote(String value) {
        return JSONObject.quote(value == null ? "" : value)
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** A call from the page: runs the Java handler on the main thread. */
    private void dispatch(String handlerName, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String result) {
                if (callbackId != null && !callbackId.isEmpty()) {
                    runScript("window.WebViewJavascriptBridge._answer(" + quote(callbackId) + ", "
                            + quote(result) + ");");
                }
            }
        };
        if (handler == null) {
            Log.w(TAG, "no handler for " + handlerName);
            answer.onCallBack("");
            return;
        }
        handler.handler(data, answer);
    }

    /** The object the page's script calls (on a WebView thread). */
    public class NativeBridge {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName == null ? "" : handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void answer(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = pendingAnswers.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
