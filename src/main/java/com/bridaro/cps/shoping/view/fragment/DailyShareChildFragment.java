/*
 * Shows one category of daily-share items in a paged list and lets the user copy a promotion text
 * or bind an account from each item. Loading waits until the fragment is both visible and has its
 * view. Pull-to-refresh then resets the page to 1, and the adapter's load-more asks for the next
 * page. Copying needs a logged-in user and stored relation or special IDs. When those IDs are
 * missing, a saved access token goes to bindTaoBaoRelation; without a token, startAccessTaobao
 * first gets one through an authorization page in the embedded WebView. A successful bind stores
 * the IDs in shared preferences for later copies.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BindRelationEntity;
import com.bridaro.cps.shoping.model.entity.DayShareSecEntity;
import com.bridaro.cps.shoping.model.entity.GoodDetailEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.adapter.DailyShareChildAdapter;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.bridaro.cps.shoping.view.dialog.SaveImageDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DailyShareChildFragment extends Fragment {

    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.recyclerview_dailysharechild)
    GradientRecycleView recyclerviewDailysharechild;
    @Bind(R.id.webView)
    WebView webView;
    /**
     * Backing list given to the adapter in initview; page 1 responses clear and refill this same
     * instance, while later pages are added through the adapter.
     */
    private List<DayShareSecEntity.DatasBean> mList = new ArrayList<>();
    private DailyShareChildAdapter dailyShareChildAdapter;
    /**
     * Next page to request, starting at 1; it rises only after a response is accepted, and
     * pull-to-refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;

    public int TYPESAVEIMAGE = 0;
    public int SHAREWXCIRCLE = 1;
    public int SHAREWX = 2;
    int size = 0;
    SaveImageDialog saveImageDialog = null;
    String mSaveMessage = "";
    private List<File> files = new ArrayList<>();
    Bitmap mBitmap;
    /**
     * Goes up by one when binding reports code 0, and is set to 2 when logout or authorization
     * fails.
     */
    int mOnclick = 0;
    /**
     * Lazy-load flags: isVisibleToUser comes from the visibility hint, isViewInitiated from
     * onActivityCreated, and isDataInitiated turns true after the first successful page, so the
     * visibility paths stop loading once a load has succeeded.
     */
    protected boolean isVisibleToUser = false;
    protected boolean isViewInitiated = false;
    protected boolean isDataInitiated = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_share_child, container, false);
        // Binding must come before initview and initEvent, because both use the bound refresh
        // layout and recycler view.
        ButterKnife.bind(this, view);
        initview(view);
        // initEvent runs after initview because it registers listeners on the adapter that
        // initview creates.
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready and starts the first load if the fragment is already visible;
        // otherwise a later visibility hint starts it. The flag is
        // set here, not in onCreateView, so it is only true once the activity exists.
        isViewInitiated = true;
        if (isVisibleToUser && !isDataInitiated) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // The hint can arrive before the view exists; isViewInitiated then stops initData from
        // touching unbound views and leaves the first load to onActivityCreated.
        if (isVisibleToUser && !isDataInitiated && isViewInitiated) {
            initData();
        }
    }

    private void initview(View view) {
        // The adapter gets mList itself, so clearing and refilling it on page 1 changes what the
        // adapter shows.
        dailyShareChildAdapter = new DailyShareChildAdapter(R.layout.item_daily_sharechild, mList);
        dailyShareChildAdapter.openLoadAnimation();
        recyclerviewDailysharechild.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewDailysharechild.setAdapter(dailyShareChildAdapter);
    }

    private void initData() {
        // The layout's own load-more is off, so further pages come from the adapter's load-more
        // listener while the layout handles pull-to-refresh; these settings are reapplied on every
        // load.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAutoLoadMore(true);
        Bundle bundle = getArguments();
        // Without arguments nothing is requested.
        if (bundle != null) {
            String id = "";
            String total = bundle.getString("daily_share_category_name");
            int positon = bundle.getInt("TYPE");
            // The category id sent to the server is empty for a missing name or the name 全部, and
            // otherwise is the TYPE argument as text; for example, TYPE 3 with any other name
            // sends "3".
            if (!TextUtils.isEmpty(total)) {
                if (total.equals("全部")) {
                    id = "";
                } else {
                    id = positon + "";
                }
            }
            // Requests page number page with pageSize items on an IO thread and handles the result
            // on the main thread.
            RetrofitFactory.getInstence().API().getDayShareSec(CacheInfo.getUserID(getActivity()), id, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<DayShareSecEntity>(getActivity()) {
                        @Override
                        protected void onSuccees(BaseEntity<DayShareSecEntity> t) throws Exception {
                            // onDestroyView unbinds and nulls refreshLayout, so a response that
                            // arrives after the view is gone returns here without touching the
                            // list.
                            if (refreshLayout == null) {
                                return;
                            }
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            // Once mList already holds at least total items, a later page's
                            // response is dropped and load-more ends. For example, with pageSize
                            // 10 and total 25, page 3 takes the list to 30, and the next response
                            // only ends loading. Page 1 (a refresh) always replaces the list.
                            if (page > 1 && mList.size() >= t.getData().getTotal()) {
                                dailyShareChildAdapter.loadMoreComplete();
                                dailyShareChildAdapter.loadMoreEnd();
                            } else {
                                // A refresh, which reset page to 1, replaces the contents; a null
                                // item list leaves the list empty.
                                if (page == 1) {
                                    mList.clear();
                                    if (t.getData().getDatas() != null) {
                                        mList.addAll(t.getData().getDatas());
                                    }
                                    dailyShareChildAdapter.setNewData(mList);
                                } else {
                                    dailyShareChildAdapter.addData(t.getData().getDatas());
                                }
                                // Only accepted responses advance page, so after a failed request
                                // the next load asks for the same page again.
                                page++;
                                dailyShareChildAdapter.loadMoreComplete();
                            }

                            // An empty or missing page also ends load-more, even after the accept
                            // branch above has advanced page.
                            if (t.getData().getDatas() == null || t.getData().getDatas().size() == 0) {
                                dailyShareChildAdapter.loadMoreComplete();
                                dailyShareChildAdapter.loadMoreEnd();
                            }
                            // Set only on success, so after a failure the next visibility hint can
                            // try the first load again.
                            isDataInitiated = true;
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (refreshLayout == null) {
                                return;
                            }
                            // A failure only stops the indicators; the list and page stay as they
                            // were.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                    });
        }

    }

    private void initEvent() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // Requests the current page, which points just past the last accepted one.
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reset before loading so that the response takes the replace branch.
                page = 1;
                initData();
            }
        });
        dailyShareChildAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        });
        dailyShareChildAdapter.setOnCopyKLListener(new DailyShareChildAdapter.OnCopyKLListener() {

            @Override
            public void onCopyKLListener(DayShareSecEntity.DatasBean item) {
                // When the shared-login check fails, the else branch shows a prompt and opens
                // LoginActivity instead of copying.
                if (UserInfoUtils.isSharedLogin(getActivity())) {
                    String relationId = SharedPreUtil.getInstance(getActivity()).getString(Constants.RELATION_ID);
                    String specialId = SharedPreUtil.getInstance(getActivity()).getString(Constants.SPECIAL_ID);
                    // Because && binds tighter than ||, binding is needed when both stored IDs are
                    // empty or when either is the literal text "null"; one empty ID with the other
                    // set goes on to copy.
                    if (TextUtils.isEmpty(relationId) && TextUtils.isEmpty(specialId) || relationId.equals("null") || specialId.equals("null")) {
                        // A saved access token is reused for binding, and without one the
                        // authorization flow runs first; in both cases nothing is copied on this
                        // tap.
                        if (!TextUtils.isEmpty(SharedPreUtil.getInstance(getActivity()).getString(Constants.ACCESS_TOKEN))) {
                            bindTaoBaoRelation(SharedPreUtil.getInstance(getActivity()).getString(Constants.ACCESS_TOKEN), true);
                        } else {
                            startAccessTaobao(true);
                        }
                    } else {
                        // The item counts as sold out when its first sub-entry has expired equal
                        // to 1, and then only a toast appears.
                        if (item.getSubList() != null && item.getSubList().size() > 0 && item.getSubList().get(0).getExpired() == 1) {
                            Toast.makeText(getActivity(), "商品已抢光", Toast.LENGTH_LONG).show();
                        } else {
                            String itemId = item.getUrl();
                            // The item's url value is sent as the goods id, and the token in the
                            // fetched details becomes the copied text.
                            RetrofitFactory.getInstence().API().getGoodDetail(String.valueOf(itemId), CacheInfo.getUserID(getActivity()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<GoodDetailEntity>(getActivity()) {
                                        @Override
                                        protected void onSuccees(BaseEntity<GoodDetailEntity> t) throws Exception {
                                            GoodDetailEntity goodDetailEntity = t.getData();
                                            // 复制分享链接到粘贴板
                                            String taoLink = goodDetailEntity.getTaoToken();
                                            if (taoLink != null) {
                                                // Removes every ￥ from the token before it is
                                                // wrapped in the copy text.
                                                taoLink = taoLink.replace("￥", "");
                                            }
                                            String itemDetailURL = "复製这条(" +
                                                    (taoLink == null ? "" : taoLink + ")，进入【Tao宝】即可抢购");
                                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                            cm.setText(itemDetailURL);
                                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                                        }

                                        // A failed detail request does nothing, so nothing is
                                        // copied and no message appears.
                                        @Override
                                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                                        }
                                    });

                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }


            @Override
            public void onShareListener(DayShareSecEntity.DatasBean item) {
                // Unlike copying, sharing checks neither login nor stored IDs and always starts
                // binding, with the saved token or through authorization.
                if (!TextUtils.isEmpty(SharedPreUtil.getInstance(getActivity()).getString(Constants.ACCESS_TOKEN))) {
                    bindTaoBaoRelation(SharedPreUtil.getInstance(getActivity()).getString(Constants.ACCESS_TOKEN), true);
                } else {
                    startAccessTaobao(true);
                }

            }
        });
    }


    public void bindTaoBaoRelation(String code, boolean isShare) {
        // Integer.parseInt throws NumberFormatException when the cached user id is not a decimal
        // integer, before any request is sent.
        int userId = Integer.parseInt(CacheInfo.getUserInfoFromCache(getActivity()).getId());
        String token = SharedPreUtil.getInstance(getActivity()).getString(Constants.TOKEN);
        RetrofitFactory.getInstence().API().bindRelation(CacheInfo.getUserID(getActivity()), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindRelationEntity>(getActivity()) {

                    @Override
                    protected void onSuccees(final BaseEntity<BindRelationEntity> t) throws Exception {
                        // Code -1 clears the stored access token, so the next attempt goes through
                        // authorization again instead of reusing it.
                        if (t.getCode() == -1) {
                            // code 无效
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });

                        } else if (t.getCode() == 1) {
                            // 绑定成功
                            String relationId = t.getCustomer().getRelationId();
                            String specialId = t.getCustomer().getSpecialId();
                            // Code 1 stores both IDs, and the copy check in onCopyKLListener reads
                            // them back on a later tap.
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, relationId);
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, specialId);
                        } else if (t.getCode() == 0) {
                            getActivity().runOnUiThread(new Runnable() {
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
                        // A failed bind request also clears the stored token, so authorization
                        // runs on the next attempt.
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                    }
                });
    }


    // 跳转授权页面
    private void startAccessTaobao(boolean isShare) {

        Log.d("123", "GoodsDetailActivity startAccessTaobao");
        // 淘宝授权
        LoginService loginService = MemberSDK.getService(LoginService.class);
        // Logs out first so authorization starts from a fresh session; every later step runs
        // inside the logout success callback.
        loginService.logout(getActivity(), new LogoutCallback() {
            @Override
            public void onSuccess() {


                // Authorization runs only when no valid session remains after the logout.
                if (loginService == null || !loginService.checkSessionValid()) {
                    loginService.auth(new LoginCallback() {
                        @Override
                        public void onSuccess(Session session) {

                            LoginService loginService = MemberSDK.getService(LoginService.class);

                            System.out.println("淘宝--已授权" + session.toString());


                            // The session is checked again after authorization, before the
                            // embedded page is shown.
                            if (loginService.checkSessionValid()) {

                                // The WebView becomes visible to show the authorization page, and
                                // is hidden again once a URL with a token has loaded.
                                webView.setVisibility(View.VISIBLE);

                                AlibcShowParams showParams = new AlibcShowParams();
                                showParams.setOpenType(OpenType.Auto);
                                showParams.setClientType("taobao");
                                showParams.setBackUrl("");
                                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                                Map<String, String> trackParams = new HashMap<>();

                                AlibcTrade.openByUrl(getActivity(), "", "https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&state=1212&view=wap", webView, new WebViewClient() {


                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        // The token arrives in a redirect URL, so each finished
                                        // page is checked for it.
                                        if (url.contains("access_token")) {
                                            webView.setVisibility(View.GONE);
                                            int index = url.indexOf("access_token");
                                            // Without a "&token_type" after "access_token" the
                                            // rest of the URL is taken. For
                                            // "…access_token=abc&token_type=…", this step gives
                                            // "access_token=abc".
                                            String code = url.substring(index, url.indexOf("&token_type") > index ? url.indexOf("&token_type") : url.length());
                                            // Drops the 13 characters of "access_token=", so
                                            // "access_token=abc" becomes "abc", which is then
                                            // saved and bound.
                                            code = code.substring(13);
                                            SharedPreUtil.getInstance(getActivity()).saveParam(Constants.ACCESS_TOKEN, code);
                                            bindTaoBaoRelation(code, isShare);
                                        }
                                    }

                                    // Loads every link in the same WebView and returns true, so
                                    // redirects stay in the view where onPageFinished can read the
                                    // token URL.
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }

                                }, new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
                                    @Override
                                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        // Only code -1 shows its message; other trade failures are
                                        // silent.
                                        if (code == -1) {
                                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {

                            // An authorization failure sets mOnclick to 2 and shows the SDK's
                            // message.
                            mOnclick = 2;
                            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

            @Override
            public void onFailure(int i, String s) {
                mOnclick = 2;
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound fields, which the response callbacks check for null.
        ButterKnife.unbind(this);
    }
}
