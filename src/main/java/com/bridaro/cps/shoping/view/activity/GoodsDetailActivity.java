/*
 * Shows one product's detail screen: an image banner, prices, coupon and commission figures,
 * seller scores, an embedded description page and a paged grid of related items. onCreate reads
 * the "TYPE" extra, which decides which source entity arrives in the intent and which of getData,
 * getTBKData or getGoodsTBKData fills the views. Each success handler then saves a local browse
 * record, starts related-items paging and requests the share link. Taps read the relation id,
 * special id and access token kept in SharedPreUtil, and run Baichuan authorization or
 * bindTaoBaoRelation first when these are missing.
 */
package com.bridaro.cps.shoping.view.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CollctionBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BindRelationEntity;
import com.bridaro.cps.shoping.model.entity.GoodDetailEntity;
import com.bridaro.cps.shoping.model.entity.GoodsDetailEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.TbkGoodsEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.DoubleUtils;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.utils.LogUtil;
import com.bridaro.cps.shoping.utils.NormalUtil;
import com.bridaro.cps.shoping.utils.PreferencesUtils;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.App;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.xutils.ex.DbException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements Serializable {
    private static OkHttpClient client = new OkHttpClient();
    /**
     * The views from here on are injected by ButterKnife from activity_goods_detail. initData
     * touches lltLoading straight after super.onCreate, so binding must already be complete at
     * that point.
     */
    @Bind(R.id.iv_btn_back)
    ImageView ivBtnBack;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.textview_manager)
    TextView mTextViweManager;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.ban_goods_image)
    Banner banGoodsImage;
    @Bind(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @Bind(R.id.tv_get_stamps)
    TextView tvGetStamps;
    @Bind(R.id.tv_stamps_value)
    TextView tvStampsValue;
    @Bind(R.id.tv_quanhoujia)
    TextView tvQuanhoujia;
    @Bind(R.id.tv_goods_qixian)
    TextView tvGoodsQixian;
    @Bind(R.id.tv_goods_xiaoliang)
    TextView tvGoodsXiaoliang;
    @Bind(R.id.tv_goods_yuanjia)
    TextView tvGoodsYuanjia;
    @Bind(R.id.tv_seller_name)
    TextView tvSellerName;
    @Bind(R.id.lin_get_stamps)
    LinearLayout linGetStamps;
    @Bind(R.id.tv_arg_1)
    TextView tvArg1;
    @Bind(R.id.tv_arg_2)
    TextView tvArg2;
    @Bind(R.id.tv_arg_3)
    TextView tvArg3;
    @Bind(R.id.lin_share)
    LinearLayout linShare;
    @Bind(R.id.lin_collect)
    LinearLayout linCollect;
    @Bind(R.id.lin_quanhoujia)
    LinearLayout linQuanhoujia;
    @Bind(R.id.lin_buy)
    LinearLayout linBuy;
    @Bind(R.id.wv_goods_detail)
    WebView wvGoodsDetail;
    @Bind(R.id.rlv)
    RecyclerView rlv;
    @Bind(R.id.rl_seller_name)
    LinearLayout rlSellerName;
    @Bind(R.id.tv_quanhoujia_bottom)
    TextView tvQuanhoujiaBottom;
    @Bind(R.id.tv_yongjin_num)
    TextView tv_yongjin_num;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.lin_collect2)
    LinearLayout linCollect2;
    @Bind(R.id.rlt_msg)
    RelativeLayout rltMsg;
    @Bind(R.id.ll_more_comm)
    RelativeLayout ll_more_comm;
    @Bind(R.id.iv_detail_close_msg)
    ImageView ivDetailCloseMsg;
    @Bind(R.id.tv_lock)
    TextView tvLock;
    @Bind(R.id.wv_null)
    WebView wvNull;
    @Bind(R.id.rl_goods_bottom)
    RelativeLayout rl_goods_bottom;
    @Bind(R.id.paddingtop)
    RelativeLayout paddingtop;
    /**
     * Whichever of these three a launch type fills decides the item id and prices used later.
     * addBrowse, toTaobao and the collect handler each take the first non-null one, but in their
     * own order, so a maintainer adding a source must update all three.
     */
    private GoodsDetailEntity detailEntity;
    private LikeGuessEntity likeGuessEntity;
    private GoodDetailEntity goodDetailEntity;
    /**
     * Set by both TBK requests. toShareComission does nothing for types 3 to 5 while this is still
     * null, i.e. before the detail response has arrived.
     */
    private TbkGoodsEntity tbkGoodsEntity;
    private Context mContext;
    /**
     * The item id used for related-items paging, browse records and the share link. Types 3, 4 and
     * 5 set it in onCreate; types 1, 2 and 7 only get it once getData succeeds.
     */
    private String itemId;
    private List<LikeGuessEntity> mList = new ArrayList<>();
    /**
     * Next related-items page to request, starting at 1. getLikeData increments it after each page
     * it adds and stops paging when it reaches 5, so at most pages 1 to 4 are shown.
     */
    private int page = 1;
    private HomeAdapter homeAdapter;
    @Bind(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;
    /**
     * Image address forwarded to the share screen under "url"; it comes from the intent for types
     * 1, 2 and 7 and from the entity's outIcon otherwise.
     */
    private String baseImageUrl;
    /**
     * Launch mode from the "TYPE" extra, default 1. It picks the request that fills the screen,
     * which rows are visible, the saved category, the share link type and what the share screen
     * receives.
     */
    private int type;
    @Bind(R.id.im_logo)
    ImageView imLogo;
    @Bind(R.id.iv_save_image)
    ImageView ivSaveImage;
    @Bind(R.id.llt_loading)
    LinearLayout lltLoading;
    @Bind(R.id.cainixihuan)
    TextView cainixihuan;
    private boolean isAccessTaobao = false;
    //整个url
    String Allurl;

    @Override
    public int bindLayout() {
        // Layout resource handed to the base activity; the @Bind ids above must exist in it.
        return R.layout.activity_goods_detail;
    }

    /**
     * Collected flag taken from the detail response and flipped locally after each successful
     * collect request; setCollectStatus mirrors it in the icon and label.
     */
    private boolean isCollect;
    /**
     * Assigned in onCreate after the requests are started. Responses are delivered later on the
     * main thread, so it is set before any success handler calls VIP.equals, unless onCreate
     * returned early.
     */
    private String VIP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is removed and the status bar made translucent before views are filled;
        // initData then shows the loading overlay that the request callbacks later hide.
        removeToolBar();
        setTranslucentStatus();
        initData();
        getToolbarTitle().setText("商品详情");
        // Bottom padding is 1.5 times the status bar height, truncated to int: a 25 px status bar
        // gives 37 px, a 24 px one gives 36 px.
        paddingtop.setPadding(0, 0, 0, (int) (AppUtils.getStatusBarHeight(this) * 1.5));
        // setFlags replaces every paint flag at once, so anti-aliasing is set again together with
        // the strike-through used for the original price.
        tvGoodsYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The banner hands each image to Glide, which shows the placeholder mipmap until the
        // picture has loaded.
        banGoodsImage.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).placeholder(R.mipmap.icon_weijiazai).into(imageView);
            }
        });
        banGoodsImage.isAutoPlay(true);
        banGoodsImage.setDelayTime(3000);
        mContext = this;
        banGoodsImage.setIndicatorGravity(7);
        banGoodsImage.setBannerStyle(2);
        // JavaScript must be on for the injected image-resizing script in MyWebViewClient; caching
        // is disabled so each open fetches the description again.
        wvGoodsDetail.getSettings().setJavaScriptEnabled(true);
        wvGoodsDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        wvGoodsDetail.getSettings().setDomStorageEnabled(true);
        final Intent intent = getIntent();
        // A missing "TYPE" falls back to 1. isTmall becomes the int extra as text, default 1
        // giving "1", which overwrites the field's initial "0" and later picks the title badge and
        // the saved category.
        type = intent.getIntExtra("TYPE", 1);
        isTmall = "" + intent.getIntExtra("isTmall", 1);
        Log.e("123", "GoodsDetailActivity onCreate id == " + type);
        switch (type) {
            case 1:
                baseImageUrl = intent.getStringExtra("url");
                // "id" may arrive as a String or an int. When getStringExtra returns null the int
                // extra is used, so putExtra("id", 42) gives "42" and a missing id gives "0".
                getData(intent.getStringExtra("id") == null ? intent.getIntExtra("id", 0) + "" : intent.getStringExtra("id"));
                linCollect.setVisibility(View.VISIBLE);
                break;
            case 3:
                //猜你喜欢过来
                likeGuessEntity = (LikeGuessEntity) intent.getSerializableExtra("title");
                // Without this entity onCreate returns here, so user info, the related grid,
                // load-more and the close button are never set up and VIP stays unset.
                if (likeGuessEntity == null) return;
                baseImageUrl = likeGuessEntity.getOutIcon();
                getTBKData(likeGuessEntity.getItemId());
                itemId = likeGuessEntity.getItemId();
                linCollect.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Type 4 takes a GoodsDetailEntity under "data" and fetches the same TBK detail as
                // type 3, but getGoodsTBKData fills prices and title from this entity instead.
                detailEntity = (GoodsDetailEntity) intent.getSerializableExtra("data");
                baseImageUrl = detailEntity.getOutIcon();
                itemId = detailEntity.getItemId();
                getGoodsTBKData(itemId);
                linCollect.setVisibility(View.VISIBLE);
                break;
            case 5:
                likeGuessEntity = (LikeGuessEntity) intent.getSerializableExtra("data");
                baseImageUrl = likeGuessEntity.getOutIcon();
                itemId = likeGuessEntity.getItemId();
                // Type 5 starts loading the description page from the item id at once, before the
                // TBK detail returns; getTBKData later configures the WebView again and reloads
                // the same page.
                setWebView(itemId);
                getTBKData(likeGuessEntity.getItemId());
                linCollect.setVisibility(View.VISIBLE);
                break;
            // Types 2 and 7 share type 1's request; getData then shows the returned HTML content
            // instead of the remote page, and dismissView below swaps the coupon rows for the buy
            // button.
            case 2:
            case 7:
                baseImageUrl = intent.getStringExtra("url");
                getData(intent.getStringExtra("id") == null ? intent.getIntExtra("id", 0) + "" : intent.getStringExtra("id"));
                linCollect.setVisibility(View.VISIBLE);
                break;
        }
        // Refreshes the stored relation and special ids in the background; the tap handlers read
        // them from SharedPreUtil, not from this response.
        getUserInfo();
        VIP = CacheInfo.getUserVIP(this);
        // Both branches make the upgrade row visible; only its two texts differ for customer level
        // 4.
        if (CacheInfo.getcustomerVip(this) == 4) {
            mTextViweManager.setText("你已尊享额外35%收益");
            ll_more_comm.setVisibility(View.VISIBLE);
            tvLock.setText("去查看  >");
        } else {
            ll_more_comm.setVisibility(View.VISIBLE);
            tvLock.setText("去升级  >");

        }
        // Two-column grid for related items. The adapter starts with mList, the same list the
        // click listener indexes by position.
        rlv.setLayoutManager(new GridLayoutManager(this, 2));
        homeAdapter = new HomeAdapter(R.layout.item_priduct_sum, mList);
        rlv.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false));
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        rlv.setAdapter(homeAdapter);
        // Tapping a related item stacks a new detail screen in type 3 mode, passing the
        // LikeGuessEntity under "title" and its int tmall flag under "isTmall", which is exactly
        // what the type 3 branch reads.
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent1 = new Intent(this, GoodsDetailActivity.class);
            intent1.putExtra("TYPE", 3);
            intent1.putExtra("title", mList.get(position));
            intent1.putExtra("isTmall", mList.get(position).getTmall());
            startActivity(intent1);
        });

        // 猜你喜欢的上拉加载
        refreshlayout.setEnableLoadmore(true);
        // Pull-to-refresh is off and only load-more is on. Each load-more asks for the current
        // itemId, which for types 1, 2 and 7 is null until getData has returned.
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setAutoLoadMore(true);
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                getLikeData(itemId);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });
        // Types 1 and 3 show seller, original price, coupon and coupon-price rows and hide the buy
        // button; 2 and 7 do the reverse; 4 and 5 keep the layout's default visibility.
        switch (type) {
            case 1:
                showView();
                break;
            case 2:
            case 7:
                dismissView();
                break;
            case 3:
                showView();
                break;
        }

        // Only the message strip's close icon is wired here; every other button goes through the
        // @OnClick handler.
        inteEvent();
    }

    /**
     * Shows the loading overlay and turns ivSaveImage one full turn over two seconds. The
     * animation does not repeat, and the overlay stays until a request callback hides it.
     */
    private void initData() {
        lltLoading.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivSaveImage, "rotation", 360f);
        animator.setDuration(2000);
        animator.start();
    }

    private void inteEvent() {
        ivDetailCloseMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rltMsg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the relation and special ids from the user record, then reads them back from
     * SharedPreUtil only to log them. Code and network errors are ignored, so previously stored
     * ids remain in use.
     */
    private void getUserInfo() {
        RetrofitFactory.getInstence().API()
                .getUserInfo(CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>() {

                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, t.getData().getRelationId());
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, t.getData().getSpecialId());
                        String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                        String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                        Log.d("123", "GoodsDetailActivity getUserInfo relationId " + relationId + " specialId " + specialId);
                        LogUtil.i("登录信息 微信 relationId=" + relationId + " specialId=" + specialId);
                    }

                    @Override
                    protected void onCodeError(BaseEntity<UserEntity> t) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Layout for coupon-style items: seller, prices and coupon rows shown, buy button hidden.
     * dismissView below is its exact inverse for types 2 and 7.
     */
    private void showView() {
        rlSellerName.setVisibility(View.VISIBLE);
        tvGoodsYuanjia.setVisibility(View.VISIBLE);
        linGetStamps.setVisibility(View.VISIBLE);
        linQuanhoujia.setVisibility(View.VISIBLE);
        linBuy.setVisibility(View.GONE);

    }

    private void dismissView() {
        rlSellerName.setVisibility(View.GONE);
        tvGoodsYuanjia.setVisibility(View.GONE);
        linGetStamps.setVisibility(View.GONE);
        linQuanhoujia.setVisibility(View.GONE);
        linBuy.setVisibility(View.VISIBLE);
    }

    /**
     * Requests one page of related items for goodsId at the current page number. Success handlers
     * of all three detail requests call it once, and later calls come from the load-more listener.
     */
    private void getLikeData(String goodsId) {
        RetrofitFactory.getInstence().API()
                .getLickGuess(CacheInfo.getUserID(this), goodsId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<LikeGuessEntity>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<LikeGuessEntity>> t) throws Exception {
                        // The spinner is stopped on every success outcome, including an empty
                        // page, so load-more can trigger again.
                        refreshlayout.finishLoadmore();
                        // A null or empty page hides the heading and ends paging. This also
                        // happens on a later page, hiding the heading while earlier items stay in
                        // the grid.
                        if (t.getData() == null || t.getData().size() <= 0) {
                            cainixihuan.setVisibility(View.GONE);
                            //关闭加载更多
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                        } else {
                            cainixihuan.setVisibility(View.VISIBLE);
                            // Checked before adding, so the page-5 response is dropped. Trace:
                            // calls with page 1, 2, 3 and 4 add items and leave page at 5; the
                            // next call shows the all-loaded toast and ends paging.
                            if (page == 5) {
                                //关闭加载更多
                                homeAdapter.loadMoreComplete();
                                homeAdapter.loadMoreEnd();
                                Toast.makeText(GoodsDetailActivity.this, "已全部加载", Toast.LENGTH_LONG).show();
                            } else {
                                // Page 1 replaces the adapter data and clears mList; later pages
                                // append. mList receives the same items each time so that
                                // position-based clicks find the right entity.
                                if (page == 1) {
                                    mList.clear();
                                    homeAdapter.setNewData(t.getData());
                                } else {
                                    homeAdapter.addData(t.getData());
                                }
                                mList.addAll(t.getData());
                                page++;
                                homeAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure only the spinner stops; page stays the same, so the next
                        // load-more retries that page.
                        refreshlayout.finishLoadmore();
                    }
                });
    }

    /**
     * Re-runs the whole onCreate sequence with no saved state, which re-reads the launching intent
     * and fires every request again.
     */
    public void refresh() {
        onCreate(null);
    }

    /**
     * Detail request for types 3 and 5. Title, images, seller nick, sales volume and the
     * description id come from the response, while prices, coupon and commission come from
     * likeGuessEntity.
     */
    private void getTBKData(String id) {
        RetrofitFactory.getInstence().API()
                .getTbkGoodDetail(CacheInfo.getUserID(this), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TbkGoodsEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<TbkGoodsEntity> t) throws Exception {
                        // The progress dialog and loading overlay are hidden first, so the screen
                        // is revealed even if a later line throws.
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                        tbkGoodsEntity = t.getData();
                        // When the list entry carried no commission, the response's commission is
                        // written into the entity, so the share, savings and commission texts
                        // below and later browse and collect records all see it.
                        if (TextUtils.isEmpty(likeGuessEntity.getMineCommision())) {
                            likeGuessEntity.setMineCommision("" + t.getData().getCommision());
                        }
                        isCollect = t.getData().isCollected();
                        setCollectStatus();
                        // Validity is hidden only when the end date is null; otherwise the start
                        // date is read as well and dashes become dots, e.g. 2020-01-02 becomes
                        // 2020.01.02.
                        if (likeGuessEntity.getCouponEndDate() == null) {
                            tvGoodsQixian.setVisibility(View.GONE);
                        } else {
                            tvGoodsQixian.setText("使用期限：" + likeGuessEntity.getCouponStartDate().replace("-", ".") + "-" + likeGuessEntity.getCouponEndDate().replace("-", "."));
                        }
                        // The coupon row hides for an empty amount or exactly "0.0". The
                        // comparison is on the text, so "0" or "0.00" keep the row visible.
                        if (TextUtils.isEmpty(likeGuessEntity.getCouponAmount()))
                            linGetStamps.setVisibility(View.GONE);
                        else {
                            if (likeGuessEntity.getCouponAmount().equals("0.0")) {
                                linGetStamps.setVisibility(View.GONE);
                            }
                        }
                        tvStampsValue.setText(likeGuessEntity.getCouponAmount());
                        tv_share.setText("分享得\n¥ " + likeGuessEntity.getMineCommision());
                        // The purchase-savings text combines commission and coupon amount through
                        // DoubleUtils.adds.
                        tvQuanhoujiaBottom.setText("购买省\n¥ " + DoubleUtils.adds(likeGuessEntity.getMineCommision(), likeGuessEntity.getCouponAmount()));
                        tv_yongjin_num.setText("预估佣金¥" + likeGuessEntity.getMineCommision());
                        tvGoodsYuanjia.setText("原价  ¥" + likeGuessEntity.getPrice());
                        tvQuanhoujia.setText("￥" + likeGuessEntity.getDiscountPrice());
                        if (!VIP.equals("1")) {
                        }
                        // The seller block is shown only when the response has a nick. The logo
                        // falls back to icon_shoplogo on a load error, and the three scores come
                        // from the list entity.
                        if (StringUtils.isEmpty(t.getData().getNick())) {
                            rlSellerName.setVisibility(View.GONE);
                        } else {
                            Glide.with(GoodsDetailActivity.this).load(likeGuessEntity.getSellerLogo()).error(R.mipmap.icon_shoplogo).into(imLogo);
                            tvSellerName.setText(t.getData().getNick());
                            tvArg1.setText("商品描述: " + likeGuessEntity.getDsr());
                            tvArg2.setText("买家服务: " + likeGuessEntity.getDse());
                            tvArg3.setText("物流服务: " + likeGuessEntity.getDss());
                        }

                        // Same WebView set-up as setWebView: wide viewport, overview mode, no
                        // zoom, UTF-8 text, single-column layout and JavaScript on.
                        wvGoodsDetail.getSettings().setUseWideViewPort(true);
                        wvGoodsDetail.getSettings().setLoadWithOverviewMode(true);
                        wvGoodsDetail.getSettings().setDisplayZoomControls(false);
                        wvGoodsDetail.getSettings().setBuiltInZoomControls(false);
                        wvGoodsDetail.getSettings().setSupportZoom(false);
                        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        wvGoodsDetail.setWebChromeClient(new WebChromeClient());
                        wvGoodsDetail.getSettings().setDefaultTextEncodingName("UTF-8");
                        wvGoodsDetail.getSettings().setBlockNetworkImage(false);
                        WebSettings settings = wvGoodsDetail.getSettings();
                        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        settings.setJavaScriptEnabled(true);
                        // Returning true swallows every link tap inside the description page. The
                        // inherited onPageFinished still runs, so images are resized after each
                        // load.
                        wvGoodsDetail.setWebViewClient(new MyWebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return true;
                            }
                        });
                        // 5.0 以上允许页面混合加载 http 与 https 内容
                        if (Build.VERSION.SDK_INT >= 21) {
                            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        // The description page is keyed by the numIid from the response, not by
                        // the id passed in.
                        wvGoodsDetail.loadUrl("https://mdetail.tmall.com/templates/pages/desc?id=" + t.getData().getNumIid());
                        // "0" selects one badge icon; any other value, including "1" and the empty
                        // string, selects the other.
                        if (!TextUtils.isEmpty(isTmall) && isTmall.equals("0")) {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_taobaos, t.getData().getTitle()));
                        } else {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_tianma, t.getData().getTitle()));
                        }

                        tvGoodsXiaoliang.setText(t.getData().getVolume() + "笔成交");
                        // When the response has no small images, the banner falls back to a
                        // single-item list holding pictUrl.
                        if (t.getData().getSmallImages() != null && t.getData().getSmallImages().size() > 0) {
                            banGoodsImage.setImages(t.getData().getSmallImages());
                        } else {
                            List<String> bannerList = new ArrayList<>();
                            bannerList.add(t.getData().getPictUrl());
                            banGoodsImage.setImages(bannerList);
                        }
                        banGoodsImage.start();
                        discussProgressDialog();
                        // Order after display: save the browse record, start related-items paging,
                        // then request the share link with link type 1, where setTheUrl falls back
                        // to t.getId() if itemId is empty.
                        addBrowse();
                        getLikeData(itemId);
                        Log.d("getTheididid", itemId + "-----" + id + "-----" + t.getId() + "-----" + t.getData().getNumIid());
                        setTheUrl(1, itemId, CacheInfo.getUserID(mContext), t.getId());
                        Log.d("getTheididid", "" + Allurl);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Detail request for type 4. It matches getTBKData except that title, prices, dates and the
     * description id come from detailEntity, and the seller logo is not loaded.
     */
    private void getGoodsTBKData(String id) {
        RetrofitFactory.getInstence().API()
                .getTbkGoodDetail(CacheInfo.getUserID(this), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TbkGoodsEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<TbkGoodsEntity> t) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                        tbkGoodsEntity = t.getData();
                        if (TextUtils.isEmpty(detailEntity.getMineCommision())) {
                            detailEntity.setMineCommision("" + t.getData().getCommision());
                        }
                        // Validity is shown only when both dates are non-empty, so a missing end
                        // date hides the row instead of reaching the replace calls.
                        if (!TextUtils.isEmpty(detailEntity.getCouponStartDate()) && !TextUtils.isEmpty(detailEntity.getCouponEndDate())) {
                            tvGoodsQixian.setText("使用期限：" + detailEntity.getCouponStartDate().replace("-", ".") + "-" + detailEntity.getCouponEndDate().replace("-", "."));
                        } else {
                            tvGoodsQixian.setVisibility(View.GONE);
                        }
                        isCollect = t.getData().isCollected();
                        setCollectStatus();
                        if (TextUtils.isEmpty(detailEntity.getCouponAmount())) {
                            linGetStamps.setVisibility(View.GONE);
                        } else {
                            if (detailEntity.getCouponAmount().equals("0.0")) {
                                linGetStamps.setVisibility(View.GONE);

                            }
                        }
                        // Unlike getTBKData, an empty coupon amount also hides the value text
                        // itself, not just the coupon row.
                        if (!TextUtils.isEmpty(detailEntity.getCouponAmount())) {
                            tvStampsValue.setText(detailEntity.getCouponAmount());
                        } else {
                            tvStampsValue.setVisibility(View.GONE);
                        }
                        tvQuanhoujiaBottom.setText("购买省\n¥ " + DoubleUtils.adds(String.valueOf(detailEntity.getMineCommision()), detailEntity.getCouponAmount()));
                        tvGoodsYuanjia.setText("原价  ¥" + detailEntity.getPrice());
                        tvQuanhoujia.setText("￥" + detailEntity.getDiscountPrice());
                        tv_yongjin_num.setText("预估佣金¥" + detailEntity.getMineCommision());
                        tv_share.setText("分享得\n¥ " + detailEntity.getMineCommision());
                        if (!VIP.equals("1")) {
                        }
                        if (StringUtils.isEmpty(t.getData().getNick())) {
                            rlSellerName.setVisibility(View.GONE);
                        } else {
                            tvSellerName.setText(t.getData().getNick());
                            tvArg1.setText("商品描述: " + detailEntity.getDsr());
                            tvArg2.setText("买家服务: " + detailEntity.getDse());
                            tvArg3.setText("物流服务: " + detailEntity.getDss());
                        }
                        wvGoodsDetail.getSettings().setUseWideViewPort(true);
                        wvGoodsDetail.getSettings().setLoadWithOverviewMode(true);
                        wvGoodsDetail.getSettings().setDisplayZoomControls(false);
                        wvGoodsDetail.getSettings().setBuiltInZoomControls(false);
                        wvGoodsDetail.getSettings().setSupportZoom(false);
                        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        wvGoodsDetail.setWebChromeClient(new WebChromeClient());
                        wvGoodsDetail.getSettings().setDefaultTextEncodingName("UTF-8");
                        wvGoodsDetail.getSettings().setBlockNetworkImage(false);
                        WebSettings settings = wvGoodsDetail.getSettings();
                        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        settings.setJavaScriptEnabled(true);
                        wvGoodsDetail.setWebViewClient(new MyWebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return true;
                            }
                        });
                        // 5.0 以上允许页面混合加载 http 与 https 内容
                        if (Build.VERSION.SDK_INT >= 21) {
                            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        // The description is keyed by detailEntity's item id rather than the
                        // response's numIid.
                        wvGoodsDetail.loadUrl("https://mdetail.tmall.com/templates/pages/desc?id=" + detailEntity.getItemId());
                        if (!TextUtils.isEmpty(isTmall) && isTmall.equals("0")) {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_taobaos, detailEntity.getName()));
                        } else {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_tianma, detailEntity.getName()));
                        }
                        tvGoodsXiaoliang.setText(t.getData().getVolume() + "笔成交");
                        if (t.getData().getSmallImages() != null && t.getData().getSmallImages().size() > 0) {
                            banGoodsImage.setImages(t.getData().getSmallImages());
                        } else {
                            List<String> bannerList = new ArrayList<>();
                            bannerList.add(t.getData().getPictUrl());
                            banGoodsImage.setImages(bannerList);
                        }
                        banGoodsImage.start();
                        discussProgressDialog();
                        getLikeData(itemId);
                        addBrowse();
                        setTheUrl(1, itemId, CacheInfo.getUserID(mContext), t.getId());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Initial "0" is always overwritten in onCreate before any request can complete, so the
     * handlers see the intent's value.
     */
    private String isTmall = "0";

    /**
     * Detail request for types 1, 2 and 7, keyed by the local id. All displayed values come from
     * the response, itemId is learned here, and on failure the screen closes.
     */
    private void getData(String id) {
        LogUtil.i("商品详情" + id);
        RetrofitFactory.getInstence().API()
                .getGoodDetail(id, CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodDetailEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<GoodDetailEntity> t) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                        goodDetailEntity = t.getData();
                        Log.d("123", "GoodsDetailActivity GoodDetailEntity content == " + goodDetailEntity.getContent() + "\n itemId == " + goodDetailEntity.getItemId() +
                                "\n couponUrl == " + goodDetailEntity.getCouponUrl());
                        // The image URLs are copied into a new list for the banner; the click
                        // handler reads goodDetailEntity's list again when tapped.
                        ArrayList<String> imageList = new ArrayList<>();
                        //遍历
                        for (String imageList1 : t.getData().getImageUrls()) {
                            imageList.add(imageList1);
                        }
                        //添加
                        banGoodsImage.setImages(imageList);
                        banGoodsImage.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // ShowPictureActivity receives the banner's window coordinates,
                                // the full image list as JSON, the tapped position and fixed grid
                                // settings: three columns, 3 dp spacing, type 1 and no animation.
                                Intent intent = new Intent(GoodsDetailActivity.this, ShowPictureActivity.class);
                                Bundle bundle = new Bundle();
                                //获取当前图片在页面的位置坐标
                                int[] location = new int[2];
                                banGoodsImage.getLocationInWindow(location);
                                int finalMLeft = location[0];
                                int finalMTop = location[1];
                                bundle.putInt("x", finalMLeft);
                                bundle.putInt("y", finalMTop);
                                Gson gson = new Gson();
                                List<String> list = goodDetailEntity.getImageUrls();
                                bundle.putString("imgdatas", gson.toJson(list));
                                bundle.putInt("position", position);
                                bundle.putInt("column_num", 3);
                                bundle.putInt("type", 1);
                                bundle.putBoolean("animation", false);
                                bundle.putInt("horizontal_space", NormalUtil.dip2px(GoodsDetailActivity.this, 3));
                                bundle.putInt("vertical_space", NormalUtil.dip2px(GoodsDetailActivity.this, 3));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });

                        banGoodsImage.start();
                        // Only the start date is checked, yet the end date is read too; with no
                        // start date the validity row keeps its layout text.
                        if (!TextUtils.isEmpty(t.getData().getCouponStartDate())) {
                            tvGoodsQixian.setText("使用期限：" + t.getData().getCouponStartDate().replace("-", ".") + "-" + t.getData().getCouponEndDate().replace("-", "."));
                        }
                        if (TextUtils.isEmpty(t.getData().getCouponAmount()))
                            linGetStamps.setVisibility(View.GONE);
                        else {
                            if (t.getData().getCouponAmount().equals("0.0")) {
                                linGetStamps.setVisibility(View.GONE);
                            }
                        }
                        tvStampsValue.setText(t.getData().getCouponAmount());
                        wvGoodsDetail.getSettings().setUseWideViewPort(true);
                        wvGoodsDetail.getSettings().setLoadWithOverviewMode(true);
                        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        wvGoodsDetail.setWebChromeClient(new WebChromeClient());
                        wvGoodsDetail.getSettings().setDefaultTextEncodingName("UTF-8");
                        wvGoodsDetail.getSettings().setBlockNetworkImage(false);
                        WebSettings settings = wvGoodsDetail.getSettings();
                        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        settings.setJavaScriptEnabled(true);
                        wvGoodsDetail.setWebViewClient(new MyWebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return true;
                            }
                        });
                        // 5.0 以上允许页面混合加载 http 与 https 内容
                        if (Build.VERSION.SDK_INT >= 21) {
                            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                        }
                        // Types 2 and 7 render the HTML content from the response with a null base
                        // URL, so relative links in it cannot resolve; other types load the remote
                        // description page.
                        if (type == 2 || type == 7) {
                            wvGoodsDetail.loadDataWithBaseURL(null, t.getData().getContent(), "text/html", " charset=UTF-8", null);
                        } else {
                            wvGoodsDetail.loadUrl("https://mdetail.tmall.com/templates/pages/desc?id=" + t.getData().getItemId());
                        }
                        tvGoodsYuanjia.setText("原价  ￥" + t.getData().getPrice());
                        tvQuanhoujia.setText("¥" + t.getData().getDiscountPrice());
                        tvGoodsXiaoliang.setText(t.getData().getSellNum() + "笔成交");
                        // The savings text is set only when both commission and coupon amount are
                        // present; otherwise the layout's text remains.
                        if (!TextUtils.isEmpty(t.getData().getMineCommision()) && !TextUtils.isEmpty(t.getData().getCouponAmount())) {
                            tvQuanhoujiaBottom.setText("购买省\n¥ " + DoubleUtils.adds(t.getData().getMineCommision(), t.getData().getCouponAmount()));
                        }
                        tv_yongjin_num.setText("预估佣金¥" + t.getData().getMineCommision());
                        tv_share.setText("分享得\n¥ " + t.getData().getMineCommision());
                        if (!VIP.equals("1")) {

                        }
                        if (StringUtils.isEmpty(t.getData().getNick())) {
                            rlSellerName.setVisibility(View.GONE);
                        } else {
                            Glide.with(GoodsDetailActivity.this).load(t.getData().getSellerLogo()).error(R.mipmap.icon_shoplogo).into(imLogo);
                            tvSellerName.setText(t.getData().getNick());
                            tvArg1.setText("商品描述: " + t.getData().getDsr());
                            tvArg2.setText("买家服务: " + t.getData().getDse());
                            tvArg3.setText("物流服务: " + t.getData().getDss());
                        }
                        // itemId is only known here for these types, so it must be assigned before
                        // getLikeData and addBrowse read it.
                        itemId = t.getData().getItemId();
                        getLikeData(itemId);
                        isCollect = t.getData().isCollected();
                        setCollectStatus();
                        addBrowse();
                        if (!TextUtils.isEmpty(isTmall) && isTmall.equals("0")) {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_taobaos, t.getData().getName()));
                        } else {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_tianma, t.getData().getName()));
                        }
                        // Link type 3 is used for types 2 and 7 and link type 1 otherwise; the
                        // response's numeric id is the fallback when itemId is empty.
                        if (type == 2 || type == 7) {
                            setTheUrl(3, t.getData().getItemId(), CacheInfo.getUserID(mContext), t.getData().getId());
                        } else {
                            setTheUrl(1, t.getData().getItemId(), CacheInfo.getUserID(mContext), t.getData().getId());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                        // A failed load closes the screen, whereas the TBK requests keep it open
                        // with the layout's default texts.
                        finish();
                    }
                });
    }

    /**
     * Saves the viewed item into the local database, only for a logged-in user. Category: type 7
     * gives 1; types 1 and 2 give 2 or 3 for isTmall "0" or "1"; types 3 to 5 give 6 or 7.
     * Example: type 4 with "0" gives 6, any other combination keeps 3.
     */
    private void addBrowse() {
        if (UserInfoUtils.isSharedLogin(this)) {
            int category = 3;
            if (type == 7) {
                category = 1;
            }
            if (type == 1 || type == 2) {
                if (isTmall.equals("0"))
                    category = 2;
                if (isTmall.equals("1"))
                    category = 3;
            }
            if (type == 3 || type == 4 || type == 5) {
                if (isTmall.equals("0"))
                    category = 6;
                if (isTmall.equals("1"))
                    category = 7;
            }
            // goodDetailEntity is checked first, and its prices are already numbers; the other two
            // entities store prices as text that must be parsed.
            if (goodDetailEntity != null) {
                CollctionBean collctionBean = new CollctionBean();
                collctionBean.setCategory(category);
                collctionBean.setId(goodDetailEntity.getId());
                collctionBean.setIconUrl(goodDetailEntity.getIconUrl());
                collctionBean.setName(goodDetailEntity.getName());
                if (!TextUtils.isEmpty(goodDetailEntity.getCouponAmount())) {
                    // parseDouble throws NumberFormatException for non-numeric text; only
                    // DbException is caught below, so a bad amount or price stops the method.
                    collctionBean.setCouponAmount(Double.parseDouble(goodDetailEntity.getCouponAmount()));
                }
                collctionBean.setPrice(goodDetailEntity.getPrice());
                collctionBean.setDiscountPrice(goodDetailEntity.getDiscountPrice());
                collctionBean.setSellNum(goodDetailEntity.getSellNum() + "");
                collctionBean.setMineCommision(goodDetailEntity.getMineCommision());
                collctionBean.setUserid(CacheInfo.getUserID(this));
                try {
                    // saveOrUpdate lets a repeated view of the same record update it rather than
                    // add a second row; a DbException is only printed.
                    App.dbManager.saveOrUpdate(collctionBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else if (likeGuessEntity != null) {
                CollctionBean collctionBean = new CollctionBean();
                collctionBean.setCategory(category);
                collctionBean.setItemId(likeGuessEntity.getItemId());
                collctionBean.setOutIcon(likeGuessEntity.getOutIcon());
                collctionBean.setName(likeGuessEntity.getName());
                if (!TextUtils.isEmpty(likeGuessEntity.getCouponAmount())) {
                    collctionBean.setCouponAmount(Double.parseDouble(likeGuessEntity.getCouponAmount()));
                }
                collctionBean.setPrice(Double.parseDouble(likeGuessEntity.getPrice()));
                collctionBean.setDiscountPrice(Double.parseDouble(likeGuessEntity.getDiscountPrice()));
                collctionBean.setSellNum(likeGuessEntity.getSellNum() + "");
                collctionBean.setMineCommision(likeGuessEntity.getMineCommision());
                collctionBean.setUserid(CacheInfo.getUserID(this));
                try {
                    App.dbManager.saveOrUpdate(collctionBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else if (detailEntity != null) {
                CollctionBean collctionBean = new CollctionBean();
                collctionBean.setCategory(category);
                collctionBean.setItemId(detailEntity.getItemId());
                collctionBean.setOutIcon(detailEntity.getOutIcon());
                collctionBean.setName(detailEntity.getName());
                if (!TextUtils.isEmpty(detailEntity.getCouponAmount())) {
                    collctionBean.setCouponAmount(Double.parseDouble(detailEntity.getCouponAmount()));
                }
                collctionBean.setPrice(Double.parseDouble(detailEntity.getPrice()));
                collctionBean.setDiscountPrice(detailEntity.getDiscountPrice());
                collctionBean.setSellNum(detailEntity.getSellNum() + "");
                collctionBean.setMineCommision(detailEntity.getMineCommision());
                collctionBean.setUserid(CacheInfo.getUserID(this));
                try {
                    App.dbManager.saveOrUpdate(collctionBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds the user's account to the given access token on the server. isShare chooses the
     * follow-up on success: the share screen when true, the purchase page otherwise.
     */
    public void bindTaoBaoRelation(String accessToken, boolean isShare) {
        Log.d("123", "bindTaoBaoRelation");
        // The cached user id is parsed only for the log lines; a non-numeric id throws
        // NumberFormatException before the request starts.
        int userId = Integer.parseInt(CacheInfo.getUserInfoFromCache(this).getId());
        Log.e("nihaoma", "  百川 绑定参数 userId=" + userId);
        Log.d("goodactivity", " 00000 百川 绑定参数 userId=" + userId);
        RetrofitFactory.getInstence().API()
                .bindRelation(CacheInfo.getUserID(this), accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindRelationEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<BindRelationEntity> t) throws Exception {
                        // Code -1 clears the stored token, so the next tap sees no token and goes
                        // straight to authorization. observeOn already delivers on the main
                        // thread, so runOnUiThread runs its runnables at once.
                        if (t.getCode() == -1) {
                            Toast.makeText(GoodsDetailActivity.this, t.getMsg(), Toast.LENGTH_LONG).show();
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (t.getCode() == 1) {
                            // Code 1 stores the new relation and special ids, which makes later
                            // taps skip the binding branch entirely.
                            String relationId = t.getCustomer().getRelationId();
                            String specialId = t.getCustomer().getSpecialId();
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, relationId);
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, specialId);
                            if (isShare) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toShareComission();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                        toTaobao();
                                    }
                                });
                            }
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

                        // Any network or parse failure also clears the stored token, pushing the
                        // next tap to authorization.
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                    }
                });
    }

    /**
     * Opens the share screen with the image URL and isTmall. What else is passed depends on type,
     * and some types need data that arrives only after a response.
     */
    private void toShareComission() {
        Intent intent = new Intent(mContext, ShareComissionActivity.class);
        intent.putExtra("url", baseImageUrl);
        intent.putExtra("isTmall", isTmall);
        System.out.println("dhslkjfksldfla111111::::" + isTmall);
        switch (type) {
            case 1:
                Log.d("getTheididid", "00000");
                intent.putExtra("TYPE", type);
                // Type 1 needs the share link from setTheUrl; before it arrives, the tap does
                // nothing.
                if (Allurl == null || Allurl.equals("")) {
                } else {
                    intent.putExtra("content", goodDetailEntity);
                    intent.putExtra("urlString", Allurl);
                    startActivity(intent);
                }

                break;
            case 2:
            case 7:
                // Types 2 and 7 are passed as TYPE 2 with goodDetailEntity's numeric id and no
                // share link.
                intent.putExtra("TYPE", 2);
                intent.putExtra("id", goodDetailEntity.getId());
                startActivity(intent);
                break;
            case 3:
            case 4:
            case 5:
                // Types 3 to 5 need the TBK response; type 4 sends detailEntity under "data",
                // types 3 and 5 send likeGuessEntity under "intenlike".
                if (tbkGoodsEntity == null) break;
                intent.putExtra("TYPE", type);
                intent.putExtra("id", tbkGoodsEntity.getNumIid());
                intent.putExtra("urlString", Allurl);

                if (type == 4) intent.putExtra("data", detailEntity);
                else intent.putExtra("intenlike", likeGuessEntity);
                intent.putExtra("title", tbkGoodsEntity);
                startActivity(intent);
                break;
        }
    }

    /**
     * Mirrors isCollect in the icon and label; it is called after each detail response and after
     * each successful collect request.
     */
    private void setCollectStatus() {
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.icon_collect);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.mipmap.collect_1);
            tvCollect.setText("收藏");
        }
    }

    /**
     * toTaobao shows a progress dialog before leaving for the purchase page; returning to this
     * screen hides it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        discussProgressDialog();
    }

    /**
     * Fetches a click URL for the current item from the server and opens it through the Baichuan
     * trade SDK. The id is taken from likeGuessEntity first, then goodDetailEntity, then
     * detailEntity, and with none of them the dialog is closed and nothing is requested.
     */
    public void toTaobao() {
        showProgressDialog();
        String id = null;
        if (likeGuessEntity != null)
            id = likeGuessEntity.getItemId();
        else if (goodDetailEntity != null)
            id = goodDetailEntity.getItemId();
        else if (detailEntity != null)
            id = detailEntity.getItemId();
        else {
            discussProgressDialog();
            return;
        }

        Log.d("123", "GoodsDetailActivity toTaobao id == " + id);
        System.out.println("nihaoma 立即领券中");
        RetrofitFactory.getInstence().API()
                .clickUrl(CacheInfo.getUserID(this), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        discussProgressDialog();
                        // When the shopping client package is absent, a toast asks the user to
                        // install it and no page opens.
                        if (!checkPackage("com.taobao.taobao")) {
                            ToastUtils.showShort(GoodsDetailActivity.this, "请先下载淘宝");
                            discussProgressDialog();

                        } else {
                            System.out.println("nihaoma 开始立即领券");
                            Log.d("goodactivity", "onSucceesonSuccees");
                            // Auto open type with the taobao client type; if the native open
                            // fails, the SDK falls back to an H5 page.
                            AlibcShowParams showParams = new AlibcShowParams();
                            showParams.setOpenType(OpenType.Auto);
                            showParams.setClientType("taobao");
                            showParams.setBackUrl("");
                            showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                            Log.d("goodactivity", "onSucceesonSuccees-----00000---");
                            AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                            Map<String, String> trackParams = new HashMap<>();
                            Log.d("goodactivity", "onSucceesonSuccees-----11111---" + t.getData());
                            Log.d("123", "GoodsDetailActivity t.getData == " + t.getData());
                            // The URL returned by the server is opened directly. The callbacks
                            // only log, except that failure code -1 shows the SDK's message.
                            AlibcTrade.openByUrl(GoodsDetailActivity.this, "", t.getData(), null, new WebViewClient(), new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                    Log.d("goodactivity", "onSucceesonSuccees-----22222---");
                                    //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购，支付；支付结果）
                                    AlibcLogger.i("MainActivity", "request success");
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                                    Log.d("goodactivity", "onSucceesonSuccees-----33333---");
                                    AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                    if (code == -1)
                                        Toast.makeText(GoodsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                        Log.d("goodactivity", "onSucceesonSuccees-----666666---");
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Returns whether the package is installed. Null or empty names give false without a lookup,
     * and NameNotFoundException also gives false.
     */
    public boolean checkPackage(String packageName) {
        if (packageName == null || "".equals(packageName)) return false;
        try {
            mContext.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @OnClick({R.id.iv_btn_back, R.id.lin_buy, R.id.lin_collect, R.id.lin_get_stamps, R.id.lin_quanhoujia, R.id.lin_share, R.id.lin_collect2, R.id.ll_more_comm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.lin_buy:
                if (UserInfoUtils.isSharedLogin(this)) {
                    Intent intent = new Intent(this, PayActivity.class);
                    // Uses goodDetailEntity's id; the buy row is made visible only for types 2 and
                    // 7, where getData sets that entity.
                    intent.putExtra("id", goodDetailEntity.getId());
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lin_collect:
                //收藏
                if (UserInfoUtils.isSharedLogin(this)) {
                    // Same category mapping as addBrowse: type 7 gives 1, types 1 and 2 give 2 or
                    // 3, types 3 to 5 give 6 or 7, default 3.
                    int category = 3;
                    if (type == 7) {
                        category = 1;
                    }
                    if (type == 1 || type == 2) {
                        if (isTmall.equals("0"))
                            category = 2;
                        if (isTmall.equals("1"))
                            category = 3;

                    }
                    if (type == 3 || type == 4 || type == 5) {
                        if (isTmall.equals("0"))
                            category = 6;
                        if (isTmall.equals("1"))
                            category = 7;
                    }
                    // goodDetailEntity takes priority, then likeGuessEntity, then detailEntity;
                    // with none set, the tap does nothing.
                    if (goodDetailEntity != null) {
                        collectionSec(goodDetailEntity.getId() + "", category, goodDetailEntity.getIconUrl(),
                                goodDetailEntity.getName(), goodDetailEntity.getCouponAmount(), goodDetailEntity.getCouponEndDate(),
                                goodDetailEntity.getPrice() + "", goodDetailEntity.getDiscountPrice() + "", goodDetailEntity.getSellNum() + "",
                                goodDetailEntity.getMineCommision() + "");
                    } else if (likeGuessEntity != null) {
                        collectionSec(likeGuessEntity.getItemId() + "", category, likeGuessEntity.getOutIcon(), likeGuessEntity.getName(),
                                likeGuessEntity.getCouponAmount(), likeGuessEntity.getCouponEndDate(), likeGuessEntity.getPrice() + "",
                                likeGuessEntity.getDiscountPrice() + "", likeGuessEntity.getSellNum() + "",
                                likeGuessEntity.getMineCommision());
                    } else if (detailEntity != null) {
                        collectionSec(detailEntity.getItemId() + "", category, detailEntity.getOutIcon(), detailEntity.getName(),
                                detailEntity.getCouponAmount(), detailEntity.getCouponEndDate(), detailEntity.getPrice() + "",
                                detailEntity.getDiscountPrice() + "", detailEntity.getSellNum() + "",
                                detailEntity.getMineCommision());
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lin_collect2:
                //首页
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                break;
            case R.id.lin_get_stamps:
                if (UserInfoUtils.isSharedLogin(this)) {
                    //领券
                    String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                    String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                    Log.d("123", "GoodsDetailActivity relationId == " + relationId);
                    Log.d("123", "GoodsDetailActivity spcialId == " + specialId);
                    Log.d("goodactivity", relationId + "-----.........-----+" + specialId);

                    // Here the account counts as unbound when either id is empty or either is the
                    // text "null". With a stored token the server binding is retried; without one,
                    // authorization starts.
                    if ((TextUtils.isEmpty(relationId) ||
                            TextUtils.isEmpty(specialId)) ||
                            relationId.equals("null") || specialId.equals("null")) {//没有绑定百川
                        if (!TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))) {
                            Log.d("goodactivity", "000000q");
                            Log.d("123", "GoodsDetailActivity mOnclick == " + mOnclick);
                            // Repeated failed bindings raise mOnclick; once it reaches 3 it is
                            // reset and authorization is run again instead of another bind.
                            if (mOnclick >= 3) {
                                //直接走百川授权
                                mOnclick = 0;
                                Log.d("goodactivity", "code-----66666600000-----+" + mOnclick);
                                Log.d("123", "GoodsDetailActivity inside");
                                startAccessTaobao(false);
                            } else {
                                bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), false);
                                Log.d("goodactivity", "code-----bindTaoBaoRelation-----+" + mOnclick);
                            }
                            Log.d("goodactivity", "00000011111");
                        } else {
                            Log.d("goodactivity", "2222222222");
                            Log.d("123", "GoodsDetailActivity outside");
                            //走百川授权
                            startAccessTaobao(false);
                        }
                    } else {
                        Log.d("goodactivity", "3333333333");
                        //正常
                        toTaobao();
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lin_quanhoujia:
                if (UserInfoUtils.isSharedLogin(this)) {
                    //领券
                    String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                    String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                    // This button and share treat the account as unbound only when both ids are
                    // empty, or either is the text "null"; one empty id alone goes straight to
                    // toTaobao.
                    if ((TextUtils.isEmpty(relationId) &&
                            TextUtils.isEmpty(specialId)) ||
                            relationId.equals("null") || specialId.equals("null")) {//没有绑定百川
                        if (TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))) {
                            //走百川授权
                            startAccessTaobao(false);
                        } else {
                            bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), false);
                        }
                    } else {
                        //正常
                        toTaobao();
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.lin_share:
                if (UserInfoUtils.isSharedLogin(this)) {
                    //分享
                    String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                    String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                    if ((TextUtils.isEmpty(relationId) &&
                            TextUtils.isEmpty(specialId)) ||
                            relationId.equals("null") || specialId.equals("null")) {//没有绑定百川
                        if (TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))) {
                            Log.d("linsharelinshare", "1111111111111111");
                            // Types 2 and 7 open the share screen without binding when no token is
                            // stored; other types first run authorization with isShare set.
                            if (type == 2 || type == 7) {
                                toShareComission();
                            } else {
                                //走百川授权
                                startAccessTaobao(true);
                            }
                        } else {
                            bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), true);
                            Log.d("linsharelinshare", "0000000000000");
                        }
                    } else {
                        //正常
                        Log.d("linsharelinshare", "2222222222222222");
                        toShareComission();
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.ll_more_comm:
                if (UserInfoUtils.isSharedLogin(this)) {
                    // Stores the "main" marker in preferences before opening MainActivity and
                    // closing this screen.
                    PreferencesUtils.putString(this, "main", "main");
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Sends a collect request of kind 1 for the id and flips the local collected state on success;
     * failures leave the state unchanged.
     */
    public void collection(String id) {
        RetrofitFactory.getInstence().API()
                .addCollections(CacheInfo.getUserID(this), 1, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        isCollect = !isCollect;
                        setCollectStatus();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * Collect request carrying the item's display fields, kind 1 and the category. Success flips
     * isCollect and passes the new state, true for collected, with the same fields to
     * CollectAndReferActivity.keep.
     */
    public void collectionSec(String id, int category, String outIcon, String name,
                              String couponAmount, String couponEndTime, String price
            , String discountPrice, String sellNum, String commision) {
        RetrofitFactory.getInstence().API()
                .addSecCollections(CacheInfo.getUserID(this), 1, id, category, outIcon, name,
                        couponAmount, couponEndTime, price, discountPrice, sellNum, commision)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        isCollect = !isCollect;
                        setCollectStatus();
                        CollectAndReferActivity.keep(GoodsDetailActivity.this, isCollect, id, category, outIcon, name, couponAmount, price, discountPrice, sellNum, commision);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * Adapter for the related-items grid. It binds LikeGuessEntity fields into item_priduct_sum,
     * and its data is kept in step with mList by getLikeData.
     */
    class HomeAdapter extends BaseQuickAdapter<LikeGuessEntity, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LikeGuessEntity item) {

            // tmall flag 1 selects one badge and any other value the other, consistent with the
            // detail title for "0" and "1".
            helper.setText(R.id.item_home_pro_title, StringUtils.addImageLabel(mContext, item.getTmall() == 1 ? R.mipmap.icon_tianma : R.mipmap.icon_taobaos, item.getName()));
            helper.setText(R.id.item_home_pro_quan, item.getCouponAmount() + "元券");
            helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
            helper.setText(R.id.item_home_pro_quanhoujia, item.getDiscountPrice());
            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());
            ((TextView) helper.getView(R.id.item_home_pro_yuanjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The icon string is prefixed with "http:" and drawn with rounded corners of radius 5
            // through GlideRoundTransform.
            Glide.with(mContext).load("http:" + item.getOutIcon()).crossFade().transform(new GlideRoundTransform(mContext, 5)).into((ImageView) helper.getView(R.id.item_home_pro_image));
            helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum());
            helper.setText(R.id.item_seller_name, item.getNick());
        }
    }

    /**
     * Results are forwarded to the Baichuan login SDK so the authorization started in
     * startAccessTaobao can complete; super is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 交给百川登录 SDK 处理授权页面返回结果
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    //开启百川授权
    private void startAccessTaobao(final boolean isShare) {
        // Runs Baichuan authorization, then opens an authorization page in wvNull and picks the
        // access token out of its final URL. Logging out first makes the auth step run even when
        // an old session existed.
        Log.d("123", "GoodsDetailActivity startAccessTaobao");
        final LoginService loginService = MemberSDK.getService(LoginService.class);
        loginService.logout(this, new LogoutCallback() {
            @Override
            public void onSuccess() {
                // If the session is still valid after logout, only a log line is written and
                // nothing else happens for this tap.
                if (loginService != null && loginService.checkSessionValid()) {
                    //已登录
                    System.out.println("淘宝--已授权");
                    Log.d("goodactivity", "淘宝--已授权");
                } else {
                    //进行授权登录
                    loginService.auth(new LoginCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            LoginService loginService = MemberSDK.getService(LoginService.class);
                            System.out.println("淘宝--已授权" + session.toString());
                            // The detail content and bottom bar are hidden so wvNull fills the
                            // screen; both are restored once a URL with the token has loaded.
                            if (loginService.checkSessionValid()) {
                                wvNull.setVisibility(View.VISIBLE);
                                refreshlayout.setVisibility(View.GONE);
                                rl_goods_bottom.setVisibility(View.GONE);
                                Log.d("goodactivity", "checkSessionValid");
                                AlibcShowParams showParams = new AlibcShowParams();
                                showParams.setOpenType(OpenType.Auto);
                                showParams.setClientType("taobao");
                                showParams.setBackUrl("");
                                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                                Map<String, String> trackParams = new HashMap<>();
                                AlibcTrade.openByUrl(GoodsDetailActivity.this, "", "https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&state=1212&view=wap", wvNull, new WebViewClient() {

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        System.out.println("淘宝--onPageFinished");
                                        Log.d("123", "GoodsDetailActivity == 淘宝--onPageFinished");
                                        // Example: a finished URL ending in
                                        // "#access_token=abc&token_type=x" gives access_tokens
                                        // "access_token=abc"; without "&token_type" after the
                                        // token, the cut runs to the end of the URL.
                                        if (url.contains("access_token")) {
                                            wvNull.setVisibility(View.GONE);
                                            refreshlayout.setVisibility(View.VISIBLE);
                                            rl_goods_bottom.setVisibility(View.VISIBLE);
                                            System.out.println("淘宝----授权成功");
                                            // 从回调地址中截取 access_token
                                            String access_tokens = url.substring(url.indexOf("access_token"), (url.indexOf("&token_type") > url.indexOf("access_token") ? url.indexOf("&token_type") : url.length()));
                                            // Drops the 13 characters of "access_token=", leaving
                                            // "abc" in the example above.
                                            String access_token = access_tokens.substring(13);
                                            Log.d("goodactivity", "onPageFinished-----");
                                            // 保存并绑定
                                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, access_token);
                                            // The token is saved before binding, so a later tap
                                            // can retry the binding without authorizing again.
                                            bindTaoBaoRelation(access_token,isShare);
                                        }
                                    }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        Log.d("goodactivity", "shouldOverrideUrlLoading");
                                        System.out.println("淘宝--shouldOverrideUrlLoading" + url);
                                        // Loading every redirect inside wvNull keeps the flow in
                                        // this WebView, so the page whose URL carries the token
                                        // reaches onPageFinished.
                                        view.loadUrl(url);
                                        return true;
                                    }
                                }, new WebChromeClient(), showParams, taokeParams,
                                        trackParams, new AlibcTradeCallback() {
                                            @Override
                                            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                                //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购，支付；支付结果）
                                                Log.d("goodactivity", "openByUrl");
                                                AlibcLogger.i("MainActivity", "request success");
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {

                                                //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                                                AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                                if (code == -1)
                                                    Toast.makeText(GoodsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        });


                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failed auth sets mOnclick to 2, so one more code-0 binding answer
                            // brings it to 3 and the next get-coupon tap authorizes again.
                            mOnclick = 2;
                            Log.d("goodactivity", "onFailure00000-----");
                            System.out.println("淘宝--onFailure" + msg);
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Logout failure takes the same path as an auth failure: counter set to 2 and the
                // SDK message shown.
                mOnclick = 2;
                Log.d("goodactivity", "onFailure11111-----");
                System.out.println("淘宝--onFailure" + msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Base client for the description WebView. Navigation stays inside the view, and after each
     * page load every image is stretched to full width.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Injects a script into wvGoodsDetail, whatever view finished loading, setting each img to
         * width 100% and auto height so wide images fit the screen.
         */
        private void imgReset() {
            wvGoodsDetail.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "var img = objs[i];       " +
                    "img.style.width = '100%';       " +
                    "img.style.height = 'auto';   " +
                    "}" +
                    "})()");
        }
    }

    /**
     * Counts failed binding attempts for the get-coupon button. bindTaoBaoRelation raises it on
     * code 0, auth failure sets it to 2, and the button resets it at 3.
     */
    int mOnclick = 0;

    /**
     * Fetches the share link template and fills in the link type, item id and current user id. The
     * type parameter shadows the activity field, and an empty itemId is replaced by the numeric
     * id.
     */
    public void setTheUrl(final int type, String itemId, String useId, int id) {
        if (itemId == null || itemId.equals("")) {
            itemId = id + "";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("apiMethod", "other.recommend.toShareCommodity");
        map.put("version", Constants.VERSION);
        final String finalItemId = itemId;
        RetrofitFactory.getInstence().API().getShareMappingPath(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // Example: template "s?t=${type}&i=${itemId}&u=${userId}" with type 1,
                        // item "123" and user "9" gives "s?t=1&i=123&u=9". A failed request only
                        // logs and leaves Allurl as it was.
                        Allurl = t.getData().replace("${type}", String.valueOf(type))
                                .replace("${itemId}", finalItemId)
                                .replace("${userId}", CacheInfo.getUserID(GoodsDetailActivity.this));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("==========", "" + e.getMessage());
                    }
                });
    }

    /**
     * Prepares the description WebView and loads the remote description page for itemId; used by
     * type 5 before its detail response arrives.
     */
    private void setWebView(String itemId) {
        wvGoodsDetail.getSettings().setUseWideViewPort(true);
        wvGoodsDetail.getSettings().setLoadWithOverviewMode(true);
        wvGoodsDetail.getSettings().setDisplayZoomControls(false);
        wvGoodsDetail.getSettings().setBuiltInZoomControls(false);
        wvGoodsDetail.getSettings().setSupportZoom(false);
        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wvGoodsDetail.setWebChromeClient(new WebChromeClient());
        wvGoodsDetail.getSettings().setDefaultTextEncodingName("UTF-8");
        wvGoodsDetail.getSettings().setBlockNetworkImage(false);
        WebSettings settings = wvGoodsDetail.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        // As in the success handlers, links inside the description are swallowed while the
        // image-resize script still runs after each load.
        wvGoodsDetail.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        // 5.0 以上允许页面混合加载 http 与 https 内容
        if (Build.VERSION.SDK_INT >= 21) {
            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvGoodsDetail.loadUrl("https://mdetail.tmall.com/templates/pages/desc?id=" + itemId);
    }
}
