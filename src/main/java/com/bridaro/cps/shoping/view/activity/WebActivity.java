/*
 * Shows a web page passed in by intent and, for one page type, turns a product page into a
 * buy-and-share screen. onCreate fills the user id into the url, loads it and installs a
 * WebViewClient; when type is 66 and a finished url carries an &id= parameter, onPageFinished
 * stores goodsId and shows the bottom bar. Tapping the search icon sends goodsId and the user id
 * to the server through getMsg, which stores tbkShareEntity and shows the estimated earnings. The
 * buy and share icons act only once tbkShareEntity is set, and both the back key and the toolbar
 * return icon use type 0 to mean "return to MainActivity".
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.TBKShareEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.LogUtil;
import com.bridaro.cps.shoping.utils.MyWebViewClient;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebActivity extends BaseActivity {

    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.progressBar1)
    ProgressBar progressBar;
    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.im_search)
    ImageView imSearch;
    @Bind(R.id.im_share)
    ImageView imShare;
    @Bind(R.id.im_buy)
    ImageView imBuy;
    @Bind(R.id.rl_bottom)
    LinearLayout rlBottom;
    /**
     * Page type from the TYPE extra, default 1; 0 makes leaving go back to MainActivity, and 66
     * enables the product-page bottom bar.
     */
    private int type;
    /**
     * Item id cut from the last finished product url and sent by getMsg; it stays null until a url
     * with &id= finishes loading.
     */
    private String goodsId;
    /**
     * Server reply for goodsId; it is null until getMsg succeeds, and im_buy and im_share do
     * nothing while it is null.
     */
    private TBKShareEntity tbkShareEntity;
    private String shareUrl = "http://www.baidu.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyWebViewClient myWebViewClient = new MyWebViewClient(this);
        type = getIntent().getIntExtra("TYPE", 1);
        String stringUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        getToolbarTitle().setText(title);
        // For type 0 the return icon starts MainActivity before finishing; any other type just
        // finishes back to the previous screen.
        getToolbar_Return_Iv().setOnClickListener(v -> {
            if (type == 0) {
                startActivity(new Intent(WebActivity.this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        });
        Log.d("webactivityyou", stringUrl + "---0--");

        // With no url extra nothing is loaded and no client is installed.
        if (stringUrl != null) {
            // Only urls containing $ are rewritten: ${userId} becomes the cached user id, or 0
            // when none is cached, so ...?uid=${userId} with no login loads ...?uid=0. A $ without
            // that placeholder leaves the url unchanged.
            if (stringUrl.contains("$")) {
                if (CacheInfo.getUserID(this) != null && !CacheInfo.getUserID(this).equals("")) {
                    stringUrl = stringUrl.replace("${userId}", CacheInfo.getUserID(this));
                } else {
                    stringUrl = stringUrl.replace("${userId}", "0");
                }
            }
            Log.d("webactivityyou", stringUrl + "--1---");
            mWebView.loadUrl(stringUrl);
            setWebViewAttribute(mWebView);
            mWebView.setWebViewClient(myWebViewClient);

            mWebView.setWebViewClient(new WebViewClient() {
                // scheme: urls are handed to the system as an ACTION_VIEW intent, and returning
                // true keeps the WebView from loading them; every other url returns false and
                // loads in place.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebActivity.this.startActivity(intent);
                        return true;
                    }
                    Log.d("webactivityyou", "shouldOverrideUrlLoading---0--");
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Pairs with onPageStarted showing the bar, so the bar is up for the length of
                    // each page load.
                    progressBar.setVisibility(View.GONE);

                    // Only type 66 pages can show the bottom bar, and only when &id= appears after
                    // the url's first character; an id given as the first query parameter (?id=)
                    // is not matched.
                    if (type == 66) {
                        int index = url.indexOf("&id=");
                        if (index > 0) {
                            rlBottom.setVisibility(View.VISIBLE);
                            tvTop.setVisibility(View.GONE);
                            imSearch.setVisibility(View.VISIBLE);
                            Log.d("webactivityyou", "onPageFinished---0--");
                            // goods id is the value of the "id" query parameter
                            goodsId = url.substring(index + 4);
                            LogUtil.i("天猫的goodsId=" + goodsId + " url=" + url);
                            // Trims any following parameters: for ...&id=123&sku=9 the text after
                            // &id= is 123&sku=9, and the cut at the first & leaves 123.
                            if (goodsId.contains("&")) {
                                goodsId = goodsId.substring(0, goodsId.indexOf("&"));
                            }
                        } else {
                            rlBottom.setVisibility(View.GONE);
                            tvTop.setVisibility(View.GONE);
                        }
                    } else {
                        rlBottom.setVisibility(View.GONE);
                        tvTop.setVisibility(View.GONE);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    ToastUtils.showShort(WebActivity.this, "加载失败");
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order is hide, detach child views, clear history and cache (true also removes
        // disk files), then destroy. Any Throwable is swallowed so closing the screen cannot fail
        // here, and the field is nulled so nothing touches the destroyed view.
        if (mWebView != null) {
            try {
                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.destroy();
            } catch (Throwable t) {
            }
            mWebView = null;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_web;
    }

    /**
     * Static and needs only the WebView passed in: it turns on JavaScript, DOM storage and
     * database, fits a wide viewport to the screen and allows zoom. LOAD_CACHE_ELSE_NETWORK uses
     * cached content even when it has expired.
     */
    public static void setWebViewAttribute(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * One handler serves the four bound views and dispatches by id; tv_top has no case, so tapping
     * the earnings text does nothing.
     */
    @OnClick(value = {R.id.tv_top, R.id.im_search, R.id.im_share, R.id.im_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_search:
                // Search needs a logged-in user because getMsg sends the cached user id; otherwise
                // it shows a toast and opens LoginActivity.
                if (UserInfoUtils.isSharedLogin(WebActivity.this)) {
                    getMsg();
                } else {
                    Toast.makeText(WebActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(WebActivity.this, LoginActivity.class));
                }
                break;
            case R.id.im_buy:
                if (tbkShareEntity != null) {
                    // The dialog is dismissed right away when the app is found, or after the
                    // missing-app toast otherwise; onRestart also dismisses it when the user comes
                    // back.
                    showProgressDialog();
                    if (checkPackage("com.taobao.taobao")) {
                        discussProgressDialog();
                        // Auto open type with the JumpH5 fail mode: if the native app cannot open
                        // the item url, the SDK opens it as a web page instead.
                        AlibcShowParams alibcShowParams = new AlibcShowParams();
                        alibcShowParams.setOpenType(OpenType.Auto);
                        alibcShowParams.setClientType("taobao");
                        alibcShowParams.setBackUrl("");
                        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");

                        Map<String, String> trackParams = new HashMap<>();

                        AlibcTrade.openByUrl(WebActivity.this, "", tbkShareEntity.getItemUrl(), null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                AlibcLogger.i("MainActivity", "request success");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                // Only failure code -1 is shown to the user; other failures are
                                // only logged.
                                if (code == -1) {
                                    Toast.makeText(WebActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        ToastUtils.showShort(this, "请先下载淘宝");
                        discussProgressDialog();
                    }
                }
                break;
            case R.id.im_share:
                if (tbkShareEntity != null) {
                    // Passes the picture url, TYPE 6 and the numeric item id as text to the
                    // commission share screen.
                    Intent intent = new Intent(WebActivity.this, ShareComissionActivity.class);
                    intent.putExtra("url", tbkShareEntity.getPictUrl());
                    intent.putExtra("TYPE", 6);
                    intent.putExtra("id", tbkShareEntity.getNumIid() + "");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Dismisses any progress dialog left from im_buy or getMsg when the activity returns to
        // the front, for example after the opened app or login screen.
        discussProgressDialog();
    }

    /**
     * Runs the detail request on the io scheduler and delivers the result on the main thread,
     * because both callbacks touch views; each callback dismisses the progress dialog.
     */
    private void getMsg() {
        showProgressDialog();
        RetrofitFactory.getInstence().API().getTmailGoodDetail(CacheInfo.getUserID(this), goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TBKShareEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<TBKShareEntity> t) throws Exception {
                        discussProgressDialog();
                        tvTop.setVisibility(View.VISIBLE);
                        tbkShareEntity = t.getData();
                        LogUtil.i("天猫 数据=" + tbkShareEntity.getItemUrl() + " getSellerId=" + tbkShareEntity.getSellerId());

                        // Rounds the commission rate text to two places, half-up: "3.4567" shows
                        // as 3.46. doubleValue drops trailing zeros, so "3.5" shows as 3.5, not
                        // 3.50.
                        BigDecimal bd = new BigDecimal(Double.parseDouble(tbkShareEntity.getCommissionRate()));
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

                        double f1 = bd.doubleValue();
                        tvTop.setText("预估收益  ¥" + f1 + "元");
                        // Hiding the search icon lets the earnings text take its place until the
                        // back key resets both.
                        imSearch.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }
                });
    }


    /**
     * Returns true when the package manager has info for packageName; GET_UNINSTALLED_PACKAGES
     * also matches apps that were removed with their data kept. Null or empty names return false
     * without a lookup.
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            mContext.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press first resets the product-page bar to its starting state: bar and
        // earnings hidden, search icon shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            rlBottom.setVisibility(View.GONE);
            tvTop.setVisibility(View.GONE);
            imSearch.setVisibility(View.VISIBLE);
        }
        LogUtil.i("会走webView的返回吗");
        Log.d("onkeydown", "000000000000000");
        // Web history is walked first, and the key is consumed. With no history, type 0 also
        // starts MainActivity, and every other path falls through to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            Log.d("onkeydown", "1111111");
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 0) {
                Log.d("onkeydown", "222222");
                startActivity(new Intent(WebActivity.this, MainActivity.class));
                finish();
            }
        }
        Log.d("onkeydown", "33333333333");
        return super.onKeyDown(keyCode, event);
    }
}
