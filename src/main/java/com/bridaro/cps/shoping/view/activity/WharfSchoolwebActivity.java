/*
 * Hosts a JS-bridge web page and answers the page's named bridge calls with native actions: share
 * dialogs, login checks, Taobao account binding, goods detail screens, Taobao links, and encrypted
 * or signed request parameters. onCreate reads the url, TYPE and title extras, fills in the user
 * id, loads the page and applies WebView settings. It then registers every bridge handler through
 * getHtml and installs the WeChat-aware bridge client. Taobao binding runs from the userCheck
 * handler into bindTaoBaoRelation or startAccessTaobao. Those methods share the stored access
 * token, relation id and special id through SharedPreUtil. The activity stays registered with
 * EventBus from onCreate to onDestroy, so a posted share event can call the page's
 * shareH5CallbackJs handler.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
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
import com.bridaro.cps.shoping.Constant.AppConfig;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BindRelationEntity;
import com.bridaro.cps.shoping.model.entity.GetBlogNameFromObjC;
import com.bridaro.cps.shoping.model.entity.GoodDetailEntity;
import com.bridaro.cps.shoping.model.entity.H5ShareGetHostEntity;
import com.bridaro.cps.shoping.model.entity.ShareGoodsImageEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.BitmapMaker;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.DateUtils;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.SignatureEncryptionUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.App;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.bridaro.cps.shoping.view.fragment.HomeFragment;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WharfSchoolwebActivity extends BaseActivity {

    /**
     * Main page view; besides loading the url it carries the named handlers that page scripts call
     * and reply through.
     */
    @Bind(R.id.webView_second)
    BridgeWebView mWebView;

    /**
     * Separate WebView kept for the Taobao authorization page; startAccessTaobao shows it only
     * while that page is open and hides it once a token appears in the url.
     */
    @Bind(R.id.wv_null)
    WebView wvNull;

    /**
     * Entry to the feedback screen, gated by login through mStartActivity.
     */
    @Bind(R.id.rlt_suggest)
    RelativeLayout rltSuggest;

    /**
     * Read from the TYPE extra, defaulting to 0; when it is 10001, both the toolbar return button
     * and the back key open MainActivity before finishing.
     */
    private int intentKeyType;
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Bumped when binding reports code 0 and set to 2 when Taobao logout or authorization fails.
     */
    int mOnclick = 0;

    /**
     * Order matters here: the page load is requested first, the settings follow, then the handlers
     * and the bridge client. The return, reload and feedback listeners come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Nothing here tolerates a null url, since the contains check just below dereferences it
        // directly.
        String stringUrl = getIntent().getStringExtra("url");
        intentKeyType = getIntent().getIntExtra("TYPE", 0);
        String intentKeyTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(intentKeyTitle)) {
            getToolbarTitle().setText(intentKeyTitle);
        }

        Log.d("setDefaultHandler", "=--first----" + stringUrl);
        // Fills the ${userId} placeholder with the cached user id, or "0" when there is none. For
        // example, "…?uid=${userId}" becomes "…?uid=0" for a logged-out user.
        if (stringUrl.contains("$")) {
            if (CacheInfo.getUserID(this) == null || CacheInfo.getUserID(this).equals("")) {
                stringUrl = stringUrl.replace("${userId}", "0");
            } else {
                stringUrl = stringUrl.replace("${userId}", CacheInfo.getUserID(this));
            }
        }
        mWebView.loadUrl(stringUrl);

        WebSettings webSettings = mWebView.getSettings();
        // setWebViewAttribute below sets SINGLE_COLUMN on the same settings object, so that later
        // value is the one the view keeps.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        setWebViewAttribute(mWebView);
        Log.d("setDefaultHandler", "=--first----" + stringUrl);

        // Registers all JS-callable handlers on mWebView; scripts reach them only by these exact
        // names.
        getHtml();
        setWebViewClient();

        // Toolbar return mirrors onKeyDown: TYPE 10001 relaunches MainActivity, any other type
        // just finishes.
        getToolbar_Return_Iv().setOnClickListener(v -> {
            if (intentKeyType == 10001) {
                startActivity(new Intent(WharfSchoolwebActivity.this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        });

        getRl_reload().setVisibility(View.VISIBLE);
        // A copy is needed because stringUrl is reassigned above and the anonymous listener can
        // only capture an effectively final variable. The reload itself reloads whatever page is
        // current, not this url.
        String finalStringUrl = stringUrl;
        getRl_reload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(finalStringUrl)) {
                    mWebView.reload();
                }
            }
        });

        rltSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStartActivity(FeedBackActivity.class);
            }
        });
    }

    /**
     * Opens the given screen only for a logged-in user. Otherwise it sends the user to
     * LoginActivity and shows a toast.
     */
    private void mStartActivity(Class activity) {
        if (UserInfoUtils.isSharedLogin(this)) {
            Intent mintent = new Intent(this, activity);
            startActivity(mintent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "请先登录", 0).show();
        }
    }

    /**
     * Unregistering here pairs with the register call in onCreate, so EventBus stops delivering to
     * this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it calls into the WebView. Only the check_share_but event is
     * acted on; other integers are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer msg) {
        if (msg == EventBusType.check_share_but) {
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
        return R.layout.activity_wharf_schoolweb;
    }

    /**
     * Static, so it can be applied to any WebView. It enables JavaScript, zooming, file access,
     * DOM storage, databases and the app cache.
     */
    public static void setWebViewAttribute(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        //设置此属性,可任意比例缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Clears the cache, including disk files, every time the settings are applied, so
        // LOAD_CACHE_ELSE_NETWORK starts from an empty cache in each new activity.
        webview.clearCache(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件web
        webSettings.setJavaScriptEnabled(true);//支持js
        //  ----启用DOM storage API
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB cap.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //开启应用程序缓存；
        webSettings.setAppCacheEnabled(true);
        //开启 Database storage API 功能；
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * Each registerHandler call binds a name that page scripts use with the bridge. Handlers that
     * reply do so through the CallBackFunction they are given; the rest return nothing to the
     * page.
     */
    public void getHtml() {
        //方法注册;不需要传参,直接显示
        mWebView.setDefaultHandler(new BridgeHandler() {

            // Catch-all for bridge messages sent without a handler name: it always replies with a
            // fixed acknowledgement and does nothing else.
            @Override
            public void handler(String data, CallBackFunction function) {
                String result = "默认接收到js的数据：" + data;
                function.onCallBack("java默认接收完毕，并回传数据给js");
                Log.d("setDefaultHandler", "=--00000----" + data);
            }
        });

        //方法注册;指定一个handle
        mWebView.registerHandler("sharefirst", new BridgeHandler() {

            // Acknowledges the page first, then opens a link-share dialog with the raw payload as
            // the share url.
            @Override
            public void handler(String data, CallBackFunction function) {
                String result = "指定接收到js的数据：" + data;
                function.onCallBack("java指定接收完毕，并回传数据给js");
                getShare(data);
                Log.d("setDefaultHandler", "=---111first11---" + data);
            }
        });

        // Only urls containing ".apk" are acted on: they open through an ACTION_VIEW intent marked
        // BROWSABLE. Any other download request is dropped.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                if (url.contains(".apk")) {
                    // apk下载交给系统浏览器处理
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });

        // Acknowledges the page and opens ShareActivity; the payload is only logged.
        mWebView.registerHandler("shareFriend", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String result = "指定接收到js的数据：" + data;
                function.onCallBack("java指定接收完毕，并回传数据给js");
                Log.d("setDefaultHandler", "=---11111---" + data);
                Intent mintent = new Intent(WharfSchoolwebActivity.this, ShareActivity.class);
                startActivity(mintent);
            }
        });

        // The payload selects the action: "login" opens LoginActivity, and "authorization" runs
        // Taobao binding. Any other value does nothing, and no reply is sent.
        mWebView.registerHandler("userCheck", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (data.equals("login")) {
                    Log.d("registerHandlerfirst", "=---00000---" + data);
                    Intent intent = new Intent(WharfSchoolwebActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                // Binding is attempted only for a logged-in user. It runs when both stored ids are
                // empty or either holds the literal text "null"; an already bound user gets no
                // action.
                if (data.equals("authorization")) {
                    if (UserInfoUtils.isSharedLogin(WharfSchoolwebActivity.this)) { //判断程序点击,检查是否登录
                        String relation_id = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                        String special_id = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                        // A stored access token is reused directly for binding. Without one, the
                        // full Taobao logout, authorize and token capture runs through
                        // startAccessTaobao.
                        if ((TextUtils.isEmpty(relation_id) && TextUtils.isEmpty(special_id)) || relation_id.equals("null") || special_id.equals("null")) { //是否绑定淘宝授权
                            if (!TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))) { //获取access_token,绑定淘宝
                                bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), true);
                            } else {
                                startAccessTaobao(true);
                            }
                        }
                    } else {
                        Toast.makeText(WharfSchoolwebActivity.this, "请先登录", 0).show();
                        startActivity(new Intent(WharfSchoolwebActivity.this, LoginActivity.class));
                    }
                }
            }
        });

        //h5ShareGetHost
        mWebView.registerHandler("h5ShareGetHost", new BridgeHandler() {
            // Parses the payload into share text plus API parameters, and asks the server for a
            // share url template. The template's query values are then replaced with values from
            // the payload's replaceParameter object, and the share dialog opens.
            @Override
            public void handler(String data, CallBackFunction function) {
                System.out.println("h5ShareGetHost::::" + data);
                Gson gson = new Gson();
                // The apiMethod and version sent in the request come from the payload's parameter
                // object, not from constants.
                H5ShareGetHostEntity entity = gson.fromJson(data, H5ShareGetHostEntity.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("apiMethod", entity.getParameter().getApiMethod());
                map.put("version", entity.getParameter().getVersion());
                try {
                    // Parsed separately with org.json because the substitution below looks values
                    // up by key names taken from the returned url.
                    JSONObject replaceParameter = new JSONObject(data).optJSONObject("replaceParameter");
                    RetrofitFactory.getInstence().API().getShareMappingPath(map)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<String>() {
                                @Override
                                protected void onSuccees(BaseEntity<String> t) throws Exception {
                                    String s = t.getData();
                                    if (t.isSuccess() == true) {
                                        // Each key=value in the returned query replaces every
                                        // occurrence of that value in the whole url with
                                        // replaceParameter's entry for the key. optString yields
                                        // "" for a missing key. Example: "…?uid=U&item=I" with
                                        // replaceParameter {"uid":"42","item":"7"} becomes
                                        // "…?uid=42&item=7".
                                        URL u = new URL(s);
                                        String query = u.getQuery();
                                        String[] split = query.split("&");
                                        for (String splits : split) {
                                            String[] splites = splits.split("=");
                                            s = s.replace(splites[1], replaceParameter.optString(splites[0]));
                                        }
                                        System.out.println(s);
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("title", entity.getShareContent().getShareTittle());
                                        mBundle.putString("content", entity.getShareContent().getShareDesc());
                                        mBundle.putString("iconUrl", entity.getShareContent().getShareImageUrl());
                                        mBundle.putString("shareUrl", s);
                                        shareToMy(mBundle);
                                    } else {
                                        Toast.makeText(WharfSchoolwebActivity.this, t.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError)
                                        throws Exception {
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Builds a goods poster for sharing in two chained requests. The first fetches goods
        // detail for the item id in the payload; the second fetches the share url template. The
        // poster image is rendered only after both succeed.
        mWebView.registerHandler("ShareGoodsImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                System.out.println(data);
                Gson gson = new Gson();
                ShareGoodsImageEntity entity = gson.fromJson(data, ShareGoodsImageEntity.class);
                // The progress dialog opened here is dismissed on either request's failure or on
                // the second request's success.
                showProgressDialog();
                RetrofitFactory.getInstence().API().getGoodDetail(
                        entity.getBaseParameters().getItemId(), CacheInfo.getUserID(WharfSchoolwebActivity.this))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<GoodDetailEntity>() {
                            @Override
                            protected void onSuccees(BaseEntity<GoodDetailEntity> response) throws Exception {
                                String type = String.valueOf(response.getData().getType());
                                String itemId = response.getData().getItemId();
                                // "#.0" keeps one decimal and drops a zero integer part. A price
                                // of 29.9 with discount price 19.9 gives "10.0", and a 0.5
                                // difference gives ".5".
                                DecimalFormat dF = new DecimalFormat("#.0");
                                String cAmount = dF.format(response.getData().getPrice() - response.getData().getDiscountPrice());
                                HashMap<String, String> map = new HashMap<>();
                                map.put("apiMethod", "other.recommend.toShareCommodity");
                                map.put("version", Constants.VERSION);
                                RetrofitFactory.getInstence().API()
                                        .getShareMappingPath(map)
                                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<String>() {
                                            @Override
                                            protected void onSuccees(BaseEntity<String> t) throws Exception {
                                                discussProgressDialog();
                                                System.out.println(gson.toJson(t.getData()));
                                                String shareUserId = CacheInfo.getUserID(WharfSchoolwebActivity.this);
                                                // Fills the template's ${type}, ${itemId} and
                                                // ${userId} placeholders from the goods detail and
                                                // the cached user; an empty user id becomes "0".
                                                String share_Url = t.getData().replace("${type}", type)
                                                        .replace("${itemId}", itemId).replace("${userId}", TextUtils.isEmpty(shareUserId) ? "0" : shareUserId);
                                                System.out.println(cAmount);
                                                List<String> imageUrl = new ArrayList<>();
                                                imageUrl.add(entity.getShareGoodsImage());
                                                // BitmapMaker draws the poster from the share url,
                                                // the image list, both prices, the name and the
                                                // saved amount, and hands the result to the callback
                                                // below.
                                                new BitmapMaker(
                                                        WharfSchoolwebActivity.this,
                                                        share_Url, imageUrl, response.getData().getDiscountPrice(), response.getData().getPrice(),
                                                        response.getData().getName(), cAmount, entity.getShareGoodsImage(), new BitmapMaker.loadImage() {
                                                    @Override
                                                    public void loadFinish(Bitmap bitmap) {
                                                        // A null bitmap shows nothing, and loadError is
                                                        // empty, so a failed render ends silently. The
                                                        // dialog gets the bitmap and no link bundle.
                                                        if (bitmap != null)
                                                            ShareDialogs.newInstance(WharfSchoolwebActivity.this, null, bitmap)
                                                                    .show(getSupportFragmentManager(), "shareApp");
                                                    }

                                                    @Override
                                                    public void loadError(String msg) {
                                                    }
                                                }, "1");
                                            }

                                            @Override
                                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                                discussProgressDialog();
                                            }
                                        });
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError)
                                    throws Exception {
                                discussProgressDialog();
                            }
                        });
            }
        });

        // Turns a page request description into the parameter set the page should send. It
        // optionally encrypts the content, optionally signs the parameters, and optionally
        // attaches the login token. The result goes back as JSON of the form {"token":…,
        // "aes":{…}}.
        mWebView.registerHandler("h5EncryBridgeSelector", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the app's own pages get the token and signed requests.
                if (!HomeFragment.isSameOrigin(AppConfig.BASE_URL, mWebView.getUrl())) {
                    return;
                }
                HashMap<String, Object> maps = new HashMap<>();
                // A TreeMap keeps its keys in natural order, so signature sees them sorted:
                // content, method, source, sysNo, timestamp, version.
                TreeMap<String, String> map = new TreeMap<>();
                System.out.println("getBlogNameFromObjC返回信息：" + data);
                Gson gson = new Gson();
                GetBlogNameFromObjC getBlogNameFromObjC = gson.fromJson(data, GetBlogNameFromObjC.class);
                map.put("method", getBlogNameFromObjC.getMethod());
                map.put("source", gson.toJson(getBlogNameFromObjC.getSource()));
                map.put("version", Constants.VERSION);
                map.put("sysNo", Constants.sysNo);
                map.put("timestamp", DateUtils.String5Date());
                String conten = null;
                // content is added only when isEncry is 1. The encryption uses the content object
                // and the needLogin flag.
                if (getBlogNameFromObjC.getIsEncry() == 1) {
                    System.out.println("加密之前数据：" + gson.toJson(getBlogNameFromObjC.getContent()));
                    conten = SignatureEncryptionUtils.enccryption(getBlogNameFromObjC.getContent(), getBlogNameFromObjC.getNeedLogin());
                    map.put("content", conten);
                    System.out.println("加密之后数据：" + conten);
                }
                // The sign is computed before "sign" is put into the map, so it is not part of its
                // own input. content is then swapped for its URL-encoded form, after signing, so
                // the sign covers the raw encrypted text.
                if (getBlogNameFromObjC.getIsSign() == 1) {// 走  加签直接返回客户端
                    System.out.println("加签之前的数据：" + gson.toJson(map));
                    String sign = SignatureEncryptionUtils.signature(map, getBlogNameFromObjC.getNeedLogin());
                    System.out.println("加签只后的数据：" + sign);
                    map.put("sign", sign);
                    map.put("content", SignatureEncryptionUtils.toURLEncoded(conten));
                }

                // The token sits beside "aes" in the outer map and is not part of the signed
                // parameters.
                if (getBlogNameFromObjC.getNeedLogin() == 1) { //判断执行代码时候出现加token
                    maps.put("token", App.mSharedPreUtil.getString(Constants.TOKEN));
                }
                maps.put("aes", map);
                function.onCallBack(gson.toJson(maps));
            }
        });

        // The whole payload string is passed as the "id" extra of GoodsDetailActivity.
        mWebView.registerHandler("ScriptGoodsDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                System.out.println(data);
                Intent intent = new Intent(WharfSchoolwebActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", data);
                startActivity(intent);
            }
        });

        // Opens the url in the payload through the Alibaba trade SDK, but only when the Taobao app
        // package is present. Otherwise it shows a toast and dismisses any progress dialog.
        mWebView.registerHandler("taobao", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                Log.d("registerHandlerfirst", "=---00000---" + data);
                if (checkPackage("com.taobao.taobao")) {
                    System.out.println("nihaoma" + " 开始立即领券");
                    Log.d("goodactivity", "onSucceesonSuccees");
                    AlibcShowParams alibcShowParams = new AlibcShowParams();
                    alibcShowParams.setOpenType(OpenType.Auto); //设置页面打开方式
                    alibcShowParams.setClientType("taobao"); //客户端类型
                    alibcShowParams.setBackUrl(""); //设置返回按钮的url
                    alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5); //如果openType是AlibcOpenTypeNative，设置拉端失败执行方式
                    AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                    Map<String, String> trackParams = new HashMap<>();
                    // Empty taoke ids, empty back url and empty tracking map. The plain
                    // WebViewClient and WebChromeClient passed here are used by the SDK if it
                    // shows the page in a web view instead of the app.
                    AlibcTrade.openByUrl(WharfSchoolwebActivity.this, "", data, null,
                            new WebViewClient(), new WebChromeClient(), alibcShowParams,
                            alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                    Log.d("goodactivity", "openByUrl");
                                    AlibcLogger.i("MainActivity", "request success");
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                    // Only failure code -1 reaches the user as a toast; other
                                    // codes are only logged.
                                    if (code == -1) {
                                        Toast.makeText(WharfSchoolwebActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    ToastUtils.showShort(WharfSchoolwebActivity.this, "请先下载淘宝");
                    discussProgressDialog();
                }
            }
        });

        // A non-empty payload is read as share JSON and opens the share dialog. A null or empty
        // payload switches to the shop tab and closes this page.
        mWebView.registerHandler("goApp", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                if (data != null && !data.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // The key really is spelled "shareTittle". optString returns "" for any
                        // missing key, so partial JSON still opens a dialog with blanks.
                        String title = jsonObject.optString("shareTittle");
                        String content1 = jsonObject.optString("shareDesc");
                        String url1 = jsonObject.optString("shareUrl");
                        String imageUrl = jsonObject.optString("shareImageUrl");
                        Log.d("setDefaultHandler", title + "=---11100000011---" + content1);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", title);
                        mBundle.putString("content", content1);
                        mBundle.putString("iconUrl", imageUrl);
                        mBundle.putString("shareUrl", url1);
                        shareToMy(mBundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getSwitch();
                    Log.d("setDefaultHandler", "=---11100000011---" + "0000000");
                }
            }
        });

    }

    /**
     * Shows the link-share dialog. The bundle keys title, content, iconUrl and shareUrl are what
     * ShareDialogs reads, and the null bitmap selects link sharing over image sharing.
     */
    public void shareToMy(Bundle mBundle) {
        ShareDialogs.newInstance(this, mBundle, null).show(getSupportFragmentManager(), "shareApp");
    }

    /**
     * Uses the app name as both title and content, and the given data as the share url, with no
     * icon.
     */
    public void getShare(String data) {//分享链接
        Bundle mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.app_name));
        mBundle.putString("content", getString(R.string.app_name));
        mBundle.putString("shareUrl", data);
        ShareDialogs.newInstance(this, mBundle, null).show(getSupportFragmentManager(), "shareApp");
    }

    public void getSwitch() {//通知切换到我的店铺并关闭页面
        EventBus.getDefault().post(EventBusType.select_myshop);
        this.finish();
    }

    /**
     * Same as getShare but adds a fixed iconUrl to the bundle.
     */
    public void getShareSecond(String data) {//带图标分享链接
        Bundle mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.app_name));
        mBundle.putString("content", getString(R.string.app_name));
        mBundle.putString("iconUrl", "https://cdn.example/thumbnail/share_icon.jpg");
        mBundle.putString("shareUrl", data);
        ShareDialogs.newInstance(this, mBundle, null).show(getSupportFragmentManager(), "shareApp");
    }

    /**
     * Sends the user id and Taobao access token to the server to bind the accounts, and acts on
     * the response code. Code 1 stores the relation and special ids, which makes later userCheck
     * authorization calls a no-op. Code -1 clears the token, code 0 asks for real-name info, and a
     * request failure also clears the token.
     */
    public void bindTaoBaoRelation(String access_token, boolean isShare) {
        String id = CacheInfo.getUserInfoFromCache(this).getId();
        int customerId = Integer.parseInt(id);
        String token = SharedPreUtil.getInstance(mContext).getString(Constants.TOKEN);
        RetrofitFactory.getInstence().API().bindRelation(CacheInfo.getUserID(this), access_token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BindRelationEntity>(this) {
            @Override
            protected void onSuccees(BaseEntity<BindRelationEntity> t) throws Exception {
                // Clearing the stored token makes the next authorization request run
                // startAccessTaobao again instead of reusing a rejected token.
                if (t.getCode() == -1) {
                    SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                    WharfSchoolwebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    });
                } else if (t.getCode() == 1) {
                    // Saved as returned, including null, which userCheck also treats as unbound.
                    String relation_id = t.getCustomer().getRelationId();
                    String special_id = t.getCustomer().getSpecialId();
                    SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, relation_id);
                    SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, special_id);
                } else if (t.getCode() == 0) {
                    WharfSchoolwebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mOnclick++;
                            ToastUtils.showShort(mContext, "请补充淘宝实名认证信息");
                        }
                    });
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
            }
        });
    }

    /**
     * Runs logout, then authorize, then opens the OAuth page in wvNull, then captures the token,
     * then binds. Each step starts only from the success callback of the one before it.
     */
    private void startAccessTaobao(boolean isShare) {
        Log.d("123", "GoodsDetailActivity startAccessTaobao");
        final LoginService service = MemberSDK.getService(LoginService.class);
        service.logout(this, new LogoutCallback() {
            @Override
            public void onSuccess() {
                // auth runs only when no valid session remains after logout.
                if (service == null || !service.checkSessionValid()) {
                    service.auth(new LoginCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            LoginService service = MemberSDK.getService(LoginService.class);
                            System.out.println("淘宝--已授权" + session.toString());
                            if (service.checkSessionValid()) {
                                // wvNull is made visible so the user can complete the
                                // authorization page shown inside it.
                                wvNull.setVisibility(View.VISIBLE);
                                AlibcShowParams alibcShowParams = new AlibcShowParams();
                                alibcShowParams.setOpenType(OpenType.Auto); //设置页面打开方式
                                alibcShowParams.setClientType("taobao"); //客户端类型
                                alibcShowParams.setBackUrl(""); //设置返回按钮的url
                                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5); //如果openType是AlibcOpenTypeNative，设置拉端失败执行方式
                                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                                Map<String, String> trackParams = new HashMap<>();

                                AlibcTrade.openByUrl(WharfSchoolwebActivity.this, "", "https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_TAOBAO_APP_KEY&state=1212&view=wap", wvNull,
                                        new WebViewClient() {
                                            //判断如果带有access_token,存储,执行绑定逻辑
                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                                // onPageFinished checks each finished page; the
                                                // first url holding access_token hides wvNull,
                                                // stores the token and starts binding.
                                                if (url.contains("access_token")) {
                                                    wvNull.setVisibility(View.GONE);
                                                    // The token runs from "access_token" up to
                                                    // "&token_type" when that follows it, else to the
                                                    // url end. Example:
                                                    // "…#access_token=abc123&token_type=Bearer" gives
                                                    // "access_token=abc123", and substring(13) skips the
                                                    // 13-character "access_token=" to leave "abc123".
                                                    String access_url = url.substring(url.indexOf("access_token"), (url.indexOf("&token_type") > url.indexOf("access_token") ? url.indexOf("&token_type") : url.length()));
                                                    String access_token = access_url.substring(13);
                                                    SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, access_token);
                                                    bindTaoBaoRelation(access_token, isShare);
                                                }

                                            }

                                            // Loads every navigation in this same view and returns
                                            // true, so the authorization redirects stay inside
                                            // wvNull where onPageFinished can see them.
                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                view.loadUrl(url);
                                                return true;
                                            }
                                        }, new WebChromeClient(),
                                        alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                                    @Override
                                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        if (code == -1) {
                                            Toast.makeText(WharfSchoolwebActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }

                        // Both authorization and logout failures set mOnclick to 2 and show the
                        // SDK's message.
                        @Override
                        public void onFailure(int code, String msg) {
                            mOnclick = 2;
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mOnclick = 2;
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns false for a null or empty name. Otherwise it reports whether the package manager
     * knows the package. GET_UNINSTALLED_PACKAGES also matches packages uninstalled with their
     * data kept.
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Keeps BridgeWebViewClient as the base so bridge messages still go through it, and only adds
     * interception of WeChat links.
     */
    private void setWebViewClient() {
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean override = false;
                Log.d("urlaaaaaaaaaa", url);
                if (!TextUtils.isEmpty(url) && url.contains("weixin://")) {//识别scheme=“wexin://”的连接
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, AppConfig.app_id);
                    iwxapi.registerApp(AppConfig.app_id);
                    if (iwxapi.isWXAppInstalled() == false) {
                        Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        iwxapi.openWXApp();//拉起微信
                    }
                    override = true;
                } else {
                    // Every other url gets the bridge client's default handling.
                    override = super.shouldOverrideUrlLoading(view, url);
                }
                return override;
            }
        });
    }

    /**
     * Back closes the page rather than stepping back through web history. TYPE 10001 first
     * relaunches MainActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (intentKeyType == 10001) {
                startActivity(new Intent(WharfSchoolwebActivity.this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        }
        // super runs even after finish(), and its result is what gets returned.
        return super.onKeyDown(keyCode, event);
    }

}
