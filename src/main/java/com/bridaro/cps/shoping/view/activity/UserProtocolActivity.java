/*
 * Loads the caller's URL, or the bundled protocol page, into a WebView with JavaScript on and
 * keeps link navigation inside it. Back steps through page history before closing, and the WebView
 * is destroyed with the screen.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridaro.cps.shoping.R;

/**
 * 用户协议 / 隐私政策：显示 extra "url" 的网页，标题是 extra "title"。不带 extra 时是用户协议
 * （应用内的 protocol.html）。
 */
public class UserProtocolActivity extends BaseActivity {

    private WebView wvUserProtocol;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // Title and URL fall back separately, so a URL passed without a title is still headed
        // 用户协议.
        getToolbarTitle().setText(TextUtils.isEmpty(title) ? "用户协议" : title);
        wvUserProtocol = findViewById(R.id.wv_user_protocol);
        wvUserProtocol.getSettings().setJavaScriptEnabled(true);
        // Links stay in this screen.
        wvUserProtocol.setWebViewClient(new WebViewClient());
        wvUserProtocol.loadUrl(TextUtils.isEmpty(url) ? "file:///android_asset/protocol.html" : url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first.
        if (wvUserProtocol.canGoBack()) {
            wvUserProtocol.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        wvUserProtocol.destroy();
        super.onDestroy();
    }
}
