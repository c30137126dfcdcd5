/*
 * Hosts a remote upload page in a WebView and connects its file inputs to the system picker.
 * onCreate enables JavaScript, DOM storage and file access, and installs a client that keeps
 * navigation in the view. It also installs a chrome client, then loads the URL read under
 * urlExtra(). pageTitle and urlExtra are hooks that subclasses override. onShowFileChooser stores
 * the page's callback in filePathCallback and launches the picker; onActivityResult answers it and
 * clears the field, so at most one callback is pending. Back walks the page history before closing
 * the screen.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridaro.cps.shoping.R;

/**
 * 上传身份证：绑定银行卡后服务器给的网页（extra "url"），在网页里上传身份证照片。
 * The page picks its photos through the system file chooser.
 */
public class UpIDCardActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognize a picker result.
     */
    private static final int REQUEST_CHOOSE_FILE = 1;

    private WebView wvUpIdCard;
    /**
     * Set in onShowFileChooser; cleared once answered in onActivityResult, or when no picker can
     * start.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    public int bindLayout() {
        return R.layout.activity_up_id_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the overridable hook, so a subclass changes only the heading.
        getToolbarTitle().setText(pageTitle());
        wvUpIdCard = findViewById(R.id.wv_up_id_card);
        WebSettings settings = wvUpIdCard.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Links stay in this screen.
        wvUpIdCard.setWebViewClient(new WebViewClient());
        wvUpIdCard.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Page titles replace the heading, except empty ones and ones starting with
                // "http", such as an address.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    getToolbarTitle().setText(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                             FileChooserParams params) {
                // A chooser still open gets an empty answer before the new one starts.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                try {
                    // createIntent builds a picker intent from the page's file request.
                    startActivityForResult(params.createIntent(), REQUEST_CHOOSE_FILE);
                } catch (ActivityNotFoundException e) {
                    // No app can pick files: the stored callback is dropped, and returning false
                    // tells WebView this callback will not be invoked.
                    filePathCallback = null;
                    return false;
                }
                // Returning true means the callback is answered later, in onActivityResult.
                return true;
            }
        });
        String url = getIntent().getStringExtra(urlExtra());
        // Without a URL the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            wvUpIdCard.loadUrl(url);
        }
    }

    /**
     * Heading shown until the page reports its own title; the "PHONE_URL" subclass overrides it.
     */
    protected String pageTitle() {
        return "上传身份证";
    }

    /** The extra that carries the page's address. */
    protected String urlExtra() {
        return "url";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check skips a result whose callback was already answered or dropped.
        if (requestCode == REQUEST_CHOOSE_FILE && filePathCallback != null) {
            // parseResult gives the picked URIs, or null when the user cancels, which the page
            // sees as no selection.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first; the screen closes only from the first page.
        if (wvUpIdCard.canGoBack()) {
            wvUpIdCard.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        wvUpIdCard.destroy();
        super.onDestroy();
    }
}
