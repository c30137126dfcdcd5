/*
 * Shows one product's detail screen. It reads a TYPE extra from the launching intent and fetches
 * the product through one of three fetch methods, then fills a photo banner, price and coupon
 * texts, a seller block, an embedded description WebView and a paged two-column grid of related
 * products. Each fetch path stores its result in its own entity field, and the later click
 * handlers pick whichever field is set. A successful fetch then calls getLikeData to fill the grid
 * and setTheUrl to build the share link held in Allurl. Coupon and share clicks first check cached
 * relation and special IDs; when these are missing they bind with a stored access token through
 * bindTaoBaoRelation, or start authorization through startAccessTaobao, whose WebView reads the
 * token out of the redirect URL.
 */
package com.bridaro.cps.shoping.view.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.utils.LogUtil;
import com.bridaro.cps.shoping.utils.NormalUtil;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDialogGoodsDetailActivity extends BaseActivity implements Serializable {
    private static OkHttpClient client = new OkHttpClient();
    @Bind(R.id.iv_btn_back)
    ImageView ivBtnBack;
    @Bind(R.id.textview_manager)
    TextView mTextViweManager;
    @Bind(R.id.wv_goods_detail)
    WebView wvGoodsDetail;
    @Bind(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @Bind(R.id.tv_goods_xiaoliang)
    TextView tvGoodsXiaoliang;
    @Bind(R.id.tv_goods_qixian)
    TextView tvGoodsQixian;
    @Bind(R.id.tv_goods_yuanjia)
    TextView tvGoodsYuanjia;
    @Bind(R.id.tv_quanhoujia)
    TextView tvQuanhoujia;
    @Bind(R.id.ban_goods_image)
    Banner banGoodsImage;
    @Bind(R.id.im_logo)
    ImageView imLogo;
    @Bind(R.id.tv_seller_name)
    TextView tvSellerName;
    @Bind(R.id.tv_arg_1)
    TextView tvArg1;
    @Bind(R.id.tv_arg_2)
    TextView tvArg2;
    @Bind(R.id.tv_arg_3)
    TextView tvArg3;
    @Bind(R.id.paddingtop)
    RelativeLayout paddingtop;

    /**
     * Share link written by setTheUrl when its request returns. It is null until then. For TYPE 1,
     * toShareComission starts the share screen only when this is non-null and non-empty.
     */
    String Allurl;
    @Bind(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;
    @Bind(R.id.rlv)
    RecyclerView rlv;


    @Bind(R.id.lin_collect2)
    LinearLayout linCollect2;
    @Bind(R.id.lin_collect)
    LinearLayout linCollect;
    @Bind(R.id.lin_share)
    LinearLayout linShare;
    @Bind(R.id.lin_buy)
    LinearLayout linBuy;
    @Bind(R.id.tv_get_stamps)
    TextView tvGetStamps;
    @Bind(R.id.tv_quanhoujia_bottom)
    TextView tvQuanhoujiaBottom;
    @Bind(R.id.rl_seller_name)
    LinearLayout rlSellerName;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.lin_quanhoujia)
    LinearLayout linQuanhoujia;
    @Bind(R.id.lin_get_stamps)
    LinearLayout linGetStamps;
    @Bind(R.id.tv_stamps_value)
    TextView tvStampsValue;
    @Bind(R.id.wv_null)
    WebView wvNull;
    @Bind(R.id.llt_loading)
    LinearLayout lltLoading;
    @Bind(R.id.iv_save_image)
    ImageView ivSaveImage;
    @Bind(R.id.rlt_msg)
    RelativeLayout rltMsg;
    @Bind(R.id.iv_detail_close_msg)
    ImageView ivDetailCloseMsg;
    @Bind(R.id.cainixihuan)
    TextView cainixihuan;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.rl_goods_bottom)
    RelativeLayout rl_goods_bottom;
    @Bind(R.id.tv_lock)
    TextView tvLock;
    @Bind(R.id.ll_more_comm)
    RelativeLayout ll_more_comm;
    @Bind(R.id.tv_yongjin_num)
    TextView tv_yongjin_num;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;


    /**
     * Assigned partway through onCreate. Every read happens later, in getUserInfo, in the request
     * callbacks or in the click handlers.
     */
    private Context mContext;
    /**
     * Parallel copy of the grid's items, which the item click listener indexes by position. Each
     * accepted page is added both to the adapter and to this list, and both are reset when page 1
     * arrives.
     */
    private List<LikeGuessEntity> mList = new ArrayList<>();
    /**
     * Next page number sent by getLikeData. It starts at 1 and goes up by one only after a
     * non-empty page has been added to the grid.
     */
    private int page = 1;
    private HomeAdapter homeAdapter;
    /**
     * Launch mode from the TYPE extra, default 1. Types 1, 2 and 7 fetch through getData, types 3
     * and 5 through getTBKData, and type 4 through getGoodsTBKData. It also decides which buttons
     * show, whether the description is inline HTML or a remote page, the collect category and the
     * share extras.
     */
    private int type;
    private String baseImageUrl;
    /**
     * Detail reply used by types 3, 4 and 5. toShareComission reads its numIid and passes the
     * whole object to the share screen.
     */
    private TbkGoodsEntity tbkGoodsEntity;
    /**
     * Entity passed in by type 4 under "data". Its prices, coupon and name are shown in place of
     * values from the reply.
     */
    private GoodsDetailEntity detailEntity;
    /**
     * Reply of getData for types 1, 2 and 7. The buy, share, banner-click and collect paths read
     * it.
     */
    private GoodDetailEntity goodDetailEntity;
    /**
     * Entity passed in by type 3 under "title" or by type 5 under "data". getTBKData writes the
     * commission into it and reads most of the shown texts from it.
     */
    private LikeGuessEntity likeGuessEntity;
    private boolean isAccessTaobao = false;
    /**
     * Collected state drawn by setCollectStatus. Each fetch reply sets it, and each successful
     * collect request flips it.
     */
    private boolean isCollect;
    /**
     * Counts code-0 replies from bindTaoBaoRelation. When it reaches 3, the coupon button resets
     * it and restarts authorization instead of binding again. An authorization failure sets it to
     * 2, so a single further code-0 reply is enough to reach 3.
     */
    int mOnclick = 0;
    private String itemId;
    /**
     * The isTmall int extra kept as text. A missing extra becomes "1". The value "0" picks the
     * first title icon and collect category 2 or 6. The value "1" picks category 3 or 7.
     */
    private String isTmall = "0";
    /**
     * Membership flag read from CacheInfo in onCreate. The fetch callbacks compare it to "1" to
     * decide whether to write the upgrade-earnings text. It is set before any callback runs,
     * because those callbacks are delivered on the main thread only after onCreate returns.
     */
    private String VIP;

    @Override
    public int bindLayout() {
        return R.layout.activity_goods_detail;
    }


    /**
     * Builds the screen in this order: loading overlay, banner and WebView settings, the fetch
     * chosen by TYPE, the membership texts, the related-products grid, and finally the layout
     * variant for the type.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        setTranslucentStatus();
        initData();
        getToolbarTitle().setText("商品详情");
        // Bottom padding is one and a half status-bar heights, cut down to an int. For example, a
        // 24 px status bar gives 36 px.
        paddingtop.setPadding(0, 0, 0, (int) (AppUtils.getStatusBarHeight(this) * 1.5));

        // setFlags replaces the whole paint flag set, so anti-aliasing is passed again together
        // with the strike-through.
        tvGoodsYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The banner loads every image path through Glide and shows the placeholder until the
        // image arrives.
        banGoodsImage.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).placeholder(R.mipmap.icon_weijiazai)
                        .into(imageView);
            }
        });
        // The banner auto-plays with a 3000 ms delay per slide and shows a number indicator at the
        // right.
        banGoodsImage.isAutoPlay(true);
        banGoodsImage.setDelayTime(3000);
        mContext = this;
        banGoodsImage.setIndicatorGravity(BannerConfig.RIGHT);
        banGoodsImage.setBannerStyle(BannerConfig.NUM_INDICATOR);

        // JavaScript, no caching and DOM storage are enabled before any description page is
        // loaded. The fetch callbacks add the remaining settings.
        wvGoodsDetail.getSettings().setJavaScriptEnabled(true);
        wvGoodsDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvGoodsDetail.getSettings().setDomStorageEnabled(true);

        type = getIntent().getIntExtra("TYPE", 1);
        // Converted to text because the later checks compare against "0" and "1". For example, an
        // extra of 0 becomes "0".
        isTmall = getIntent().getIntExtra("isTmall",1)+"";
        Log.e("123", "GoodsDetailActivity onCreate id == " + type);
        // Types 1, 2 and 7 share one fetch path. The id extra may be a goods id or an item id, and
        // getData decides which through urlType.
        if (type == 1 || type == 2 || type == 7) {
            baseImageUrl = getIntent().getStringExtra("url");
            String id = "";
            // The id extra may arrive as a String or as an int. When no String is found, the int
            // is read instead, and a missing id becomes "0".
            if (getIntent().getStringExtra("id") == null) {
                id = getIntent().getIntExtra("id", 0) + "";
            } else {
                id = getIntent().getStringExtra("id");
            }
            getData(id);
            linCollect.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            likeGuessEntity = (LikeGuessEntity) getIntent().getSerializableExtra("title");
            // Without the entity, onCreate returns here, so the membership texts, grid, refresh
            // layout and close-button setup below are skipped.
            if (likeGuessEntity == null) return;
            baseImageUrl = likeGuessEntity.getOutIcon();
            getTBKData(likeGuessEntity.getItemId());

            // The getTBKData callback reads itemId for getLikeData and setTheUrl. Because the
            // reply is delivered on the main thread after onCreate returns, this assignment after
            // the request start is already in place when the callback runs.
            itemId = likeGuessEntity.getItemId();

            linCollect.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            detailEntity = (GoodsDetailEntity) getIntent().getSerializableExtra("data");
            baseImageUrl = detailEntity.getOutIcon();
            itemId = detailEntity.getItemId();
            getGoodsTBKData(itemId);//商品itemId查询 商品详情列表
            linCollect.setVisibility(View.VISIBLE);
        } else if (type == 5) {
            // Type 5 loads the description page at once through setWebView and then fetches the
            // detail. The fetch callback loads the page again by the reply's numIid.
            likeGuessEntity = (LikeGuessEntity) getIntent().getSerializableExtra("data");
            baseImageUrl = likeGuessEntity.getOutIcon();
            itemId = likeGuessEntity.getItemId();
            setWebView(itemId);
            getTBKData(likeGuessEntity.getItemId());
            linCollect.setVisibility(View.VISIBLE);
        }
        // Refreshes the cached relation and special IDs that the coupon and share clicks check.
        getUserInfo();
        VIP = CacheInfo.getUserVIP(this);
        // The value "1" changes the manager message and the arrow text, and "0" reveals the
        // upgrade row. Any other value leaves the layout defaults.
        if (VIP.equals("1")) {
            mTextViweManager.setText("你已获得高佣权限,快去赚收益吧");
            tvLock.setText("  >");
        }
        if (VIP.equals("0")) {
            ll_more_comm.setVisibility(View.VISIBLE);
            tvLock.setText("去升级  >");
        }

        // Two-column grid with 10 dp spacing. The adapter is created over mList, but setNewData on
        // page 1 hands it the reply's list.
        rlv.setLayoutManager(new GridLayoutManager(this, 2));
        homeAdapter = new HomeAdapter(R.layout.item_priduct_sum, mList);

        rlv.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false));


        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        rlv.setAdapter(homeAdapter);
        // A tapped product opens GoodsDetailActivity in TYPE 3 mode with that entity under
        // "title", the same key the type 3 branch here reads.
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("TYPE", 3);
            intent.putExtra("title", mList.get(position));
            intent.putExtra("isTmall",mList.get(position).getTmall());
            startActivity(intent);
        });

        // Only load-more is enabled. Each load-more, manual or automatic, calls getLikeData with
        // itemId, which sends the current page and advances it.
        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setEnableRefresh(false);
        refreshlayout.setAutoLoadMore(true);
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                getLikeData(itemId);
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);


            }
        });

        // Types 1 and 3 show the seller, original price, coupon and price blocks and hide buy.
        // Types 2 and 7 do the reverse. Types 4 and 5 keep the layout's defaults.
        if (type == 1 || type == 3) {
            showView();
        } else if (type == 2 || type == 7) {
            dismissView();
        }

        inteEvent();
    }

    /**
     * Shows the loading overlay, which the fetch callbacks hide on success or failure. The icon
     * animates to 360 degrees once over 2000 ms, with no repeat set.
     */
    private void initData() {
        lltLoading.setVisibility(View.VISIBLE);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivSaveImage, "rotation", 360);
        objectAnimator.setDuration(2000);
        objectAnimator.start();
    }

    /**
     * The close icon hides the message strip. Nothing here shows it again.
     */
    private void inteEvent() {
        ivDetailCloseMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rltMsg.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Caches the server's relation and special IDs in shared preferences under the keys the click
     * handlers read. Failures and code errors are ignored, so earlier cached values stay.
     */
    private void getUserInfo() {
        RetrofitFactory.getInstence()
                .API()
                .getUserInfo(CacheInfo.getUserID(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        // The values are saved first and then read back only for logging.
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, t.getData().getRelationId());
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, t.getData().getSpecialId());
                        String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                        String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                        Log.d("123", "GoodsDetailActivity getUserInfo relationId " + relationId + " specialId " + specialId);
                        LogUtil.i("登录信息 微信 relationId=" + relationId + " specialId=" + specialId);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    protected void onCodeError(BaseEntity<UserEntity> t) throws Exception {

                    }
                });
    }

    /**
     * Layout for types 1 and 3: coupon, price and seller blocks visible, buy hidden.
     */
    private void showView() {
        rlSellerName.setVisibility(View.VISIBLE);
        tvGoodsYuanjia.setVisibility(View.VISIBLE);
        linGetStamps.setVisibility(View.VISIBLE);
        linQuanhoujia.setVisibility(View.VISIBLE);
        linBuy.setVisibility(View.GONE);
    }

    /**
     * Layout for types 2 and 7: buy visible, coupon, original price, price and seller blocks
     * hidden.
     */
    private void dismissView() {
        rlSellerName.setVisibility(View.GONE);
        tvGoodsYuanjia.setVisibility(View.GONE);
        linGetStamps.setVisibility(View.GONE);
        linQuanhoujia.setVisibility(View.GONE);
        linBuy.setVisibility(View.VISIBLE);

    }

    /**
     * Requests one page of related products for goodsId. The refresh layout's load-more state is
     * finished on success and on failure, so the spinner does not stay up.
     */
    private void getLikeData(String goodsId) {
        RetrofitFactory.getInstence().API()
                .getLickGuess(CacheInfo.getUserID(this), goodsId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<LikeGuessEntity>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<LikeGuessEntity>> t) throws Exception {
                        refreshlayout.finishLoadmore();
                        // A null or empty list ends loading and hides the "guess you like"
                        // heading.
                        if (t.getData() == null || t.getData().size() <= 0) {
                            cainixihuan.setVisibility(View.GONE);
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                        } else {
                            cainixihuan.setVisibility(View.VISIBLE);
                            // page starts at 1 and rises by one per non-empty reply. Pages 1 to 4
                            // are added. The reply that arrives when page is 5 is dropped, and
                            // loading is marked ended.
                            if (page == 5) {
                                homeAdapter.loadMoreComplete();
                                homeAdapter.loadMoreEnd();
                                Toast.makeText(HomeDialogGoodsDetailActivity.this, "已全部加载", Toast.LENGTH_LONG).show();
                            } else {
                                // Page 1 replaces whatever the grid held before, and later pages
                                // are appended to it.
                                if (page == 1) {
                                    mList.clear();
                                    homeAdapter.setNewData(t.getData());
                                } else {
                                    homeAdapter.addData(t.getData());
                                }
                                // mList receives the same items as the adapter so that the click
                                // listener's position lookup matches the cells.
                                mList.addAll(t.getData());
                                page++;
                                homeAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshlayout.finishLoadmore();

                    }
                });
    }

    /**
     * Runs onCreate again with no saved state. That repeats every setup step, listener
     * registration and request on the same views.
     */
    public void refresh() {
        onCreate(null);
    }

    /**
     * Detail fetch for types 3 and 5. It merges the reply with likeGuessEntity, which must already
     * be set. Coupon dates and amount, prices, commission, seller logo and scores come from that
     * entity, while collected state, nick, volume, images, title and vipedRate come from the
     * reply.
     */
    private void getTBKData(String id) {
        RetrofitFactory.getInstence().API().getTbkGoodDetail(CacheInfo.getUserID(this), id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TbkGoodsEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<TbkGoodsEntity> t) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                        tbkGoodsEntity = t.getData();
                        // When the launching entity has no commission, the reply's commission is
                        // copied in as text, so the share, savings and upgrade texts below have a
                        // value.
                        if (TextUtils.isEmpty(likeGuessEntity.getMineCommision())) {
                            likeGuessEntity.setMineCommision(t.getData().getCommision() + "");
                        }

                        // The server's collected flag decides the initial icon and label.
                        isCollect = t.getData().isCollected();
                        setCollectStatus();

                        // The validity line is hidden when there is no end date. Otherwise both
                        // dates are shown with each dash replaced by a dot.
                        if (likeGuessEntity.getCouponEndDate() == null) {
                            tvGoodsQixian.setVisibility(View.GONE);
                        } else
                            tvGoodsQixian.setText("使用期限：" + likeGuessEntity.getCouponStartDate().replace("-", ".") + "-" + likeGuessEntity.getCouponEndDate().replace("-", "."));
                        // The coupon block is hidden for an empty amount or for the exact text
                        // "0.0". Other spellings such as "0" leave it visible.
                        if (TextUtils.isEmpty(likeGuessEntity.getCouponAmount())) linGetStamps.setVisibility(View.GONE);
                        else if (likeGuessEntity.getCouponAmount().equals("0.0")) linGetStamps.setVisibility(View.GONE);
                        tvStampsValue.setText(likeGuessEntity.getCouponAmount());

                        // The share label, the commission label and the savings label all use the
                        // same commission string.
                        tv_share.setText("分享得\n¥ " + likeGuessEntity.getMineCommision());
                        // Savings equal the commission plus the coupon amount, added through
                        // DoubleUtils.adds from their text forms.
                        tvQuanhoujiaBottom.setText("购买省\n¥ " + DoubleUtils.adds(likeGuessEntity.getMineCommision(), likeGuessEntity.getCouponAmount()));
                        tv_yongjin_num.setText("预估佣金¥" + likeGuessEntity.getMineCommision());

                        tvGoodsYuanjia.setText("原价  ¥" + likeGuessEntity.getPrice());
                        tvQuanhoujia.setText("￥" + likeGuessEntity.getDiscountPrice());
                        if (!VIP.equals("1")) {
                            // The upgrade teaser is the commission times the reply's vipedRate
                            // through DoubleUtils.mul. Double.parseDouble throws
                            // NumberFormatException on an empty or non-numeric commission.
                            mTextViweManager.setText("升级客户经理可获¥" + DoubleUtils.mul(Double.parseDouble(likeGuessEntity.getMineCommision()), t.getData().getVipedRate()));
                        }

                        // With no shop nick, the whole seller row is hidden. Otherwise the logo
                        // falls back to icon_shoplogo on a load error, and the three scores come
                        // from the launching entity.
                        if (StringUtils.isEmpty(t.getData().getNick())) {
                            rlSellerName.setVisibility(View.GONE);

                        } else {

                            Glide.with(HomeDialogGoodsDetailActivity.this).load(likeGuessEntity.getSellerLogo()).error(R.mipmap.icon_shoplogo).into(imLogo);
                            tvSellerName.setText(t.getData().getNick());
                            tvArg1.setText("商品描述: " + likeGuessEntity.getDsr());
                            tvArg2.setText("买家服务: " + likeGuessEntity.getDse());
                            tvArg3.setText("物流服务: " + likeGuessEntity.getDss());
                        }

                        // Wide viewport with overview mode fits the page to the view width. Zoom
                        // is off and layout is single-column.
                        wvGoodsDetail.getSettings().setUseWideViewPort(true);
                        wvGoodsDetail.getSettings().setLoadWithOverviewMode(true);
                        //缩放操作
                        wvGoodsDetail.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
                        wvGoodsDetail.getSettings().setBuiltInZoomControls(false); //禁用内置缩放
                        wvGoodsDetail.getSettings().setSupportZoom(false);
                        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        wvGoodsDetail.setWebChromeClient(new WebChromeClient());
                        wvGoodsDetail.getSettings().setDefaultTextEncodingName("UTF-8");
                        wvGoodsDetail.getSettings().setBlockNetworkImage(false);//解决图片不显示
                        WebSettings webSettings = wvGoodsDetail.getSettings();
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webSettings.setJavaScriptEnabled(true);
                        // This anonymous subclass keeps MyWebViewClient's onPageFinished image
                        // resizing but replaces its link handling, so a tapped link neither leaves
                        // the view nor loads.
                        wvGoodsDetail.setWebViewClient(new MyWebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // html代码中的a标签被点击，会自动跳出当前页到浏览器，重写方法并强制返回true令html a标签点击后停留在当前页
                                return true;
                            }
                        });
                        // From Lollipop on, mixed HTTP content is allowed in compatibility mode,
                        // so plain-HTTP images inside the HTTPS page can load.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        }
                        // The description page is addressed by the reply's numIid.
                        String source = "https://mdetail.tmall.com/templates/pages/desc?id=" + t.getData().getNumIid();
                        wvGoodsDetail.loadUrl(source);
                        if (!TextUtils.isEmpty(isTmall) && isTmall.equals("0")) {
                            tvGoodsTitle.setText(t.getData().getTitle());
                        } else {
                            tvGoodsTitle.setText(t.getData().getTitle());
                        }
                        tvGoodsXiaoliang.setText(t.getData().getVolume() + "笔成交");
                        // The banner shows the reply's small images. When there are none, it shows
                        // a one-item list with the main picture.
                        if (t.getData().getSmallImages() != null && t.getData().getSmallImages().size() > 0)
                            banGoodsImage.setImages(t.getData().getSmallImages());
                        else {
                            List<String> bannerList = new ArrayList<>();
                            bannerList.add(t.getData().getPictUrl());
                            banGoodsImage.setImages(bannerList);
                        }

                        // start is called after setImages so the banner renders the list just set.
                        banGoodsImage.start();
                        discussProgressDialog();
                        // Related products and the share link are requested only now, because both
                        // need itemId.
                        getLikeData(itemId);
                        Log.d("getTheididid",itemId+"-----"+id+"-----"+t.getId()+"-----"+t.getData().getNumIid());
                        // Share type 1. The reply's id is the fallback when itemId is null or
                        // empty.
                        setTheUrl(1, itemId, CacheInfo.getUserID(mContext),t.getId());
                        Log.d("getTheididid",String.valueOf(Allurl));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Detail fetch for type 4. It follows getTBKData, but dates, prices, coupon, scores, title and
     * the description id come from detailEntity. The title gets an icon chosen by isTmall, and no
     * seller logo is loaded.
     */
    private void getGoodsTBKData(String id) {
        RetrofitFactory.getInstence().API().getTbkGoodDetail(CacheInfo.getUserID(this), id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TbkGoodsEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<TbkGoodsEntity> t) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                        tbkGoodsEntity = t.getData();

                        // A missing commission on the passed entity is filled from the reply as
                        // text.
                        if (TextUtils.isEmpty(detailEntity.getMineCommision())) {
                            detailEntity.setMineCommision(t.getData().getCommision() + "");
                        }

                        // The validity line needs both dates to be non-empty. Otherwise it is
                        // hidden.
                        if (!TextUtils.isEmpty(detailEntity.getCouponStartDate()) && !TextUtils.isEmpty(detailEntity.getCouponEndDate())) {
                            tvGoodsQixian.setText("使用期限：" + detailEntity.getCouponStartDate().replace("-", ".") + "-" + detailEntity.getCouponEndDate().replace("-", "."));
                        } else {
                            tvGoodsQixian.setVisibility(View.GONE);
                        }

                        isCollect = t.getData().isCollected();
                        setCollectStatus();

                        if (TextUtils.isEmpty(detailEntity.getCouponAmount())) linGetStamps.setVisibility(View.GONE);
                        else if (detailEntity.getCouponAmount().equals("0.0")) linGetStamps.setVisibility(View.GONE);

                        // The coupon value text itself is hidden when the amount is empty.
                        if (!TextUtils.isEmpty(detailEntity.getCouponAmount()))
                            tvStampsValue.setText(detailEntity.getCouponAmount());
                        else
                            tvStampsValue.setVisibility(View.GONE);

                        // Savings are the commission plus the coupon amount through
                        // DoubleUtils.adds.
                        tvQuanhoujiaBottom.setText("购买省\n¥ " + DoubleUtils.adds(String.valueOf(detailEntity.getMineCommision()), detailEntity.getCouponAmount()));

                        tvGoodsYuanjia.setText("原价  ¥" + detailEntity.getPrice());
                        tvQuanhoujia.setText("￥" + detailEntity.getDiscountPrice());
                        tv_yongjin_num.setText("预估佣金¥" + detailEntity.getMineCommision());
                        tv_share.setText("分享得\n¥ " + detailEntity.getMineCommision());

                        if (!VIP.equals("1")) {
                            mTextViweManager.setText("升级客户经理可获¥" + DoubleUtils.mul(Double.parseDouble(detailEntity.getMineCommision()), t.getData().getVipedRate()));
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
                        //缩放操作
                        wvGoodsDetail.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
                        wvGoodsDetail.getSettings().setBuiltInZoomControls(false); //禁用内置缩放
                        wvGoodsDetail.getSettings().setSupportZoom(false);
                        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        wvGoodsDetail.setWebChromeClient(new WebChromeClient());
                        wvGoodsDetail.getSettings().setDefaultTextEncodingName("UTF-8");
                        wvGoodsDetail.getSettings().setBlockNetworkImage(false);//解决图片不显示
                        WebSettings webSettings = wvGoodsDetail.getSettings();
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        webSettings.setJavaScriptEnabled(true);
                        wvGoodsDetail.setWebViewClient(new MyWebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // html代码中的a标签被点击，会自动跳出当前页到浏览器，重写方法并强制返回true令html a标签点击后停留在当前页
                                return true;
                            }
                        });
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        }
                        // The description page uses detailEntity's item id, not the reply's
                        // numIid.
                        String source = "https://mdetail.tmall.com/templates/pages/desc?id=" + detailEntity.getItemId();
                        wvGoodsDetail.loadUrl(source);
                        if (!TextUtils.isEmpty(isTmall) && isTmall.equals("0")) {
                            // addImageLabel puts an icon before the name. isTmall "0" picks
                            // icon_taobaos, and any other value picks icon_tianma.
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext,R.mipmap.icon_taobaos,detailEntity.getName()));
                        } else {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext,R.mipmap.icon_tianma,detailEntity.getName()));
                        }
                        tvGoodsXiaoliang.setText(t.getData().getVolume() + "笔成交");
                        if (t.getData().getSmallImages() != null && t.getData().getSmallImages().size() > 0)
                            banGoodsImage.setImages(t.getData().getSmallImages());
                        else {
                            List<String> bannerList = new ArrayList<>();
                            bannerList.add(t.getData().getPictUrl());
                            banGoodsImage.setImages(bannerList);
                        }

                        banGoodsImage.start();
                        discussProgressDialog();
                        getLikeData(itemId);
                        setTheUrl(1, itemId, CacheInfo.getUserID(mContext),t.getId());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 请求商品详情
     *
     * @param id 商品id
     */
    private void getData(String id) {
        String goodid = "";
        String goodtype = "";
        String gooditemId = "";
        // urlType, default 3, decides how id is sent. With 3, it goes as the goods id with type
        // "3" and an empty item id. With any other value, it goes as the item id with type "4" and
        // an empty goods id.
        int urlType = getIntent().getIntExtra("urlType", 3);
        if (urlType == 3) {
            goodid = id;
            goodtype = "3";
            gooditemId = "";
        } else {
            goodid = "";
            goodtype = "4";
            gooditemId = id;
        }
        LogUtil.i("商品详情" + id);
        // Used by types 1, 2 and 7. On failure the screen is closed rather than left empty.
        RetrofitFactory.getInstence().API()
                .getWholeGoodDetail(goodid, CacheInfo.getUserID(this), gooditemId, goodtype)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GoodDetailEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<GoodDetailEntity> t) throws Exception {
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                        // Stored for the banner click, buy, share and collect handlers, which read
                        // it after this reply.
                        goodDetailEntity = t.getData();
                        Log.d("123", "GoodsDetailActivity GoodDetailEntity content == " + goodDetailEntity.getContent() + "\n itemId == " + goodDetailEntity.getItemId() + "\n couponUrl == " + goodDetailEntity.getCouponUrl());
                        ArrayList<String> list1 = new ArrayList<>();
                        for (String url : (t.getData().getImageUrls())) {
                            list1.add(url);
                        }
                        banGoodsImage.setImages(list1);
                        // A banner tap opens ShowPictureActivity with the banner's window
                        // position, the full image list as JSON and the tapped index, so the
                        // viewer can open at that picture.
                        banGoodsImage.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Intent intent = new Intent(HomeDialogGoodsDetailActivity.this, ShowPictureActivity.class);
                                Bundle bundle = new Bundle();
                                int[] location = new int[2]; // 一个整型数组，用来存储轮播图的 x，y 坐标
                                // getLocationInWindow fills the array with the banner's x and y
                                // relative to the window at the moment of the tap.
                                banGoodsImage.getLocationInWindow(location);
                                int x = location[0];
                                int y = location[1];
                                bundle.putInt("x", x);
                                bundle.putInt("y", y);

                                Gson gson = new Gson();
                                List<String> list = goodDetailEntity.getImageUrls();
                                bundle.putString("imgdatas", gson.toJson(list));
                                bundle.putInt("position", position); //点击的图片索引位置
                                bundle.putInt("column_num", 3); //列数
                                bundle.putInt("type", 1);
                                bundle.putBoolean("animation", false);
                                bundle.putInt("horizontal_space", NormalUtil.dip2px(HomeDialogGoodsDetailActivity.this, 3));
                                bundle.putInt("vertical_space", NormalUtil.dip2px(HomeDialogGoodsDetailActivity.this, 3));
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                        banGoodsImage.start();
                        // Only the start date is checked here. When it is empty, the validity line
                        // keeps its layout text and stays visible.
                        if (!TextUtils.isEmpty(t.getData().getCouponStartDate())) {
                            tvGoodsQixian.setText("使用期限：" + t.getData().getCouponStartDate().replace("-", ".") + "-" + t.getData().getCouponEndDate().replace("-", "."));
                        }

                        // The coupon block is hidden for an empty amount or for exactly "0.0".
                        if (TextUtils.isEmpty(t.getData().getCouponAmount())) linGetStamps.setVisibility(View.GONE);
                        else if (t.getData().getCouponAmount().equals("0.0")) linGetStamps.setVisibility(View.GONE);

                        tvStampsValue.setText(t.getData().getCouponAmount());
                        wvGoodsDetail.getSettings().setUseWideViewPort(true);
                        wvGoodsDetail.getSettings().setLoadWithOverviewMode(true);
                        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        wvGoodsDetail.setWebChromeClient(new WebChromeClient());
                        wvGoodsDetail.getSettings().setDefaultTextEncodingName("UTF-8");
                        wvGoodsDetail.getSettings().setBlockNetworkImage(false);//解决图片不显示
                        WebSettings webSettings = wvGoodsDetail.getSettings();
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                        webSettings.setJavaScriptEnabled(true);
                        wvGoodsDetail.setWebViewClient(new MyWebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // html代码中的a标签被点击，会自动跳出当前页到浏览器，重写方法并强制返回true令html a标签点击后停留在当前页
                                return true;
                            }
                        });


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                        }
                        // Types 2 and 7 render the server's HTML content directly in the view.
                        // Other types load the remote description page by item id.
                        if (type == 2 || type == 7)
                            wvGoodsDetail.loadDataWithBaseURL(null, t.getData().getContent(), "text/html", " charset=UTF-8", null);
                        else {
                            String source = "https://mdetail.tmall.com/templates/pages/desc?id=" + t.getData().getItemId();
                            wvGoodsDetail.loadUrl(source);
                        }

                        tvGoodsYuanjia.setText("原价  ￥" + t.getData().getPrice());
                        tvQuanhoujia.setText("¥" + t.getData().getDiscountPrice());
                        tvGoodsXiaoliang.setText(t.getData().getSellNum() + "笔成交");
                        // The savings label is written only when both the commission and the
                        // coupon amount are non-empty. Otherwise it keeps its layout text.
                        if (!TextUtils.isEmpty(t.getData().getMineCommision()) && !TextUtils.isEmpty(t.getData().getCouponAmount())) {
                            tvQuanhoujiaBottom.setText("购买省\n¥ " + DoubleUtils.adds(t.getData().getMineCommision(), t.getData().getCouponAmount()));
                        }

                        tv_yongjin_num.setText("预估佣金¥" + t.getData().getMineCommision());
                        tv_share.setText("分享得\n¥ " + t.getData().getMineCommision());

                        // The upgrade teaser is the commission times vipedRate. parseDouble throws
                        // on an empty commission.
                        if (!VIP.equals("1")) {
                            mTextViweManager.setText("升级客户经理可获¥" + DoubleUtils.mul(Double.parseDouble(t.getData().getMineCommision()), t.getData().getVipedRate()));
                        }


                        if (StringUtils.isEmpty(t.getData().getNick())) {
                            rlSellerName.setVisibility(View.GONE);

                        } else {
                            Glide.with(HomeDialogGoodsDetailActivity.this).load(t.getData().getSellerLogo()).error(R.mipmap.icon_shoplogo).into(imLogo);
                            tvSellerName.setText(t.getData().getNick());
                            tvArg1.setText("商品描述: " + t.getData().getDsr());
                            tvArg2.setText("买家服务: " + t.getData().getDse());
                            tvArg3.setText("物流服务: " + t.getData().getDss());
                        }
                        // The item id comes from the reply, because these types start from the id
                        // extra, which may be a goods id. The grid and the share link both need
                        // the item id.
                        itemId = t.getData().getItemId();
                        getLikeData(itemId);
                        isCollect = t.getData().isCollected();
                        setCollectStatus();
                        if (!TextUtils.isEmpty(isTmall) && isTmall.equals("0")) {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext,R.mipmap.icon_taobaos,t.getData().getName()));
                        } else {
                            tvGoodsTitle.setText(StringUtils.addImageLabel(mContext,R.mipmap.icon_tianma,t.getData().getName()));
                        }

                        // Types 2 and 7 build the share link with type 3, and the other types with
                        // type 1. The reply's id is the fallback when the item id is empty.
                        if (type == 2 || type == 7) {
                            setTheUrl(3, t.getData().getItemId(), CacheInfo.getUserID(mContext),t.getData().getId());
                        } else
                            setTheUrl(1, t.getData().getItemId(), CacheInfo.getUserID(mContext),t.getData().getId());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Unlike the two TBK fetches, a failure here closes the screen.
                        discussProgressDialog();
                        lltLoading.setVisibility(View.GONE);
                        finish();
                    }
                });
    }

    /**
     * 百川绑定关系
     *
     * @param accessToken 淘宝授权 accessToken
     * @param isShare     分享
     */
    public void bindTaoBaoRelation(String accessToken, boolean isShare) {
        Log.d("123", "bindTaoBaoRelation");
        // The cached user id is parsed to int only for the log lines. A non-numeric id throws
        // NumberFormatException before the request is sent.
        int userId = Integer.parseInt(CacheInfo.getUserInfoFromCache(this).getId());
        Log.e("nihaoma", "  百川 绑定参数 userId=" + userId);
        Log.d("goodactivity", " 00000 百川 绑定参数 userId=" + userId);

        // The access token comes from startAccessTaobao or from shared preferences. isShare
        // chooses what happens after a successful bind.
        RetrofitFactory.getInstence().API().bindRelation(CacheInfo.getUserID(this), accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindRelationEntity>(this) {
                    @Override
                    protected void onSuccees(final BaseEntity<BindRelationEntity> t) throws Exception {
                        // Reply codes: -1 clears the stored token and shows the message. 1 caches
                        // the returned relation and special IDs and then goes to sharing or to the
                        // coupon page. 0 counts a missing real-name check in mOnclick. Other codes
                        // do nothing.
                        if (t.getCode() == -1) {
                            //失败
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            });
                        } else if (t.getCode() == 1) {
                            // Once saved, these IDs let later coupon and share clicks skip binding
                            // and go straight to toTaobao or toShareComission.
                            String relationId = t.getCustomer().getRelationId();
                            String specialId = t.getCustomer().getSpecialId();
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, relationId);
                            SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, specialId);
                            if (isShare) {
                                //分享绑定
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toShareComission();
                                    }
                                });
                            } else {
                                //购买绑定  跳转淘宝领券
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
                                    // Three code-0 replies in a row make the next coupon click
                                    // restart authorization instead of binding.
                                    mOnclick++;
                                    ToastUtils.showShort(mContext, "请补充淘宝实名认证信息");
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed request also clears the token. Unless IDs are cached, the next
                        // coupon click starts authorization instead of binding again.
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, "");
                    }
                });
    }

    /**
     * Opens the share screen with extras that depend on type. Type 1 needs Allurl, so a click
     * before setTheUrl's reply does nothing. Types 2 and 7 are both sent as TYPE 2 with the goods
     * id. Types 3, 4 and 5 send the numIid, the share link, the launching entity and
     * tbkGoodsEntity. Any other type starts nothing.
     */
    private void toShareComission() {
        Intent intent = new Intent(mContext, ShareComissionActivity.class);
        intent.putExtra("url", baseImageUrl);
        intent.putExtra("isTmall",isTmall);

        System.out.println("dhslkjfksldfla111111::::" + isTmall);
        switch (type) {
            case 1:
                Log.d("getTheididid","00000");
                intent.putExtra("TYPE", type);
                // The share screen starts only when the link is non-null and non-empty.
                if(Allurl!=null&&!Allurl.equals("")){
                    intent.putExtra("content", goodDetailEntity);
                    intent.putExtra("urlString",Allurl);
                    startActivity(intent);
                }
                break;
            case 2:
            case 7:
                // Type 7 is sent as 2, so the share screen receives one code for both inline-HTML
                // types.
                intent.putExtra("TYPE", 2);
                intent.putExtra("id", goodDetailEntity.getId());
                startActivity(intent);
                break;
            case 3:
            case 4:
            case 5:
                intent.putExtra("TYPE", type);
                // Types 3 to 5 need tbkGoodsEntity, which is set only when their detail fetch has
                // succeeded.
                intent.putExtra("id", tbkGoodsEntity.getNumIid());
                intent.putExtra("urlString", Allurl);
                if (type == 4) {
                    intent.putExtra("data", detailEntity);
                } else {
                    intent.putExtra("intenlike", likeGuessEntity);
                }
                // The TBK detail goes under "title", while the launching entity goes under "data"
                // for type 4 or under "intenlike" for types 3 and 5.
                intent.putExtra("title", tbkGoodsEntity);
                startActivity(intent);
                break;
        }
    }

    /**
     * Draws the collect icon and label from isCollect.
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


    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls discussProgressDialog when the screen comes back, for example after leaving the
        // app that toTaobao opened.
        discussProgressDialog();
    }

    /**
     * 前往淘宝
     */
    public void toTaobao() {
        // Shows progress, then takes the item id from the first entity that is set, checked in the
        // order likeGuessEntity, goodDetailEntity, detailEntity. With none set, it calls
        // discussProgressDialog and returns.
        showProgressDialog();
        String id;
        if (likeGuessEntity != null) id = likeGuessEntity.getItemId();
        else if (goodDetailEntity != null) id = goodDetailEntity.getItemId();
        else if (detailEntity != null) id = detailEntity.getItemId();
        else {
            discussProgressDialog();
            return;
        }
        Log.d("123", "GoodsDetailActivity toTaobao id == " + id);

        System.out.println("nihaoma 立即领券中");
        // clickUrl returns the link to open for this user and item. The link is opened only after
        // the installed-app check below.
        RetrofitFactory.getInstence().API().clickUrl(CacheInfo.getUserID(this), id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        discussProgressDialog();
                        // When the Taobao package is installed, the link is opened through the
                        // Baichuan trade SDK. Otherwise a toast asks the user to install the app.
                        if (checkPackage("com.taobao.taobao")) {
                            System.out.println("nihaoma 开始立即领券");
                            Log.d("goodactivity", "onSucceesonSuccees");
                            AlibcShowParams alibcShowParams = new AlibcShowParams();
                            alibcShowParams.setOpenType(OpenType.Auto);
                            alibcShowParams.setClientType("taobao");
                            alibcShowParams.setBackUrl("");
                            // If the native open fails, the SDK falls back to the web page.
                            alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                            Log.d("goodactivity", "onSucceesonSuccees-----00000---");
                            AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");

                            Map<String, String> uadParams = new HashMap<>();
                            Log.d("goodactivity", "onSucceesonSuccees-----11111---" + t.getData());
                            Log.d("123", "GoodsDetailActivity t.getData == " + t.getData());
                            AlibcTrade.openByUrl(HomeDialogGoodsDetailActivity.this, "", t.getData(), null,
                                    new WebViewClient(), new WebChromeClient(), alibcShowParams, taokeParams, uadParams, new AlibcTradeCallback() {
                                        @Override
                                        public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                            Log.d("goodactivity", "onSucceesonSuccees-----22222---");
                                            AlibcLogger.i("MainActivity", "request success");
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            Log.d("goodactivity", "onSucceesonSuccees-----33333---");
                                            AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                            if (code == -1) {
                                                Toast.makeText(HomeDialogGoodsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                        } else {
                            ToastUtils.showShort(HomeDialogGoodsDetailActivity.this, "请先下载淘宝");
                            discussProgressDialog();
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
     * 判断淘宝客户端是否安装
     *
     * @param packageName 包名
     * @return true 已安装
     */
    public boolean checkPackage(String packageName) {
        // A null or empty name returns false without any lookup.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The lookup throws NameNotFoundException for an unknown package, which maps to false.
            // GET_UNINSTALLED_PACKAGES also finds apps that were removed but kept their data.
            mContext.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * One handler for all bottom-bar and header buttons. Each action on the user's behalf first
     * checks shared login, and otherwise shows a toast and opens LoginActivity.
     */
    @OnClick({R.id.iv_btn_back, R.id.lin_collect2, R.id.lin_collect, R.id.lin_quanhoujia, R.id.lin_share, R.id.lin_buy, R.id.lin_get_stamps, R.id.ll_more_comm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.lin_buy://购买
                if (UserInfoUtils.isSharedLogin(this)) {
                    Intent intentBuy = new Intent(this, PayActivity.class);
                    // The buy button is shown by dismissView for types 2 and 7. Those types fetch
                    // through getData, which fills goodDetailEntity.
                    intentBuy.putExtra("id", goodDetailEntity.getId());
                    startActivity(intentBuy);
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lin_collect:
                if (UserInfoUtils.isSharedLogin(this)) {
                    // The category starts at 3. Type 7 gives 1. Types 1 and 2 give 2 for isTmall
                    // "0" and 3 for "1". Types 3, 4 and 5 give 6 for "0" and 7 for "1". For
                    // example, type 4 with isTmall "0" sends 6.
                    int category = 3;
                    if (type == 7) category = 1;
                    if (type == 1 || type == 2) {
                        if (isTmall.equals("0")) {
                            category = 2;
                        }
                        if (isTmall.equals("1")) {
                            category = 3;
                        }
                    }
                    if (type == 3 || type == 4 || type == 5) {
                        if(isTmall.equals("0")){
                            category = 6;
                        }
                        if(isTmall.equals("1")){
                            category = 7;
                        }
                    }

                    // The entity follows the fetch path: goodDetailEntity for types 1, 2 and 7,
                    // likeGuessEntity for 3 and 5, detailEntity for 4. The first one sends its
                    // goods id, and the other two send their item id.
                    if (goodDetailEntity != null)
                         collectionSec(goodDetailEntity.getId() + "", category,goodDetailEntity.getIconUrl(),goodDetailEntity.getName(),goodDetailEntity.getCouponAmount(),goodDetailEntity.getCouponEndDate(),
                                 goodDetailEntity.getPrice()+"", goodDetailEntity.getDiscountPrice()+"",goodDetailEntity.getSellNum()+"",goodDetailEntity.getMineCommision()+"");
                    else if(likeGuessEntity !=null) {
                        collectionSec(likeGuessEntity.getItemId() + "", category,likeGuessEntity.getOutIcon(),likeGuessEntity.getName(),likeGuessEntity.getCouponAmount(),likeGuessEntity.getCouponEndDate(),
                                likeGuessEntity.getPrice()+"", likeGuessEntity.getDiscountPrice()+"",likeGuessEntity.getSellNum()+"",likeGuessEntity.getMineCommision());
                    }
                    else if (detailEntity != null)
                        collectionSec(detailEntity.getItemId() + "", category,detailEntity.getOutIcon(),detailEntity.getName(),detailEntity.getCouponAmount(),detailEntity.getCouponEndDate(),
                                detailEntity.getPrice()+"", detailEntity.getDiscountPrice()+"",detailEntity.getSellNum()+"",detailEntity.getMineCommision());
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lin_collect2:
                // Opens MainActivity without login checks and without closing this screen.
                Intent intenta = new Intent(this, MainActivity.class);
                startActivity(intenta);
                break;
            case R.id.lin_get_stamps:
                // Coupon button, with three outcomes. With both IDs cached it opens the coupon
                // page. With a stored token it binds, or re-authorizes after three code-0 replies.
                // With neither it starts authorization.
                if (UserInfoUtils.isSharedLogin(this)) {
                    //获取百川授权信息
                    String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                    String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                    Log.d("123", "GoodsDetailActivity relationId == " + relationId);
                    Log.d("123", "GoodsDetailActivity spcialId == " + specialId);
                    Log.d("goodactivity", relationId + "-----.........-----+" + specialId);
                    // Both IDs must be non-empty and not the literal text "null" to go straight to
                    // toTaobao.
                    if (!TextUtils.isEmpty(relationId) && !TextUtils.isEmpty(specialId)&&!relationId.equals("null")&&
                            !specialId.equals("null")) {
                        Log.d("goodactivity", "3333333333");
                        toTaobao();
                    } else if(!TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))){
                        Log.d("goodactivity", "000000q");
                        Log.d("123", "GoodsDetailActivity mOnclick == " + mOnclick);
                        // mOnclick reaches 3 through code-0 bind replies, or by starting at 2
                        // after an authorization failure.
                        if (mOnclick >= 3) {
                            mOnclick = 0;
                            Log.d("goodactivity", "code-----66666600000-----+" + mOnclick);
                            Log.d("123", "GoodsDetailActivity inside");
                            //绑定失败 再次授权
                            startAccessTaobao(false);
                        } else {
                            bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), false);
                            Log.d("goodactivity", "code-----bindTaoBaoRelation-----+" + mOnclick);
                        }
                        Log.d("goodactivity", "00000011111");
                    }else {
                        Log.d("goodactivity", "2222222222");
                        Log.d("123", "GoodsDetailActivity outside");
                        //未授权 发起授权
                        startAccessTaobao(false);
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lin_quanhoujia://券后价
                if (UserInfoUtils.isSharedLogin(this)) {
                    //获取百川授权信息
                    String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                    String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                    // This condition is true when both IDs are empty or when either equals "null".
                    // With only one of them empty, the click goes straight to toTaobao.
                    if ((TextUtils.isEmpty(relationId) && TextUtils.isEmpty(specialId))||relationId.equals("null")||
                            specialId.equals("null")) {
                        // A stored token is bound with isShare false, so a successful bind
                        // continues to toTaobao.
                        if(!TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))){
                            bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), false);
                        }else {
                            //未授权
                            startAccessTaobao(false);
                        }
                    } else {
                        toTaobao();
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_more_comm:
                if (UserInfoUtils.isSharedLogin(this)) {
                    // Posts the select_myshop event and closes this screen.
                    EventBus.getDefault().post(EventBusType.select_myshop);
                    finish();
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.lin_share://分享得多少  需要用户分享绑定信息
                if (UserInfoUtils.isSharedLogin(this)) {
                    String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                    String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                    // Same ID check as the price button. When it passes, the share screen opens at
                    // once.
                    if ((TextUtils.isEmpty(relationId) && TextUtils.isEmpty(specialId))||relationId.equals("null")||
                            specialId.equals("null")) {
                        if(!TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))){
                            bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), true);
                            Log.d("linsharelinshare","0000000000000");
                        } else {
                            Log.d("linsharelinshare","1111111111111111");
                            // Without a token, types 2 and 7 share right away. Other types start
                            // authorization with isShare true, so a successful bind opens the
                            // share screen.
                            if(type==2||type==7){
                                toShareComission();
                            }else {
                                startAccessTaobao(true);
                            }
                        }
                    } else {
                        Log.d("linsharelinshare","2222222222222222");
                        toShareComission();
                    }
                } else {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 收藏
     *
     * @param id 商品id
     */
    public void collection(final String id) {

        // Sends an add-collection request for id. Any successful reply flips the collected state,
        // and a failure leaves it as it is.
        RetrofitFactory.getInstence().API()
                .addCollections(CacheInfo.getUserID(this), 1, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // The state is flipped rather than read from the reply, so it only stays
                        // in step with the server while every request succeeds.
                        isCollect = !isCollect;
                        setCollectStatus();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    public void collectionSec(final String id, int category, String outIcon, String name,String couponAmount, String couponEndTime, String price,String discountPrice, String sellNum, String commision) {

        // Sends the product summary with the category chosen in onViewClicked.
        RetrofitFactory.getInstence().API()
                .addSecCollections(CacheInfo.getUserID(this), 1, id, category, outIcon,name,couponAmount,couponEndTime,price,discountPrice,sellNum,commision)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // A successful reply flips isCollect and redraws the icon before the new
                        // state is passed on.
                        isCollect = !isCollect;
                        setCollectStatus();
                        // Hands the new state and all fields except the coupon end time to
                        // CollectAndReferActivity.keep.
                        CollectAndReferActivity.keep(HomeDialogGoodsDetailActivity.this, isCollect, id, category, outIcon, name, couponAmount, price, discountPrice, sellNum, commision);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });

    }


    /**
     * Base client for the description WebView. It follows links inside the view and, after each
     * page finishes, runs a script that resizes the images. The anonymous subclasses in this
     * activity override only the link handling.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so images in content loaded later are resized too.
            imgReset();
        }

        /**
         * Loading the URL in the same view keeps navigation inside the WebView instead of handing
         * it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //  页面跳转的关键
            view.loadUrl(url);
            return true;
        }

        private void imgReset() {
            // The script works on wvGoodsDetail, not on the view passed in. It sets every img to
            // 100% width with automatic height, so wide pictures fit the screen.
            wvGoodsDetail.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++) " +
                    " {" +
                    "var img = objs[i];   " +
                    "    img.style.width = '100%';   " +
                    "    img.style.height = 'auto';  " +
                    " }" +
                    "})()");
        }
    }

    /**
     * Binds each related product to a grid cell: name, coupon, struck-through original price,
     * discount price, commission, monthly sales, seller name and a rounded icon.
     */
    class HomeAdapter extends BaseQuickAdapter<LikeGuessEntity, BaseViewHolder> {
        /**
         * The raw List type is passed straight to BaseQuickAdapter, which keeps it as the
         * adapter's data until setNewData replaces it.
         */
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LikeGuessEntity item) {
            helper.setText(R.id.item_home_pro_title, item.getName());
            // The coupon text is the amount plus a unit suffix. A null amount shows as "null".
            helper.setText(R.id.item_home_pro_quan, item.getCouponAmount() + "元券");
            helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
            helper.setText(R.id.item_home_pro_quanhoujia, item.getDiscountPrice());
            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());

            ((TextView) helper.getView(R.id.item_home_pro_yuanjia)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Glide.with(mContext).load("http:"+item.getOutIcon()).crossFade().transform(new GlideRoundTransform(mContext, 5)).into((ImageView) helper.getView(R.id.item_home_pro_image));
            helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum());
            helper.setText(R.id.item_seller_name, item.getNick());
        }
    }


    /**
     * 授权
     */
    private void startAccessTaobao(final boolean isShare) {
        Log.d("123", "GoodsDetailActivity startAccessTaobao");
        // Logs out of the member SDK first, then runs auth only when no valid session remains. The
        // page that auth opens delivers the access token, which is then bound with isShare.
        final LoginService loginService = MemberSDK.getService(LoginService.class);
        loginService.logout(this, new LogoutCallback() {
            @Override
            public void onSuccess() {
                // If the session is still valid after logout, only a log line is written and the
                // click has no visible effect.
                if (loginService != null && loginService.checkSessionValid()) {
                    System.out.println("淘宝--已授权");
                    Log.d("goodactivity", "淘宝--已授权");
                } else {
                    // On success with a valid session, the product views are hidden and the
                    // authorization page opens in wvNull. On failure, the SDK message is shown.
                    loginService.auth(new LoginCallback() {
                        @Override
                        public void onSuccess(Session session) {
                            LoginService loginService = MemberSDK.getService(LoginService.class);
                            System.out.println("淘宝--已授权" + session.toString());
                            // The session is checked again on a fresh service lookup before the
                            // authorization page is shown.
                            if (loginService.checkSessionValid()) {
                                //登录有效，显示授权页
                                wvNull.setVisibility(View.VISIBLE);
                                refreshlayout.setVisibility(View.GONE);
                                rl_goods_bottom.setVisibility(View.GONE);
                                Log.d("goodactivity", "checkSessionValid");
                                final AlibcShowParams alibcShowParams = new AlibcShowParams();
                                alibcShowParams.setOpenType(OpenType.Auto);
                                alibcShowParams.setClientType("taobao");
                                alibcShowParams.setBackUrl("");
                                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
                                AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
                                Map<String, String> uadParams = new HashMap<>();
                                // Opens the authorization page inside wvNull. The client keeps
                                // every redirect in that view so that onPageFinished sees the URL
                                // carrying the token.
                                AlibcTrade.openByUrl(HomeDialogGoodsDetailActivity.this, "", "https://oauth.m.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&state=1212&view=wap", wvNull, new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        Log.d("goodactivity", "shouldOverrideUrlLoading");
                                        System.out.println("淘宝--shouldOverrideUrlLoading");
                                        view.loadUrl(url);
                                        return true;
                                    }

                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        System.out.println("淘宝--onPageFinished");
                                        Log.d("123", "GoodsDetailActivity == 淘宝--onPageFinished");
                                        // Any finished URL that contains access_token ends the
                                        // flow. The views return, the token is saved and binding
                                        // starts.
                                        if (url.contains("access_token")) {
                                            wvNull.setVisibility(View.GONE);
                                            refreshlayout.setVisibility(View.VISIBLE);
                                            rl_goods_bottom.setVisibility(View.VISIBLE);
                                            // Example: for a URL ending in
                                            // "#access_token=abc&token_type=x", the substring is
                                            // "access_token=abc", and dropping its first 13
                                            // characters leaves "abc".
                                            System.out.println("淘宝----授权成功");
                                            // Without a "&token_type" after the token the rest of
                                            // the URL is taken.
                                            String s = url.substring(url.indexOf("access_token"), (url.indexOf("&token_type") > url.indexOf("access_token") ? url.indexOf("&token_type") : url.length()));
                                            // 去掉 "access_token=" 前缀
                                            String access_token = s.substring(13);
                                            Log.d("goodactivity", "onPageFinished-----");
                                            SharedPreUtil.getInstance(mContext).saveParam(Constants.ACCESS_TOKEN, access_token);
                                            // isShare from the original click decides whether
                                            // binding continues to sharing or to the coupon page.
                                            bindTaoBaoRelation(access_token, isShare);
                                        }
                                    }

                                }, new WebChromeClient(), alibcShowParams, taokeParams, uadParams, new AlibcTradeCallback() {
                                    @Override
                                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                        Log.d("goodactivity", "openByUrl");
                                        AlibcLogger.i("MainActivity", "request success");
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        AlibcLogger.e("MainActivity", "code=" + code + ", msg=" + msg);
                                        if (code == -1) {
                                            Toast.makeText(HomeDialogGoodsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }

                        }

                        @Override
                        public void onFailure(int i, String s) {
                            // An authorization failure sets the counter to 2, so one more code-0
                            // bind reply brings it to 3 and the next coupon click authorizes
                            // again.
                            mOnclick = 2;
                            Log.d("goodactivity", "onFailure00000-----");
                            System.out.println("淘宝--onFailure" + s);
                            Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // A logout failure also sets the counter to 2 and shows the SDK message, and auth
                // is not attempted.
                mOnclick = 2;
                Log.d("goodactivity", "onFailure11111-----");
                System.out.println("淘宝--onFailure" + s);
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the member SDK's CallbackContext, so its login and auth
        // flows receive their results.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    public void setTheUrl(final int type, final String itemId, String useId,int id) {
        String s1="";
        // When itemId is null or empty, the numeric id is used instead. For example, itemId ""
        // with id 42 gives "42".
        if(itemId==null||itemId.equals("")){
            s1= id+"";
        }else {
            s1=itemId;
        }

        final String finalItemId = s1;

        // The request names the server method and the app version. The reply is a URL template.
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("apiMethod", "other.recommend.toShareCommodity");
        hashMap.put("version", Constants.VERSION);

        RetrofitFactory.getInstence().API().getShareMappingPath(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // The placeholders are filled from the parameters and the cached user id.
                        // For example, the template "…?t=${type}&i=${itemId}" with type 1 and item
                        // "42" becomes "…?t=1&i=42". On failure, Allurl keeps its old value.
                        Allurl = t.getData()
                                .replace("${type}", String.valueOf(type))
                                .replace("${itemId}", finalItemId)
                                .replace("${userId}", CacheInfo.getUserID(HomeDialogGoodsDetailActivity.this));
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("==========",String.valueOf(e.getMessage()));
                    }
                });
    }

    /**
     * Applies the same WebView settings as the fetch callbacks and loads the description page for
     * itemId at once. Type 5 uses it before its detail reply arrives, and that reply sets
     * everything again and reloads the page by numIid.
     */
    private void setWebView(String itemId){
        wvGoodsDetail.getSettings().setUseWideViewPort(true);
        wvGoodsDetail.getSettings().setLoadWithOverviewMode(true);
        //缩放操作
        wvGoodsDetail.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件
        wvGoodsDetail.getSettings().setBuiltInZoomControls(false); //禁用内置缩放
        wvGoodsDetail.getSettings().setSupportZoom(false);
        wvGoodsDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wvGoodsDetail.setWebChromeClient(new WebChromeClient());
        wvGoodsDetail.getSettings().setDefaultTextEncodingName("UTF-8");
        wvGoodsDetail.getSettings().setBlockNetworkImage(false);//解决图片不显示
        WebSettings webSettings = wvGoodsDetail.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        wvGoodsDetail.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // html代码中的a标签被点击，会自动跳出当前页到浏览器，重写方法并强制返回true令html a标签点击后停留在当前页
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvGoodsDetail.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page is addressed only by the item id. An empty or null itemId still produces a
        // request, with "" or "null" as the id.
        String source = "https://mdetail.tmall.com/templates/pages/desc?id=" + itemId;
        wvGoodsDetail.loadUrl(source);
    }
}
