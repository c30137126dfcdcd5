// Stand-in for Alibaba Baichuan's AlibcTrade (not served on Maven Central): the Taobao client is never
// there, so, as the SDK does with OpenType.Auto, the url opens in the WebView the caller passes; with
// no WebView it reports onFailure. It never reports a trade or paid order.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /** onFailure code when the page cannot be shown. */
    public static final int CODE_OPEN_FAILED = -1;

    public static void openByUrl(Activity activity, String identity, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (url == null || url.length() == 0) {
            callback.onFailure(CODE_OPEN_FAILED, "no url to open");
            return;
        }
        if (webView == null) {
            Log.w("AlibcTrade", "Taobao client not installed and no WebView given: " + url);
            callback.onFailure(CODE_OPEN_FAILED, "Taobao client is not installed");
            return;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        Log.i("AlibcTrade", "Taobao client not installed, opening in the given WebView: " + url);
        webView.loadUrl(url);
    }
}
