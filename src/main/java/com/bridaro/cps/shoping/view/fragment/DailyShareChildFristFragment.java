/*
 * Shows one category of daily-share items in a refreshable list and lets the user copy an item's
 * share token or start a share. onCreateView binds views, builds the adapter over mList, sends the
 * first page request and wires listeners; pull-to-refresh resets page to 1, and load-more reuses
 * the current page, both through initData. Copying depends on relation and special ids kept in
 * SharedPreUtil. When they are missing, the fragment calls bindTaoBaoRelation with a stored access
 * token, or startAccessTaobao to get a token in the embedded WebView, which then calls
 * bindTaoBaoRelation. onDestroyView cancels the latest list request and unbinds the views.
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//每日分享 子分类
public class DailyShareChildFristFragment extends Fragment {
    private DailyShareChildAdapter dailyShareChildAdapter;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.recyclerview_dailysharechild)
    GradientRecycleView recyclerviewDailysharechild;
    /**
     * Backing list given to the adapter; page-1 results replace its contents, while later pages go
     * to the adapter's addData.
     */
    private List<DayShareSecEntity.DatasBean> mList = new ArrayList<DayShareSecEntity.DatasBean>();
    /**
     * page is the next page to request: it starts at 1, advances after each accepted response and
     * is reset to 1 by pull-to-refresh.
     */
    private int page = 1, pageSize = 10;
    public int TYPESAVEIMAGE = 0;//保存图片
    public int SHAREWXCIRCLE = 1;//分享到微信朋友圈
    public int SHAREWX = 2;//分享到微信好友
    int size = 0;
    SaveImageDialog saveImageDialog = null;
    String mSaveMessage = "";
    @Bind(R.id.webView)
    WebView webView;
    private List<File> files = new ArrayList<File>();//分享的文件
    /**
     * Counter changed by the binding and authorization callbacks: incremented when the server
     * answers code 0, set to 2 when logout or authorization fails.
     */
    int mOnclick = 0;
    Bitmap mBitmap;
    /**
     * 判断用户是否可见
     */
    protected boolean isVisibleToUser = false;
    /**
     * 界面初始化赋值
     */
    protected boolean isViewInitiated = false;
    /**
     * 数据初始化赋值
     */
    protected boolean isDataInitiated = false;
    /**
     * Holds only the most recent list request; each initData call overwrites it, and onDestroyView
     * unsubscribes it.
     */
    private Subscription listSubscription;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_share_child, container, false);
        // Binding must come first because initview and initData dereference the bound recycler
        // view and refreshLayout fields.
        ButterKnife.bind(this, view);
        initview(view);
        // initData sends the first page request at once; initEvent then attaches the refresh,
        // load-more, copy and share listeners.
        initData();
        initEvent();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set once the host activity exists; read together with isDataInitiated in
        // setUserVisibleHint.
        isViewInitiated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser && !isDataInitiated && !isViewInitiated) {
        }
    }


    private void initview(View view) {
        // The adapter is built over mList itself, so setNewData(mList) in initData hands it the
        // same list object.
        dailyShareChildAdapter = new DailyShareChildAdapter(R.layout.item_daily_sharechild, mList);
        dailyShareChildAdapter.openLoadAnimation();
        recyclerviewDailysharechild.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewDailysharechild.setAdapter(dailyShareChildAdapter);
    }

    private void initData() {
        // The layout's own load-more is turned off, so paging past page 1 comes from the adapter's
        // RequestLoadMoreListener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAutoLoadMore(true);
        // Without arguments nothing is requested.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String total = bundle.getString("daily_share_category_name");
            int id = bundle.getInt("TYPE");
            String categoryId = "";
            // The name 全部 or an empty name sends an empty categoryId. Any other name sends the
            // TYPE int as text, e.g. TYPE 7 gives "7"; a missing TYPE gives "0".
            if (!TextUtils.isEmpty(total)) {
                if (total.equals("全部")) {
                    categoryId = "";
                } else {
                    categoryId = "" + id;
                }
            }
            // Fetched on an IO thread and delivered on the main thread, where the adapter and
            // refresh layout may be touched.
            listSubscription = RetrofitFactory.getInstence().API().getDayShareSec(CacheInfo.getUserID(getActivity()), categoryId, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<DayShareSecEntity>(getActivity()) {
                        @Override
                        protected void onSuccees(BaseEntity<DayShareSecEntity> t) throws Exception {
                            // The view may have been destroyed and unbound before the response
                            // arrives; returning here avoids touching null views.
                            if (refreshLayout == null) {
                                return;
                            }
                            // Both indicators are finished on every response, so whichever gesture
                            // started the request stops spinning.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            // Once the items already held reach the server's total, a later
                            // returned page is dropped and load-more is closed.
                            if (page > 1 && mList.size() >= t.getData().getTotal()) {
                                dailyShareChildAdapter.loadMoreComplete();
                                dailyShareChildAdapter.loadMoreEnd();
                            } else {
                                // Page 1 replaces the list, as after a refresh, and later pages
                                // append. Either way page then advances, so after page 1 loads,
                                // the next load-more asks for page 2.
                                if (page == 1) {
                                    mList.clear();
                                    if (t.getData().getDatas() != null) {
                                        mList.addAll(t.getData().getDatas());
                                    }
                                    dailyShareChildAdapter.setNewData(mList);
                                } else {
                                    dailyShareChildAdapter.addData(t.getData().getDatas());
                                }
                                page++;
                                dailyShareChildAdapter.loadMoreComplete();
                            }
                            // An empty or missing page also ends load-more, even when the total
                            // check above did not.
                            if (t.getData().getDatas() == null || t.getData().getDatas().size() == 0) {
                                dailyShareChildAdapter.loadMoreComplete();
                                dailyShareChildAdapter.loadMoreEnd();
                            }
                            isDataInitiated = true;
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            if (refreshLayout == null) {
                                return;
                            }
                            // On failure only the indicators stop; page is unchanged, so the next
                            // refresh or load-more asks for the same page again.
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
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting page before initData sends the response down the page-1 branch that
                // clears mList.
                page = 1;
                initData();
            }
        });
        dailyShareChildAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current page, which the last accepted response already advanced.
                initData();
            }
        });
        dailyShareChildAdapter.setOnCopyKLListener(new DailyShareChildAdapter.OnCopyKLListener() {
            @Override
            public void onCopyKLListener(final DayShareSecEntity.DatasBean item) {
                // Copying requires a shared login; otherwise the user is sent to LoginActivity.
                if (UserInfoUtils.isSharedLogin(getActivity())) {
                    String relationId = SharedPreUtil.getInstance(getActivity()).getString(Constants.RELATION_ID);
                    String specialId = SharedPreUtil.getInstance(getActivity()).getString(Constants.SPECIAL_ID);
                    // Binding is redone when both stored ids are empty or either is the text
                    // "null". In that case this tap only binds or authorizes and copies nothing,
                    // so a later tap does the copy.
                    if (TextUtils.isEmpty(relationId) && TextUtils.isEmpty(specialId) || relationId.equals("null") || specialId.equals("null")) {
                        // A stored access token lets binding skip authorization; an empty one
                        // starts the authorization flow, which stores a new token and then binds.
                        if (!TextUtils.isEmpty(SharedPreUtil.getInstance(getActivity()).getString(Constants.ACCESS_TOKEN))) {
                            bindTaoBaoRelation(SharedPreUtil.getInstance(getActivity()).getString(Constants.ACCESS_TOKEN), true);
                        } else {
                            startAccessTaobao(true);
                        }
                    } else {
                        // Only the first sub item's expired flag is checked; a value of 1 shows a
                        // toast and sends no detail request.
                        if (item.getSubList() != null && item.getSubList().size() > 0 && item.getSubList().get(0).getExpired() == 1) {
                            Toast.makeText(getActivity(), "商品已抢光", Toast.LENGTH_LONG).show();
                        } else {
                            // The item's url value is sent as the goods id to getGoodDetail.
                            String id = item.getUrl();
                            RetrofitFactory.getInstence().API().getGoodDetail(String.valueOf(id), CacheInfo.getUserID(getActivity()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<GoodDetailEntity>(getActivity()) {
                                        @Override
                                        protected void onSuccees(BaseEntity<GoodDetailEntity> t) throws Exception {
                                            GoodDetailEntity goodDetailEntity = t.getData();
                                            String taoToken = goodDetailEntity.getTaoToken();
                                            if (taoToken != null) {
                                                // Every ￥ is stripped before the token goes into the
                                                // share text, e.g. ￥AbC12￥ becomes AbC12, placed
                                                // between the opening bracket and the closing text.
                                                // A null token leaves only the prefix, because the
                                                // ternary also covers the closing text.
                                                taoToken = taoToken.replace("￥", "");
                                            }
                                            String tkl = "复製这条(" + (taoToken == null ? "" : taoToken + ")，进入【Tao宝】即可抢购");
                                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                            cm.setText(tkl);
                                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_LONG).show();
                                        }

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
                // Sharing ignores the item and runs only the bind-or-authorize step, using the
                // stored token when there is one.
                if (!TextUtils.isEmpty(SharedPreUtil.getInstance(getActivity()).getString(Constants.ACCESS_TOKEN))) {
                    bindTaoBaoRelation(SharedPreUtil.getInstance(getActivity()).getString(Constants.ACCESS_TOKEN), true);
                } else {
                    startAccessTaobao(true);
                }
            }
        });
    }

    /**
     * 绑定淘宝
     */
    public void bindTaoBaoRelation(String token, final boolean isShare) {
        Integer.parseInt(CacheInfo.getUserInfoFromCache(getActivity()).getId());
        SharedPreUtil.getInstance(getActivity()).getString(Constants.TOKEN);
        // Sends the user id and token to bindRelation, and the reply code decides the result. Code
        // -1 clears the stored token and shows the server message. Code 1 stores the relation and
        // special ids that copy taps check. Code 0 asks for real-name details.
        RetrofitFactory.getInstence().API().bindRelation(CacheInfo.getUserID(getActivity()), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindRelationEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<BindRelationEntity> t) throws Exception {
                        if (t.getCode() == -1) {
                            // Clearing ACCESS_TOKEN makes the next copy or share tap go through
                            // startAccessTaobao instead of reusing this token.
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (t.getCode() == 1) {
                            String relationId = t.getCustomer().getRelationId();
                            String specialId = t.getCustomer().getSpecialId();
                            // Once these hold real ids, the next copy tap skips binding and goes
                            // straight to the goods detail request.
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
                        // Any failure, network or otherwise, also drops the stored token, so the
                        // next attempt authorizes again.
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                    }
                });
    }

    /**
     * 开始淘宝授权
     */
    private void startAccessTaobao(final boolean isShare) {
        Log.d("123", "GoodsDetailActivity startAccessTaobao");
        // Logout runs first. auth is called only if the session is not valid afterwards, and the
        // authorization page opens only if auth leaves a valid session.
        final LoginService loginService = MemberSDK.getService(LoginService.class);

        loginService.logout(getActivity(), new LogoutCallback() {
            @Override
            public void onSuccess() {
                if (!(loginService != null && loginService.checkSessionValid())) {

                    loginService.auth(new LoginCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            LoginService loginService = MemberSDK.getService(LoginService.class);
                            System.out.println("淘宝--已授权");
                            if (loginService.checkSessionValid()) {
                                // The WebView is shown for the authorization page and hidden again
                                // once a URL containing the token finishes loading.
                                webView.setVisibility(View.VISIBLE);
                                //1.使用show params
                                AlibcShowParams showParams = new AlibcShowParams();
                                showParams.setOpenType(OpenType.Auto);
                                showParams.setClientType("taobao");
                                showParams.setBackUrl("");
                                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

//设置taoke params
                                AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");

//设置淘客传参
                                Map<String, String> trackParams = new HashMap<String, String>();
                                // The authorization page loads into the fragment's WebView with
                                // the client below, so its redirects stay there and can be
                                // inspected.
                                AlibcTrade.openByUrl(getActivity(), "", "https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&state=1212&view=wap", webView
                                        , new WebViewClient() {
                                            @Override
                                            public void onPageFinished(WebView view, String url) {
                                                if (url.contains("access_token")) {
                                                    webView.setVisibility(View.GONE);
                                                    // Takes the text from access_token up to
                                                    // &token_type, or to the end when &token_type is
                                                    // absent or comes earlier, then drops the 13
                                                    // characters of access_token=. For example,
                                                    // …#access_token=ab12&token_type=bearer gives
                                                    // access_token=ab12 and then ab12, which is stored
                                                    // and passed to bindTaoBaoRelation.
                                                    int x = url.indexOf("access_token");
                                                    int y = url.indexOf("&token_type") > x ? url.indexOf("&token_type") : url.length();
                                                    String access_token = url.substring(x, y);
                                                    String substring = access_token.substring(13);
                                                    SharedPreUtil.getInstance(getActivity()).saveParam(Constants.ACCESS_TOKEN, substring);
                                                    bindTaoBaoRelation(substring, isShare);
                                                }
                                            }

                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                // Loading every URL in the same view keeps redirects
                                                // inside it, so onPageFinished sees the one carrying
                                                // the token.
                                                view.loadUrl(url);
                                                return true;
                                            }
                                        }
                                        , new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
                                            @Override
                                            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                                //交易成功回调
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                //交易失败回调
                                                if (code == -1) {
                                                    // Only code -1 is shown to the user; other trade
                                                    // failures produce no message.
                                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            //授权异常
                            mOnclick = 2;
                            Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, String s) {
                //授权异常
                mOnclick = 2;
                // A logout failure stops the flow before auth and is handled the same way as an
                // auth failure.
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the latest list request before ButterKnife.unbind nulls the views; any other
        // response that still arrives returns early on its refreshLayout null check.
        if (listSubscription != null) {
            listSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

}
