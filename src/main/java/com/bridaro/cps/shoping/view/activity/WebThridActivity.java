/*
 * Hosts a web page that talks to the app over a JavaScript bridge. The page address comes from the
 * intent's "url" extra. onCreate loads the page and applies WebView settings, then getHtml
 * registers the named bridge handlers. Those handlers open share dialogs, other activities, the
 * Alibc trade flow or the Taobao authorization flow. Authorization runs as a chain:
 * startAccessTaobao logs out and authorizes through the member SDK, then loads the OAuth page in
 * wvNull and takes the access token from the finished URL. It passes the token to
 * bindTaoBaoRelation, which stores the ids the server returns in shared preferences. The activity
 * also listens on the default EventBus so it can call back into the page after a share.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BindRelationEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebThridActivity extends BaseActivity {

    /**
     * Filled by the generated ViewBinder from webView_second; every bridge handler and the share
     * callback go through this view.
     */
    @Bind(R.id.webView_second)
    BridgeWebView mWebView;
    /**
     * Plain WebView for the OAuth page. It is made visible, and mWebView hidden, after a
     * successful auth, then hidden again once a finished URL carries an access token.
     */
    @Bind(R.id.wv_null)
    WebView wvNull;
    private static OkHttpClient client = new OkHttpClient();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy so that onMessageEvent receives share
        // notifications only while the activity exists.
        EventBus.getDefault().register(this);

        getToolbarTitle().setText("我的活动收益");

        String stringUrl = getIntent().getStringExtra("url");
        mWebView.loadUrl(stringUrl);

        WebSettings webSettings = mWebView.getSettings();
        //设置WebView排版的算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持viewport宽度设置
        webSettings.setUseWideViewPort(true);
        //将WebView的缩放比例设置为WebView的适屏比例
        webSettings.setLoadWithOverviewMode(true);
        // Runs after the settings above, so its SINGLE_COLUMN layout algorithm replaces the
        // NARROW_COLUMNS set here for mWebView.
        setWebViewAttribute(mWebView);


        Log.d("setDefaultHandler", "=--first----" + stringUrl);
        // Registers the bridge handlers; until this runs, the page's named calls reach no native
        // code.
        getHtml();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it calls into mWebView; any Integer posted on the bus other
     * than check_share_but is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        if (event == EventBusType.check_share_but) {
            Log.d("shareH5CallbackJs", "shareH5CallbackJssssss");
            // Calls the page's shareH5CallbackJs handler with an empty payload; the page's reply
            // is only logged.
            mWebView.callHandler("shareH5CallbackJs", "", new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    Log.d("shareH5CallbackJs", "shareH5CallbackJs11111:" + data);
                }

            });
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_second_web;
    }


    /**
     * Works on any WebView passed in. It enables JavaScript, zoom, DOM storage and the database,
     * turns on file access, and sets an application cache of 8 * 1024 * 1024 = 8,388,608 bytes.
     */
    public static void setWebViewAttribute(WebView webView) {
        WebSettings webSetting = webView.getSettings(); //取得WebView的设定物件
        webSetting.setJavaScriptEnabled(true); //允许 JavaScript执行
        webSetting.setUseWideViewPort(true); //设定WebView是否使用预览模式载入网页，即缩放至屏幕宽度
        webSetting.setSupportZoom(true); //设定WebView是否可以缩放
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //调整网页内容至符合 WebView尺寸
        webSetting.supportMultipleWindows();
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT); //启用LOAD_DEFAULT缓存机制
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptEnabled(true);
        //启用DOM存储
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024L);
        webSetting.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
        webSetting.setAppCacheEnabled(true);

        webSetting.setDatabaseEnabled(true);//启用数据库

    }

    /**
     * The handler names registered here are the contract with the page's script: sharefirst,
     * shareFriend, userCheck, taobao and goApp, plus a default handler for messages sent without a
     * handler name.
     */
    public void getHtml() {

        //1、 JS ---> java
        mWebView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String rep = "默认接收到js的数据：" + data;
                // Replies to the page at once; the payload itself is only logged.
                function.onCallBack("java默认接收完毕，并回传数据给js");
                Log.d("setDefaultHandler", "=--00000----" + data);
            }

        });


        //2、js  --->return data ---> java
        mWebView.registerHandler("sharefirst", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String rep = "指定接收到js的数据：" + data;
                // Acknowledges first, then opens the share dialog with the payload used as the
                // share URL.
                function.onCallBack("java指定接收完毕，并回传数据给js");
                getShare(data);
                Log.d("setDefaultHandler", "=---111first11---" + data);
            }

        });

        //3、js  --->return data ---> java
        mWebView.registerHandler("shareFriend", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String rep = "指定接收到js的数据：" + data;
                function.onCallBack("java指定接收完毕，并回传数据给js");
                Log.d("setDefaultHandler", "=---11111---" + data);
                // Opens ShareActivity without passing the payload along.
                Intent intent = new Intent(WebThridActivity.this, ShareActivity.class);
                startActivity(intent);
            }

        });

        //4、js  --->return data ---> java 登录
        mWebView.registerHandler("userCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                // The payload is compared exactly: "login" opens LoginActivity, "authorization"
                // starts the token flow, and any other value does nothing and sends no reply to
                // the page.
                if (data.equals("login")) {
                    Log.d("registerHandlerfirst", "=---00000---" + data);

                    Intent intent = new Intent(WebThridActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                if (data.equals("authorization")) {
                    Log.d("registerHandlerfirst", "=---11111---" + data);
                    // isShare false means a successful bind shows the server message before the
                    // activity closes.
                    startAccessTaobao(false);
                }

            }
        });

        //4.1、js  --->return data ---> java 跳转去打开淘宝并直接跳转页面
        mWebView.registerHandler("taobao", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                Log.d("registerHandlerfirst", "=---00000---" + data);

                // Checks that this package is installed before handing the URL to the trade SDK.
                boolean tb = checkPackage("com.taobao.taobao");
                if (tb) {

                    System.out.println("nihaoma " + "开始立即领券");
                    Log.d("goodactivity", "onSuccees" + "onSuccees");

                    AlibcShowParams alibcShowParams = new AlibcShowParams();
                    alibcShowParams.setOpenType(OpenType.Auto);
                    alibcShowParams.setClientType("taobao");
                    alibcShowParams.setBackUrl("");
                    // The fail mode tells the SDK to jump to the H5 page when opening in the
                    // native client fails.
                    alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                    AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                    Map<String, String> trackParams = new HashMap<>();
                    // The payload is the URL to open; the empty taoke params and the empty track
                    // map add no extra values.
                    AlibcTrade.openByUrl(WebThridActivity.this, "", data, null,
                            new WebViewClient(),
                            new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams,
                            new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                    Log.d("goodactivity", "openByUrl");
                                    AlibcLogger.i("MainActivity", "request success");
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                    // Only code -1 is shown to the user as a toast; other failure
                                    // codes are just logged.
                                    if (code == -1) {
                                        Toast.makeText(WebThridActivity.this, msg, Toast.LENGTH_SHORT).show();

                                    }
                                }
                            });

                } else {
                    // Without the package installed, the user only gets a toast and no URL is
                    // opened.
                    ToastUtils.showShort(WebThridActivity.this, "请先下载淘宝");
                    discussProgressDialog();
                }

            }
        });

        //return data ---> java
        mWebView.registerHandler("goApp", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // A null or empty payload means leave: getSwitch posts select_myshop and closes
                // this activity.
                if (data == null || data.equals("")) {
                    getSwitch();
                    Log.d("setDefaultHandler", "=---11100000011---" + "0000000");

                } else {

                    try {
                        // A non-empty payload must be a JSON object with shareTittle, shareDesc,
                        // shareUrl and shareImageUrl. optString yields "" for absent keys, and
                        // malformed JSON is caught and only printed.
                        JSONObject json = new JSONObject(data);

                        String mTitle = json.optString("shareTittle");
                        String mShareDesc = json.optString("shareDesc");
                        String mShareUrl = json.optString("shareUrl");
                        String mShareImageUrl = json.optString("shareImageUrl");

                        Log.d("setDefaultHandler", mTitle + "=---11100000011---" + mShareDesc);
                        Bundle mBundle = new Bundle();
                        // "APP" is appended to the title, so a shareTittle of "Sale" becomes
                        // "SaleAPP".
                        mBundle.putString("title", mTitle + "APP");
                        mBundle.putString("content", mShareDesc);
                        mBundle.putString("iconUrl", mShareImageUrl);
                        mBundle.putString("shareUrl", mShareUrl);
                        shareToMy(mBundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    /**
     * Shows the dialog under the tag "shareApp", the same tag that getShare and getShareSecond
     * use.
     */
    public void shareToMy(Bundle mBundle) {
        ShareDialogs fragment = ShareDialogs.newInstance(WebThridActivity.this, mBundle, null);
        fragment.show(getSupportFragmentManager(), "shareApp");
    }

    /**
     * Title and content both use the app name, and no iconUrl is set, unlike in getShareSecond.
     */
    public void getShare(String data) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.app_name));
        mBundle.putString("content", getString(R.string.app_name));
        mBundle.putString("shareUrl", data);
        ShareDialogs fragment = ShareDialogs.newInstance(WebThridActivity.this, mBundle, null);
        fragment.show(getSupportFragmentManager(), "shareApp");
    }


    /**
     * Posts before finishing, so subscribers elsewhere get select_myshop as this activity closes.
     */
    public void getSwitch() {
        EventBus.getDefault().post(EventBusType.select_myshop);
        finish();
    }

    /**
     * Same bundle as getShare, plus a fixed icon URL.
     */
    public void getShareSecond(String data) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.app_name));
        mBundle.putString("content", getString(R.string.app_name));
        mBundle.putString("iconUrl", "https://images.example/thumbnail/share-icon.png");
        mBundle.putString("shareUrl", data);
        ShareDialogs fragment = ShareDialogs.newInstance(WebThridActivity.this, mBundle, null);
        fragment.show(getSupportFragmentManager(), "shareApp");
    }

    /**
     * Logs out of the member SDK first; the auth flow runs in the logout callback only when no
     * valid session remains. A failure at either step is toasted, and isShare is carried through
     * to bindTaoBaoRelation.
     */
    private void startAccessTaobao(final boolean isShare) {

        Log.d("goodactivity", "淘宝-00000000000-已授权" + isShare);

        final LoginService loginService = MemberSDK.getService(LoginService.class);

        Log.d("goodactivity", "淘宝--已授权-----");

        loginService.logout(this, new LogoutCallback() {//退出登录
            @Override
            public void onSuccess() {

                // With a valid session nothing further happens: no OAuth page is loaded and no
                // token is bound.
                if (loginService != null && loginService.checkSessionValid()) {
                    System.out.println("淘宝--已授权");
                    Log.d("goodactivity", "淘宝--已授权");
                } else {
                    loginService.auth(new LoginCallback() {//登录
                        @Override
                        public void onSuccess(Session session) {
                            // Fetches the service again and rechecks the session; if it is still
                            // invalid after auth, the callback ends without any message.
                            LoginService loginService = MemberSDK.getService(LoginService.class);
                            System.out.println("淘宝--已授权" + session.toString());
                            if (loginService.checkSessionValid()) {
                                // Swaps visibility so the user sees the OAuth page in wvNull.
                                wvNull.setVisibility(View.VISIBLE);
                                mWebView.setVisibility(View.GONE);
                                Log.d("goodactivity", "checkSessionValid");
                                wvNull.loadUrl("https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&state=1212&view=wap");

                                // Watches every page that finishes loading in wvNull for an
                                // access_token in its URL; that page ends the OAuth flow.
                                wvNull.setWebViewClient(new WebViewClient() {

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        System.out.println("淘宝--onPageFinished");
                                        // contains matches the name anywhere in the URL, in the
                                        // query or the fragment alike.
                                        if (url.contains("access_token")) {
                                            wvNull.setVisibility(View.GONE);
                                            System.out.println("淘宝----授权成功");
                                            // 13 is the length of "access_token=", so tokenStart
                                            // lands just past the "=", and Math.min keeps it
                                            // within the string. Example: for
                                            // ".../#access_token=abc123&expires_in=100",
                                            // tokenStart points at the "a" of abc123.
                                            int tokenStart = Math.min(url.indexOf("access_token") + 13, url.length());
                                            int tokenEnd = url.indexOf("&", tokenStart);
                                            // The token runs to the next "&", or to the end of the
                                            // URL when there is none, which gives "abc123" in the
                                            // example above.
                                            String access_token = url.substring(tokenStart, tokenEnd < 0 ? url.length() : tokenEnd);
                                            //获取到accessToken
                                            Log.d("goodactivity", "onPageFinished-----");
                                            // Saved before binding; bindTaoBaoRelation clears it
                                            // again on a -1 code or a failed request.
                                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, access_token);
                                            bindTaoBaoRelation(access_token, isShare);
                                        }

                                    }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        Log.d("goodactivity", "shouldOverrideUrlLoading");
                                        System.out.println("淘宝--shouldOverrideUrlLoading");
                                        // Keeps every navigation inside wvNull, so onPageFinished
                                        // sees the redirect that carries the token.
                                        view.loadUrl(url);
                                        return true;
                                    }

                                });

                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            Log.d("goodactivity", "onFailure00000-----");
                            System.out.println("淘宝--onFailure" + msg);
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("goodactivity", "onFailure11111-----");
                System.out.println("淘宝--onFailure" + msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * 百川绑定
     */
    public void bindTaoBaoRelation(final String accessToken, final boolean isShare) {
        // parseInt throws NumberFormatException if the cached id is not numeric, and then no
        // request is sent.
        final int userId = Integer.parseInt(CacheInfo.getUserInfoFromCache(this).getId());
        Log.e("nihaoma", "  百川 绑定参数 userId=" + userId);

        Log.d("goodactivity", " 00000 百川 绑定参数 userId=" + userId);

        // The request runs on the io scheduler and its result arrives on the main thread. On code
        // -1 the stored token is cleared and the message shown, and on 1 the ids are stored and
        // the activity closes. On 0 the user is asked for real-name details, and any other code
        // does nothing.
        RetrofitFactory.getInstence().API()
                .bindRelation(CacheInfo.getUserID(this), accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindRelationEntity>(WebThridActivity.this) {
                    @Override
                    protected void onSuccees(final BaseEntity<BindRelationEntity> t) throws Exception {

                        if (t.getCode() == -1) {
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();

                                }
                            });
                        } else if (t.getCode() == 1) {

                            String relationId = t.getCustomer().getRelationId();
                            String specialId = t.getCustomer().getSpecialId();
                            // Both ids come from the customer object and are kept under
                            // RELATION_ID and SPECIAL_ID.
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, relationId);
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, specialId);
                            // With isShare true the activity closes with no message; with false
                            // the server message is shown first.
                            if (isShare) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                        finish();
                                    }
                                });
                            }
                        } else if (t.getCode() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(mContext, "请补充淘宝实名认证信息");
                                }
                            });
                        }


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Any failure, network or not, clears the token saved in onPageFinished.
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                    }

                });
    }

    /**
     * Returns false for a null or empty name; otherwise it asks the package manager and turns
     * NameNotFoundException into false.
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;

        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data.
            mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
