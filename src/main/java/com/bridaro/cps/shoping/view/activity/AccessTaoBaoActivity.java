/*
 * Runs a Taobao authorization flow inside this screen's WebView and binds the resulting access
 * token to the current user. onCreate first logs out through the login service. On logout success
 * it starts auth, and once a session is valid it opens the OAuth page with AlibcTrade.openByUrl.
 * When a loaded page's URL carries access_token, the token is stored under Constants.ACCESS_TOKEN,
 * the activity finishes and bindTaoBaoRelation sends it to the backend. A successful bind stores
 * the relation and special ids, then getTmailUrl fetches a link and opens it in WebActivity, using
 * the id and name this screen was started with.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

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
import com.bridaro.cps.shoping.utils.MyWebViewClient;
import com.bridaro.cps.shoping.utils.SharedPreUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccessTaoBaoActivity extends BaseActivity {

    WebView webView;
    private Context mContext;
    /**
     * Item id and title read from the launching intent (extras tian_mao_id, defaulting to 0, and
     * tian_mao_name); they are only carried through bindTaoBaoRelation to getTmailUrl.
     */
    private int id;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous callbacks below can reach SharedPreUtil, Toast and CacheInfo with
        // this activity as the context.
        mContext = this;
        webView = findViewById(R.id.wb);
        id = getIntent().getIntExtra("tian_mao_id", 0);
        name = getIntent().getStringExtra("tian_mao_name");
        Log.d("homefragment", "AccessTaoBao111111");
        getToolbarTitle().setText("淘宝授权");
        // The return button starts MainActivity before finishing, so leaving this screen lands on
        // the main screen rather than on whatever was below it.
        getToolbar_Return_Iv().setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            Log.d("homefragment", "AccessTaoBao22222");
            finish();
        });

        // The WebView gets its settings and a MyWebViewClient here; the auth flow later passes its
        // own WebViewClient for the same view to openByUrl.
        MyWebViewClient client = new MyWebViewClient(this);
        setWebViewAttribute(webView);
        webView.setWebViewClient(client);

        LoginService service = MemberSDK.getService(LoginService.class);
        // Authorization is only reached from the logout success callback. If logout fails,
        // onFailure below just logs and no page is opened.
        service.logout(this, new LogoutCallback() {
            @Override
            public void onSuccess() {
                Log.d("123", "AccessTaoBaoActivity -> loginService.logout onSuccess");
                // If the service still reports a valid session after logout, this branch only logs
                // and no authorization page is shown.
                if (service != null && service.checkSessionValid()) {
                    Log.d("homefragment", "-----已授权");
                    //已经授权，无需再授权
                    Log.d("123", "AccessTaoBaoActivity -> loginService != null && loginService.checkSessionValid()");
                    System.out.println("淘宝--已授权");
                } else {
                    Log.d("123", "AccessTaoBaoActivity -> onSuccess() :: else");
                    service.auth(new LoginCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            // The session passed in is only printed. Success is judged by asking
                            // the service again, and if it reports no valid session nothing is
                            // opened.
                            LoginService service = MemberSDK.getService(LoginService.class);
                            System.out.println("淘宝--已授权" + session.toString());
                            if (service.checkSessionValid()) { //判断有没有登陆成功
                                // Lets the SDK pick how to open the page for the taobao client,
                                // falling back to an H5 page when opening natively fails.
                                AlibcShowParams alibcShowParams = new AlibcShowParams();
                                alibcShowParams.setOpenType(OpenType.Auto);
                                alibcShowParams.setClientType("taobao");
                                alibcShowParams.setBackUrl("");
                                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                                // response_type=token asks for the implicit grant, so the token
                                // comes back inside the redirect URL itself, which is why
                                // onPageFinished scans each finished URL.
                                String url = "https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&state=1212&view=wap";
                                AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                                final Map<String, String> exParams = new HashMap<String, String>();
                                AlibcTrade.openByUrl(AccessTaoBaoActivity.this, "", url,
                                        webView, new WebViewClient() {
                                                    @Override
                                                    public void onPageFinished(WebView view, String url) {

                                                        // 授权回调地址中带有access_token时取出并绑定
                                                        if (url.contains("access_token")) {
                                                            System.out.println("淘宝----授权成功");
                                                            // For example
                                                            // "...#access_token=abc123&token_type=Bearer": start
                                                            // points at "access_token", end at "&token_type",
                                                            // the slice is "access_token=abc123" and
                                                            // substring(13) yields "abc123".
                                                            int start = url.indexOf("access_token");
                                                            int end = url.indexOf("&token_type") > start ? url.indexOf("&token_type") : url.length();
                                                            // The slice starts at "access_token" and stops
                                                            // before "&token_type". Dropping the 13 characters
                                                            // of "access_token=" leaves only the value. Without a
                                                            // later "&token_type" the rest of the URL is taken.
                                                            String access_token = url.substring(start, end).substring(13);
                                                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, access_token);

                                                            Log.d("homefragment", "---22222--已授权");
                                                            // finish() only schedules the activity's end, so the
                                                            // bind call below still runs with this activity as
                                                            // its context.
                                                            AccessTaoBaoActivity.this.finish();
                                                            bindTaoBaoRelation(access_token, false, id, name);
                                                        }
                                                    }



                                                    @Override
                                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                        // Every navigation is loaded into the same WebView,
                                                        // so the auth page's redirects stay where
                                                        // onPageFinished can see the token URL.
                                                        view.loadUrl(url);
                                                        return true;
                                                    }
                                                }, new WebChromeClient(), alibcShowParams, taokeParams, exParams, new AlibcTradeCallback() {


                                    @Override
                                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {


                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                        AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                        // Every failure is logged, but only code -1 shows its
                                        // message to the user.
                                        if (code == -1) {
                                            Toast.makeText(AccessTaoBaoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                });

                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Log.d("123", "AccessTaoBaoActivity -> loginService.auth onFail i == " + i + " s == " + s);
                            Log.d("homefragment", "---999999--已授权");
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.d("123", "AccessTaoBaoActivity -> logout onFail i == " + i + " s == " + s);
                Log.d("homefragment", "---**********--已授权");
            }
        });
    }


    /**
     * Enables JavaScript, DOM storage, database storage and an 8 MB app cache.
     * LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale and goes to the network
     * only when nothing is cached.
     */
    public static void setWebViewAttribute(WebView mWebView) {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(false);
        webSetting.setSupportZoom(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.supportMultipleWindows();
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_access_tao_bao;
    }

    public void bindTaoBaoRelation(String taoBaoAccessToken, boolean isshare, int id, String name) {
        // userId is parsed from the cached user info only for the log line, and a non-numeric id
        // makes parseInt throw. The request itself sends CacheInfo.getUserID.
        int userId = Integer.parseInt(CacheInfo.getUserInfoFromCache(mContext).getId());
        Log.d("goodactivity", " 00000 百川 绑定参数 userId=" + userId);
        RetrofitFactory.getInstence()
                .API()
                .bindRelation(CacheInfo.getUserID(this), taoBaoAccessToken)
                .subscribeOn(Schedulers.io())               //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new BaseObserver<BindRelationEntity>(this) {
                    @Override
                    protected void onSuccees(final BaseEntity<BindRelationEntity> t) throws Exception {
                        // A -1 response clears the stored access token so it no longer counts as
                        // saved, and shows the server's message.
                        if (t.getCode() == -1) {

                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                }

                            }, 1500);


                        } else if (t.getCode() == 1) {
                            String relationId = t.getCustomer().getRelationId();
                            String specialId = t.getCustomer().getSpecialId();
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, relationId);
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, specialId);
                            if (!isshare) {
                                //绑定成功后，跳到web进行查看
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                                        getTmailUrl(CacheInfo.getUserID(mContext), id, name);
                                    }
                                });

                            }
                        }

                        // Code 0 only shows the message. Codes other than -1, 0 and 1 change
                        // nothing.
                        if (t.getCode() == 0) {
                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Any request failure, network or otherwise, also clears the stored access
                        // token.
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                    }
                });
    }


    /*
     * 获取天猫链接并跳转到网页
     */
    private void getTmailUrl(String userid, int id, final String title) {
        // Asks for the link for this user and item id. On success t.getData() is the URL opened in
        // WebActivity, with the item name as title. The failure callback is empty, so nothing is
        // shown when it fails.
        System.out.println("淘宝--getTmailUrl id=" + id + " title=" + title);
        RetrofitFactory.getInstence()
                .API()
                .getTmain(userid, id)
                .subscribeOn(Schedulers.io())               //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Log.d("homefragment", "---isShare--getTmailUrl");
                        System.out.println("淘宝--跳转天猫 id=" + t.getData() + " title=" + title);
                        Intent intent = new Intent(AccessTaoBaoActivity.this, WebActivity.class);
                        intent.putExtra("TYPE", 66);
                        intent.putExtra("title", title);
                        intent.putExtra("url", t.getData());
                        intent.putExtra("access_tao_bao", "ok");
                        startActivity(intent);

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println("webView 推出1=" + keyCode);
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) {
            System.out.println("webView 推出2=" + keyCode);
            webView.goBack();
            Intent intent = new Intent(AccessTaoBaoActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            try {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.clearHistory();
                webView.clearCache(true);
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
    }


    private int tryTime = 0;
    private static OkHttpClient client = new OkHttpClient();
}
