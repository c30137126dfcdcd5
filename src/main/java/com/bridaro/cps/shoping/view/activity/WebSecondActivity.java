package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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
import com.bridaro.cps.shoping.model.entity.JumpToAppGoodsPageBean;
import com.bridaro.cps.shoping.model.entity.SendH5DataBean;
import com.bridaro.cps.shoping.model.entity.ShareGoodsImageEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.BitmapMaker;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.DateUtils;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.SharedPreferencesManager;
import com.bridaro.cps.shoping.utils.SignatureEncryptionUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.utils.WXLaunchMiniUtil;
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

/**
 * Registered with EventBus from onCreate to onDestroy so onMessageEvent can forward the
 * share-button event to the page; the TYPE extra decides where back navigation goes.
 */
public class WebSecondActivity extends BaseActivity {

    @Bind(R.id.webView_second)
    BridgeWebView mWebView;
    /**
     * Second web view, made visible only while the Taobao authorization page is open in
     * startAccessTaobao, and hidden again once a loaded URL carries an access token.
     */
    @Bind(R.id.wv_null)
    WebView wvNull;
    /**
     * TYPE extra, 0 when absent; the value 10001 makes both the toolbar back icon and the back key
     * open MainActivity before finishing.
     */
    private int intentKeyType;

    /**
     * Written only by the Taobao flows: incremented when binding answers code 0, set to 2 when
     * logout or authorization fails.
     */
    int mOnclick = 0;

    private static OkHttpClient client = new OkHttpClient();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onMessageEvent receives
        // Integer events on the main thread.
        EventBus.getDefault().register(this);

        String stringUrl = getIntent().getStringExtra("url");
        intentKeyType = getIntent().getIntExtra("TYPE", 0);
        String intentKeyTitle = getIntent().getStringExtra("title");

        // The toolbar title changes only when a non-empty title extra is given; otherwise the
        // layout's default stays.
        if (!TextUtils.isEmpty(intentKeyTitle)) {
            getToolbarTitle().setText(intentKeyTitle);
        }

        Log.d("setDefaultHandler", "=--first----" + stringUrl);

        // Only URLs containing '$' are rewritten, and only the exact ${userId} token is replaced.
        // With cached user 42, ...?u=${userId} becomes ...?u=42; with a null or empty user id it
        // becomes ...?u=0. Other ${...} tokens are left as they are.
        if (stringUrl.contains("$")) {
            //若包含$即为拼接ID加在地址后面
            if (CacheInfo.getUserID(this) != null && !CacheInfo.getUserID(this).equals("")) {
                //若不为空即正常
                stringUrl = stringUrl.replace("${userId}", CacheInfo.getUserID(this));
            } else {
                //若为空则默认加为0
                stringUrl = stringUrl.replace("${userId}", "0");
            }
        }
        // The load is requested before the settings below and getHtml's handlers are set; all of
        // them run in this same onCreate call, before any page callback is delivered.
        mWebView.loadUrl(stringUrl);

        // NARROW_COLUMNS set here is overwritten by SINGLE_COLUMN in setWebViewAttribute, which
        // runs afterwards; the wide-viewport and overview-mode settings are repeated or kept
        // there.
        WebSettings webSettings = mWebView.getSettings();
        //使用特定的列显示布局。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //将图片调整到适合WebView的大小
        webSettings.setUseWideViewPort(true);
        //缩放到屏幕的大小(缩放至屏幕的大小)
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容只放行图片等被动内容，不放行脚本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebViewAttribute(mWebView);

        Log.d("setDefaultHandler", "=--first----" + stringUrl);

        // Registers the default and named bridge handlers and pushes the user profile; the page's
        // JS calls reach only the handler names registered there.
        getHtml();

        setWebViewClient();

        // Same back rule as onKeyDown: TYPE 10001 opens MainActivity before finishing, and any
        // other value just finishes.
        getToolbar_Return_Iv().setOnClickListener(v -> {
            //返回键跳转不同的activity
            if (intentKeyType == 10001) {
                //返回首页
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                //否则正常返回上一级
                finish();
            }
        });

        getRl_reload().setVisibility(View.VISIBLE);

        // A final copy is needed because the anonymous listener below can only capture effectively
        // final locals, and stringUrl was reassigned above.
        String finalStringUrl = stringUrl;
        // The reload button is always shown. It is guarded by the substituted start URL, so
        // nothing happens when that was empty; otherwise reload() re-requests whatever page the
        // web view currently shows.
        getRl_reload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(finalStringUrl)) {
                    mWebView.reload();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so a destroyed instance stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer integer) {
        // Only the check_share_but value is handled, and any other Integer on the bus is ignored.
        // The page's shareH5CallbackJs is called with empty data, and its reply is only logged.
        if (integer == EventBusType.check_share_but) {
            Log.d("shareH5CallbackJs", "shareH5CallbackJssssss");
            mWebView.callHandler("shareH5CallbackJs", "", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            // 返回给js的方法
                            Log.d("shareH5CallbackJs", "shareH5CallbackJs11111:" + data);
                        }

                    }

            );
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_second_web;
    }


    /**
     * 设置WebView属性
     */
    public static void setWebViewAttribute(WebView mWebView) {
        // Static and takes any WebView, touching only its settings and cache.
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even when expired, while clearCache(true)
        // just before it empties the cache, disk files included, every time this runs.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.clearCache(true);

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置缓存大小
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置是否缓存
        webSettings.setAppCacheEnabled(true);
        //开启数据库形式的存储 API 功能
        webSettings.setDatabaseEnabled(true);
    }


    /**
     * Called once from onCreate. It sets a default handler for messages sent without a name, sends
     * the stored user profile to the page through sendAcitivyTarget, and attaches the .apk
     * download listener. It then registers the named handlers, each of which runs when the page
     * calls it by that name.
     */
    public void getHtml() {
        // Answers any JS message sent without a handler name with a fixed acknowledgement; the
        // data itself is only logged.
        mWebView.setDefaultHandler(new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String html = "默认接收到js的数据：" + data;
                function.onCallBack("java默认接收完毕，并回传数据给js");
                Log.d("setDefaultHandler", "=--00000----" + data);
            }

        });

        //把用户信息传给H5
        String userInfo = SharedPreferencesManager.getUserInfoPreferences(this).getString("UserInfo", "");
        // Stays empty when no UserInfo is stored, so the page then receives an empty string
        // instead of a profile.
        String h5Data = "";
        if (!TextUtils.isEmpty(userInfo)) {
            // Copies only the fields the page needs from the stored UserEntity JSON into
            // SendH5DataBean before serializing: id, mobile, nickname, token, team WeChat, VIP
            // flag and avatar URL.
            UserEntity customersEntity = new Gson().fromJson(userInfo, UserEntity.class);

            SendH5DataBean sendH5DataBean = new SendH5DataBean();
            sendH5DataBean.setId(customersEntity.getId());
            sendH5DataBean.setMobile(customersEntity.getMobile());
            sendH5DataBean.setNickname(customersEntity.getNickname());
            sendH5DataBean.setToken(customersEntity.getToken());
            sendH5DataBean.setTeamWeixin(customersEntity.getTeamWeixin());
            sendH5DataBean.setViped(customersEntity.getViped());
            sendH5DataBean.setHeadpicUrl(customersEntity.getHeadpicUrl());

            if (sendH5DataBean == null) {
                return;
            }
            h5Data =
                    new Gson().toJson(sendH5DataBean);

        }

        // Pushes the profile JSON to the page's sendAcitivyTarget handler; the page's reply is
        // ignored.
        mWebView.callHandler("sendAcitivyTarget", h5Data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });

        /**
         * 分享页面调用
         *
         */

        mWebView.registerHandler("sharefirst", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String html = "指定接收到js的数据：" + data;
                // Acknowledges first, then getShare opens the share dialog with the app name as
                // title and text and the raw data as the share URL.
                function.onCallBack("java指定接收完毕，并回传数据给js");
                getShare(data);
                Log.d("setDefaultHandler", "=---111first11---" + data);
            }
        });

        // Only download URLs containing .apk are handed to the system as a browsable ACTION_VIEW
        // intent; every other download request is dropped without notice.
        mWebView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                if (url.contains(".apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });

        /**
         * 跳转分享页面
         *
         */
        mWebView.registerHandler("shareFriend", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                String html = "指定接收到js的数据：" + data;
                function.onCallBack("java指定接收完毕，并回传数据给js");
                Log.d("setDefaultHandler", "=---11111---" + data);
                // The data is ignored; after acknowledging, the handler just opens ShareActivity.
                Intent intent = new Intent(WebSecondActivity.this, ShareActivity.class);
                startActivity(intent);
            }
        });


        mWebView.registerHandler("jumpToAppGoodsPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Gson gson = new Gson();
                // Null data leaves entity null, so nothing happens, and an empty classType returns
                // early. Only nineyuannine and smallprogram act, each checked separately; any
                // other value is ignored and the page gets no reply.
                JumpToAppGoodsPageBean entity = gson.fromJson(data, JumpToAppGoodsPageBean.class);
                if (entity != null) {
                    if (TextUtils.isEmpty(entity.getClassType())) return;
                    if (entity.getClassType().equals("nineyuannine")) { //9块9爆款
                        Intent intent = new Intent(WebSecondActivity.this, NiceCategoryActivity.class);
                        intent.putExtra("title", entity.getTitle());
                        startActivity(intent);
                    }
                    if (entity.getClassType().equals("smallprogram")) { //微信小程序
                        // Launches the mini-program page pages/home/home with type 0 through
                        // WXLaunchMiniUtil; the fields are assigned before sendReq is called.
                        WXLaunchMiniUtil miniUtil = new WXLaunchMiniUtil(WebSecondActivity.this);

                        miniUtil.appId = "YOUR_MINI_PROGRAM_APP_ID"; //这里必须填写开发者那边申请的appId
                        miniUtil.userName = "YOUR_MINI_PROGRAM_USER_NAME";//这里填原始ID
                        miniUtil.path = "pages/home/home";
                        miniUtil.miniprogramType = "0";
                        miniUtil.sendReq();
                    }
                }
            }
        });


        /**
         * 判断是否登录
         *
         */
        mWebView.registerHandler("userCheck", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // data is compared by value: login opens LoginActivity, and authorization first
                // checks the shared login state. Any other value does nothing, and no branch
                // answers the page.
                if (data.equals("login")) {
                    Log.d("registerHandlerfirst", "=---00000---" + data);
                    Intent intent = new Intent(WebSecondActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                if (data.equals("authorization")) {
                    if (UserInfoUtils.isSharedLogin(WebSecondActivity.this)) {
                        String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                        String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                        // Binding is needed when both ids are empty, or either is stored as the
                        // literal text null. Example: relationId empty and specialId 123 skips
                        // binding, while relationId "null" rebinds. A stored ACCESS_TOKEN is
                        // reused directly; otherwise startAccessTaobao obtains one first.
                        if ((TextUtils.isEmpty(relationId) && TextUtils.isEmpty(specialId)) || relationId.equals("null") || specialId.equals("null")) {

                            if (!TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))) {
                                bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), true);
                            } else {
                                startAccessTaobao(true);
                            }
                        }
                    } else {
                        // Without a shared login, the user is told to log in and LoginActivity is
                        // opened instead of binding.
                        Toast.makeText(WebSecondActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(WebSecondActivity.this, LoginActivity.class));
                    }
                }
            }
        });

        /**
         * 获取分享链接并替换参数后分享
         */
        mWebView.registerHandler("h5ShareGetHost", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                System.out.println("h5ShareGetHost::::" + data);
                Gson gson = new Gson();
                // Expects JSON with parameter (apiMethod, version), an optional replaceParameter
                // object and shareContent; only apiMethod and version form the query for
                // getShareMappingPath.
                H5ShareGetHostEntity entity = gson.fromJson(data, H5ShareGetHostEntity.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("apiMethod", entity.getParameter().getApiMethod());
                map.put("version", entity.getParameter().getVersion());


                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optJSONObject returns null when replaceParameter is missing or not an
                    // object; the loop below then runs zero times and the server URL is shared
                    // unchanged.
                    final JSONObject replaceParameters = jsonObject.optJSONObject("replaceParameter");

                    // The request runs on the IO scheduler and its result arrives on the main
                    // thread, so the toast and share dialog below run on the UI thread.
                    RetrofitFactory.getInstence()
                            .API()
                            .getShareMappingPath(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<String>() {
                                @Override
                                protected void onSuccees(BaseEntity<String> t) throws Exception {
                                    String mShareUrl = t.getData();

                                    if (t.isSuccess()) {
                                        // The surrounding try covers only the JSON parse and the
                                        // subscription; this callback runs later, so anything it
                                        // throws, such as a malformed-URL error from new URL, is
                                        // not caught there.
                                        URL url = new URL(mShareUrl);
                                        String query = url.getQuery();

                                        // Each query value in the server URL is replaced
                                        // everywhere in the URL by the page's value for the same
                                        // key, or by an empty string when the key is absent.
                                        // Example: ...?uid=AAA&ch=BBB with replaceParameter {uid:
                                        // 42} becomes ...?uid=42&ch=. Pairs without '=', or with
                                        // nothing after it, are skipped because split drops the
                                        // trailing empty part.
                                        String[] params = query != null && replaceParameters != null ? query.split("&") : new String[0];
                                        for (String param : params) {
                                            String[] kv = param.split("=");
                                            if (kv.length < 2) continue;
                                            String key = kv[0];
                                            String value = kv[1];
                                            mShareUrl = mShareUrl.replace(value, replaceParameters.optString(key));
                                        }

                                        System.out.println(mShareUrl);
                                        // Title, text and icon come from the page's shareContent;
                                        // only the share URL comes from the server.
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("title", entity.getShareContent().getShareTittle());
                                        mBundle.putString("content", entity.getShareContent().getShareDesc());
                                        mBundle.putString("iconUrl", entity.getShareContent().getShareImageUrl());
                                        mBundle.putString("shareUrl", mShareUrl);

                                        shareToMy(mBundle);
                                    } else {
                                        // A server-side failure shows the server message, while
                                        // network failures in onFailure below show nothing.
                                        Toast.makeText(WebSecondActivity.this, t.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                }

                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });


        /**
         * 分享商品图片
         */
        mWebView.registerHandler("ShareGoodsImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                System.out.println(data);
                Gson gson = new Gson();
                // Runs two chained requests: goods detail by the page's itemId and the current
                // user id, then the share-path template. The progress dialog opened here is
                // dismissed in either failure callback or when the second request succeeds.
                ShareGoodsImageEntity entity = gson.fromJson(data, ShareGoodsImageEntity.class);
                showProgressDialog();
                RetrofitFactory.getInstence()
                        .API()
                        .getGoodDetail(entity.getBaseParameters().getItemId(), CacheInfo.getUserID(WebSecondActivity.this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<GoodDetailEntity>() {
                            @Override
                            protected void onSuccees(final BaseEntity<GoodDetailEntity> detail) throws Exception {
                                final String type = String.valueOf(detail.getData().getType());
                                final String itemId = detail.getData().getItemId();
                                // cAmount is price minus discountPrice formatted with the #.0
                                // pattern: a difference of 10 gives 10.0, and 0.5 gives .5 because
                                // # allows no leading zero.
                                DecimalFormat df = new DecimalFormat("#.0");
                                final String cAmount = df.format(detail.getData().getPrice() - detail.getData().getDiscountPrice());

                                // The share path uses the fixed method
                                // other.recommend.toShareCommodity, not anything the page sends.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("apiMethod", "other.recommend.toShareCommodity");
                                map.put("version", Constants.VERSION);

                                RetrofitFactory.getInstence()
                                        .API()
                                        .getShareMappingPath(map)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<String>() {
                                            @Override
                                            protected void onSuccees(BaseEntity<String> t) throws Exception {
                                                discussProgressDialog();
                                                System.out.println(gson.toJson(t.getData()));

                                                // Fills the template's ${type}, ${itemId} and
                                                // ${userId} from the goods detail and the cache,
                                                // with 0 for an empty user id. Example:
                                                // ...?t=${type}&i=${itemId}&u=${userId} with type 1,
                                                // item 555 and no user gives ...?t=1&i=555&u=0.
                                                String shareUrl = t.getData().replace("${type}", type).replace("${itemId}", itemId).replace("${userId}", TextUtils.isEmpty(CacheInfo.getUserID(WebSecondActivity.this)) ? "0" : CacheInfo.getUserID(WebSecondActivity.this));
                                                System.out.println(cAmount);
                                                // 要合成的商品图片
                                                List<String> imageUrl = new ArrayList<>();
                                                imageUrl.add(entity.getShareGoodsImage());
                                                // BitmapMaker composes the poster from the page's
                                                // image, both prices, the name, cAmount and the
                                                // share URL. loadFinish opens ShareDialogs with the
                                                // bitmap only when one was produced, and loadError
                                                // does nothing.
                                                new BitmapMaker(WebSecondActivity.this, shareUrl,
                                                        imageUrl, detail
                                                        .getData()
                                                        .getDiscountPrice(),
                                                        detail.getData().getPrice(),
                                                        detail.getData().getName(),
                                                        cAmount,
                                                        entity.getShareGoodsImage(), new BitmapMaker.loadImage() {
                                                    @Override
                                                    public void loadFinish(Bitmap bitmap) {
                                                        if (bitmap != null) {
                                                            ShareDialogs.newInstance(WebSecondActivity.this, null, bitmap)
                                                                    .show(getSupportFragmentManager(), "shareApp");
                                                        }
                                                    }

                                                    @Override
                                                    public void loadError(String error) {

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
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                discussProgressDialog();
                            }
                        });

            }

        });

        /**
         * 安全认证
         */
        mWebView.registerHandler("h5EncryBridgeSelector", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the app's own pages get the token and signed requests.
                if (!HomeFragment.isSameOrigin(AppConfig.BASE_URL, mWebView.getUrl())) {
                    // Returning without calling function leaves the page's callback unanswered for
                    // pages of another origin.
                    return;
                }
                HashMap<String, Object> maps = new HashMap<>();
                // TreeMap keeps keys sorted (content, method, source, sysNo, timestamp, version),
                // so the signature below always sees the same key order. maps is the outer reply
                // that wraps it under aes, plus an optional token.
                TreeMap<String, String> map = new TreeMap<>();

                System.out.println("getBlogNameFromObjC返回信息：" + data);
                Gson gson = new Gson();
                GetBlogNameFromObjC nameFromObjC = gson.fromJson(data, GetBlogNameFromObjC.class);
                map.put("method", nameFromObjC.getMethod());
                map.put("source", gson.toJson(nameFromObjC.getSource()));
                map.put("version", Constants.VERSION);
                map.put("sysNo", Constants.sysNo);
                map.put("timestamp", DateUtils.String5Date());

                String conten = null;
                // Encryption runs before signing, so when both flags are 1 the signature covers
                // the encrypted content; the needLogin flag is passed to both helpers.
                if (nameFromObjC.getIsEncry() == 1) {
                    System.out.println("加密之前数据：" + gson.toJson(nameFromObjC.getContent()));
                    conten = SignatureEncryptionUtils.enccryption(nameFromObjC.getContent(), nameFromObjC.getNeedLogin());
                    map.put("content", conten);
                    System.out.println("加密之后数据：" + conten);
                }

                if (nameFromObjC.getIsSign() == 1) {
                    System.out.println("加签之前的数据：" + gson.toJson(map));
                    String sign = SignatureEncryptionUtils.signature(map, nameFromObjC.getNeedLogin());
                    System.out.println("加签只后的数据：" + sign);
                    // sign is added only after signature has been computed, so it is not part of
                    // its own input. content is then replaced by its URL-encoded form, so the page
                    // receives encoded content while the sign was computed over the unencoded
                    // value.
                    map.put("sign", sign);
                    map.put("content", SignatureEncryptionUtils.toURLEncoded(conten));
                }

                // The token is added only when needLogin is 1, so the reply is {aes: {sorted
                // params, optional sign}, optional token}.
                if (nameFromObjC.getNeedLogin() == 1) {
                    maps.put("token", App.mSharedPreUtil.getString(Constants.TOKEN));
                }
                maps.put("aes", map);
                System.out.println("回传参数：" + gson.toJson(map));
                //回传数据给H5
                function.onCallBack(gson.toJson(maps));
            }

        });

        /**
         * 跳转商品详情
         */
        mWebView.registerHandler("ScriptGoodsDetail", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                System.out.println(data);
                // The raw data string is passed as the id extra without any parsing.
                Intent intent = new Intent(WebSecondActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id", data);
                startActivity(intent);
            }

        });

        mWebView.registerHandler("taobao", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d("registerHandlerfirst", "=---00000---" + data);
                // Only when the Taobao app is installed, the page-supplied URL is opened through
                // AlibcTrade with automatic open type, falling back to H5 if the native open
                // fails. Otherwise a toast asks for Taobao to be installed and any progress dialog
                // is dismissed.
                if (checkPackage("com.taobao.taobao")) {
                    System.out.println("nihaoma 开始立即领券");
                    Log.d("goodactivity", "onSucceesonSuccees");
                    AlibcShowParams alibcShowParams = new AlibcShowParams();
                    alibcShowParams.setOpenType(OpenType.Auto);
                    alibcShowParams.setClientType("taobao");
                    alibcShowParams.setBackUrl("");
                    alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                    AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                    Map<String, String> trackParams = new HashMap<>();
                    String url = data;
                    AlibcTrade.openByUrl(WebSecondActivity.this, "", url, null, new WebViewClient(), new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult tradeResult) {
                            Log.d("goodactivity", "openByUrl");
                            AlibcLogger.i("MainActivity", "request success");
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                            // Only code -1 shows the SDK message to the user; other failure codes
                            // are only logged.
                            if (code == -1) {
                                Toast.makeText(WebSecondActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    ToastUtils.showShort(WebSecondActivity.this, "请先下载淘宝");
                    discussProgressDialog();
                }
            }

        });


        /**
         * 数据为空则切换到我的店铺并关闭页面，否则按传入的标题、描述、链接和图片分享
         */
        mWebView.registerHandler("goApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty or null data switches to the my-shop tab through EventBus and closes this
                // page. Otherwise the JSON's share fields feed the share dialog: optString gives
                // empty strings for missing keys, and malformed JSON is only logged.
                if (data == null || data.equals("")) {
                    getSwitch();
                    Log.d("setDefaultHandler", "=---11100000011---" + "0000000");
                } else {
                    try {
                        JSONObject json = new JSONObject(data);
                        String mTitle = json.optString("shareTittle");
                        String mShareDesc = json.optString("shareDesc");
                        String mShareUrl = json.optString("shareUrl");
                        String mShareImageUrl = json.optString("shareImageUrl");

                        Log.d("setDefaultHandler", mTitle + "=---11100000011---" + mShareDesc);

                        Bundle mBundle = new Bundle();
                        mBundle.putString("title", mTitle);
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
     * Common sink for share requests in this class. ShareDialogs receives the bundle's title,
     * content, iconUrl and shareUrl, and every share entry here shows it under the same shareApp
     * tag.
     */
    public void shareToMy(Bundle mBundle) {
        ShareDialogs.newInstance(WebSecondActivity.this, mBundle, null)
                .show(getSupportFragmentManager(), "shareApp");
    }

    /**
     * Uses the app name as both title and text; unlike getShareSecond it sets no iconUrl.
     */
    public void getShare(String data) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.app_name));
        mBundle.putString("content", getString(R.string.app_name));
        mBundle.putString("shareUrl", data);

        ShareDialogs.newInstance(WebSecondActivity.this, mBundle, null)
                .show(getSupportFragmentManager(), "shareApp");
    }

    /**
     * Posts the select_myshop event on the default bus, then closes this page.
     */
    public void getSwitch() {
        EventBus.getDefault().post(EventBusType.select_myshop);
        finish();
    }

    /**
     * Same as getShare but with a fixed share icon URL.
     */
    public void getShareSecond(String data) {
        Bundle mBundle = new Bundle();
        mBundle.putString("title", getString(R.string.app_name));
        mBundle.putString("content", getString(R.string.app_name));
        mBundle.putString("iconUrl", "https://images.example/thumbnail/share_icon.png");
        mBundle.putString("shareUrl", data);

        ShareDialogs.newInstance(WebSecondActivity.this, mBundle, null)
                .show(getSupportFragmentManager(), "shareApp");
    }


    /**
     * Sends the Taobao access token with the cached user id to bindRelation, and acts on the
     * response code. Code -1 clears the stored ACCESS_TOKEN and shows the server message, so the
     * next authorization starts over through startAccessTaobao. Code 1 stores relationId and
     * specialId, after which userCheck's authorization no longer rebinds. Code 0 asks for
     * real-name details. A request failure also clears ACCESS_TOKEN.
     */
    public void bindTaoBaoRelation(String accessToken, final boolean isShare) {
        final int id = Integer.parseInt(CacheInfo.getUserInfoFromCache(this).getId());
        String token = SharedPreUtil.getInstance(mContext).getString(Constants.TOKEN);
        String user_id = CacheInfo.getUserID(this);

        RetrofitFactory.getInstence()
                .API()
                .bindRelation(user_id, accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindRelationEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<BindRelationEntity> t) throws Exception {
                        //code 1 正常  0 需要实名认证 -1 重新授权
                        if (t.getCode() == -1) {
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                            // The observer already runs on the main thread through observeOn, so
                            // runOnUiThread runs the toast immediately.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });

                        } else if (t.getCode() == 1) {
                            String relationId = t.getCustomer().getRelationId();
                            String specialId = t.getCustomer().getSpecialId();

                            SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, relationId);
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, specialId);
                        } else if (t.getCode() == 0) {
                            runOnUiThread(new Runnable() {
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
     * 第一步：去获取淘宝授权
     */
    private void startAccessTaobao(boolean isShare) {
        Log.d("123", "GoodsDetailActivity startAccessTaobao");
        // 初始化
        final LoginService loginService = MemberSDK.getService(LoginService.class);
        // Logs out first so authorization starts from a fresh session. auth runs only when the
        // session is invalid after logout; a still-valid session ends the flow with nothing shown.
        // Both logout and auth failures set mOnclick to 2 and show the SDK message.
        loginService.logout(WebSecondActivity.this, new LogoutCallback() {
            @Override
            public void onSuccess() {
                if (loginService == null || !loginService.checkSessionValid()) {

                    loginService.auth(new LoginCallback() {

                        @Override
                        public void onSuccess(Session session) {
                            LoginService ls = MemberSDK.getService(LoginService.class);
                            System.out.println("淘宝--已授权");
                            // After auth succeeds, the OAuth authorize page is opened inside
                            // wvNull, which is made visible for it.
                            if (ls.checkSessionValid()) {
                                wvNull.setVisibility(View.VISIBLE);
                                //显示参数
                                AlibcShowParams alibcShowParams = new AlibcShowParams();
                                //淘客参数
                                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
                                Map<String, String> trackParams = new HashMap<String, String>();
                                alibcShowParams.setOpenType(OpenType.Auto);
                                alibcShowParams.setClientType("taobao");
                                alibcShowParams.setBackUrl("");
                                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

                                AlibcTrade.openByUrl(WebSecondActivity.this, "", "https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_TAOBAO_APP_KEY&state=1212&view=wap",
                                        wvNull, new WebViewClient() {
                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                                //1.获取token
                                                //2.调用我方绑定淘宝关系接口
                                                if (url.contains("access_token")) {
                                                    wvNull.setVisibility(View.GONE);
                                                    // Extracts the token from the loaded URL. For
                                                    // ...#access_token=abc123&token_type=Bearer, start
                                                    // is the index of access_token, and end is the index
                                                    // of &token_type, or the URL end when that is
                                                    // missing or earlier. selRes is then
                                                    // access_token=abc123, and substring(13) skips the
                                                    // 13 characters of access_token= to leave abc123.
                                                    int start = url.indexOf("access_token");
                                                    int end = url.indexOf("&token_type") > start ? url.indexOf("&token_type") : url.length();
                                                    String selRes = url.substring(start, end);
                                                    String access_token = selRes.substring(13);

                                                    // Stored before binding so a later authorization
                                                    // request can reuse it; bindTaoBaoRelation clears it
                                                    // again on code -1 or request failure.
                                                    SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, access_token);
                                                    bindTaoBaoRelation(access_token, isShare);
                                                }
                                            }

                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                // Keeps every redirect inside wvNull, so the final
                                                // URL carrying the token reaches onPageFinished
                                                // above.
                                                view.loadUrl(url);
                                                return true;
                                            }
                                        }, new WebChromeClient(), alibcShowParams, alibcTaokeParams, trackParams, new AlibcTradeCallback() {
                                            @Override
                                            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                                //do nothing
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                if (code == -1) {

                                                    Toast.makeText(WebSecondActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                }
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
            }

            @Override
            public void onFailure(int code, String msg) {
                mOnclick = 2;
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public boolean checkPackage(String packageName) {
        // A null or empty name gives false without a lookup; otherwise the result is true when the
        // package manager finds the app with the GET_UNINSTALLED_PACKAGES flag, and false on
        // NameNotFoundException.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 拦截weixin://链接并拉起微信客户端，其余交给BridgeWebViewClient处理
     */
    private void setWebViewClient() {
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("urlaaaaaaaaaa", url);
                if (!TextUtils.isEmpty(url) && url.contains("weixin://")) {
                    //检测是否安装微信客户端
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppConfig.app_id);
                    api.registerApp(AppConfig.app_id);
                    if (!api.isWXAppInstalled()) {
                        Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    } else {
                        //拉起微信
                        api.openWXApp();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    /**
     * 返回键处理：按类型返回首页或直接关闭当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go straight to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back follows the same TYPE 10001 rule as the toolbar icon, and the result of
        // super.onKeyDown is still returned afterwards.
        if (intentKeyType == 10001) {
            //返回首页
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            //否则正常返回上一级
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
