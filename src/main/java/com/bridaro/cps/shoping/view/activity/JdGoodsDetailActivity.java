/*
 * Shows one product's detail page. It reads an item id from the launching intent, fetches the
 * detail through Retrofit on an IO thread, and fills the banner, prices, coupon, commission,
 * seller and collect state on the main thread. onCreate runs initView, initData and initEvent in
 * that order; initView also sets mContext through setBanner, which title rendering and the Kepler
 * page call later rely on. The fetched jdPorduceDetailBean is shared state: the share, buy and
 * collect handlers each check it for null and do nothing until the fetch has succeeded. Buying and
 * sharing both first request a promotion link for the item, then either open it through the Kepler
 * SDK or hand it to ShareDialogs.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.CollctionBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.ImageBrowseBeen;
import com.bridaro.cps.shoping.model.entity.JdOpenpromotionBean;
import com.bridaro.cps.shoping.model.entity.JdPorduceDetailBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.DoubleUtils;
import com.bridaro.cps.shoping.utils.PreferencesUtils;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.utils.WXLaunchMiniUtil;
import com.bridaro.cps.shoping.view.App;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import org.xutils.ex.DbException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * name：京东详情
 */
public class JdGoodsDetailActivity extends BaseActivity {
    @Bind(R.id.ban_goods_image)
    Banner banGoodsImage;
    @Bind(R.id.tv_quanhoujia)
    TextView tvQuanhoujia;
    @Bind(R.id.tv_goods_yuanjia)
    TextView tvGoodsYuanjia;
    @Bind(R.id.tv_yongjin_num1)
    TextView tvYongjinNum1;
    @Bind(R.id.tv_goods_xiaoliang)
    TextView tvGoodsXiaoliang;
    @Bind(R.id.tv_yongjin_num)
    TextView tvYongjinNum;
    @Bind(R.id.textview_manager)
    TextView textviewManager;
    @Bind(R.id.tv_lock)
    TextView tvLock;
    @Bind(R.id.ll_more_comm)
    RelativeLayout llMoreComm;
    @Bind(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @Bind(R.id.tv_stamps_value)
    TextView tvStampsValue;
    @Bind(R.id.tv_goods_qixian)
    TextView tvGoodsQixian;
    @Bind(R.id.tv_get_stamps)
    TextView tvGetStamps;
    @Bind(R.id.lin_get_stamps)
    LinearLayout linGetStamps;
    @Bind(R.id.im_logo)
    ImageView imLogo;
    @Bind(R.id.tv_seller_name)
    TextView tvSellerName;
    @Bind(R.id.rl_seller_name)
    LinearLayout rlSellerName;
    @Bind(R.id.tv_arg_1)
    TextView tvArg1;
    @Bind(R.id.tv_arg_2)
    TextView tvArg2;
    @Bind(R.id.tv_arg_3)
    TextView tvArg3;
    @Bind(R.id.cainixihuan)
    TextView cainixihuan;
    @Bind(R.id.rlv)
    RecyclerView rlv;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;
    @Bind(R.id.iv_detail_close_msg)
    ImageView ivDetailCloseMsg;
    @Bind(R.id.rlt_msg)
    RelativeLayout rltMsg;
    @Bind(R.id.lin_collect2)
    LinearLayout linCollect2;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.lin_collect)
    LinearLayout linCollect;

    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.lin_share)
    LinearLayout linShare;
    @Bind(R.id.tv_quanhoujia_bottom)
    TextView tvQuanhoujiaBottom;
    @Bind(R.id.lin_quanhoujia)
    LinearLayout linQuanhoujia;
    @Bind(R.id.lin_buy)
    LinearLayout linBuy;
    @Bind(R.id.rl_goods_bottom)
    RelativeLayout rlGoodsBottom;
    /**
     * The empty default is overwritten in initView, where a missing extra yields null; that value
     * is then sent unchanged in the detail request.
     */
    String itemID = "";
    /**
     * Drives setCollectStatus. It is seeded from the server's isCollected flag on each load, then
     * flipped after each successful collect request.
     */
    private boolean isCollect = false;
    /**
     * Last successfully loaded detail. It stays null until getDetailData succeeds, and the click
     * handlers treat that null as not loaded yet.
     */
    JdPorduceDetailBean jdPorduceDetailBean;

    @Bind(R.id.iv_btn_back)
    ImageView ivBtnBack;
    @Bind(R.id.paddingtop)
    RelativeLayout paddingtop;


    /**
     * Cached VIP value, set to an empty string in initView when the cache has none, so it is not
     * null after that.
     */
    private String VIP;
    /**
     * Holds the status callback from the most recent toPDDBuy call; each successful promotion
     * request replaces it.
     */
    OpenAppAction mOpenAppAction;


    /**
     * Extra key read in initView; the launching intent must put the item id under exactly this
     * string.
     */
    private String INTENT_JD_ITEMID = "intent_jd_itemid";
    /**
     * A single attach-parameter object is reused for every openAppWebViewPage call from this
     * screen.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        // The three steps depend on this order. initView uses the bound views and sets mContext.
        // initData starts the fetch whose callback writes to those views. initEvent only wires
        // listeners, which already cope with the detail still being null.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public int bindLayout() {
        // Layout resource for this screen; it must contain all 38 ids the ViewBinder requires, or
        // binding throws.
        return R.layout.activity_pddgoods_detail;
    }

    private void initView() {
        // With the toolbar removed and the status bar translucent, content draws under the status
        // bar, which the padding on paddingtop below makes room for.
        removeToolBar();
        setTranslucentStatus();
        // Bottom padding is 1.5 times the status-bar height, truncated by the int cast: a 25 px
        // status bar gives 37.5, so 37 px.
        paddingtop.setPadding(0, 0, 0, (int) (AppUtils.getStatusBarHeight(this) * 1.5));


        itemID = getIntent().getStringExtra(INTENT_JD_ITEMID);

        VIP = CacheInfo.getUserVIP(this);
        if (TextUtils.isEmpty(VIP)) {
            VIP = "";
        }
        // setBanner also assigns mContext, which the detail callback and toPDDBuy use later, so it
        // has to run here before any request starts.
        setBanner();
        // These rows start visible, and the detail callback hides the seller row or the coupon row
        // when the data has none. linBuy is hidden, leaving linQuanhoujia as the buy entry.
        rlSellerName.setVisibility(View.VISIBLE);

        tvGoodsYuanjia.setVisibility(View.VISIBLE);

        linGetStamps.setVisibility(View.VISIBLE);
        linQuanhoujia.setVisibility(View.VISIBLE);
        linBuy.setVisibility(View.GONE);
        // Pull-to-refresh is off, so the detail is fetched once each time the screen is created.
        refreshlayout.setEnableRefresh(false);
    }


    //配置banner
    private void setBanner() {
        // Glide loads each banner path with a placeholder until the image arrives. Here path is
        // one of the URL strings from the detail.
        banGoodsImage.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).placeholder(R.mipmap.icon_weijiazai).into(imageView);
            }
        });
        banGoodsImage.isAutoPlay(true);
        // With autoplay on, the banner advances to the next page every 3000 ms.
        banGoodsImage.setDelayTime(3000);
        mContext = this;
        banGoodsImage.setIndicatorGravity(7);
        banGoodsImage.setBannerStyle(2);

    }


    private void initData() {
        getDetailData();
    }

    private void getDetailData() {
        // Work runs on the IO scheduler and results arrive on the main thread, which the success
        // handler needs because it writes to views directly.
        RetrofitFactory.getInstence().API().jdDetail(CacheInfo.getUserID(this), itemID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JdPorduceDetailBean>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<JdPorduceDetailBean> t) throws Exception {
                        if (t != null) {
                            jdPorduceDetailBean = t.getData();
                            // A response with no data leaves the page in its initial state and
                            // skips addBrowse.
                            if (jdPorduceDetailBean != null) {


                                // The collect state is reset from the server on every load,
                                // replacing any earlier local toggling.
                                isCollect = t.getData().isCollected();
                                setCollectStatus();
                                // URLs are copied into a fresh list that the banner and the image
                                // browser share. When the detail has no images, the banner is
                                // neither started nor given a click handler.
                                ArrayList<String> imageList = new ArrayList<>();

                                if (jdPorduceDetailBean.getImageUrls() != null) {
                                    for (String imageUrl : jdPorduceDetailBean.getImageUrls()) {
                                        imageList.add(imageUrl);
                                    }
                                }
                                if (imageList != null && imageList.size() > 0) {
                                    banGoodsImage.setImages(imageList);
                                    banGoodsImage.start();
                                    setBannerOnclick(banGoodsImage, imageList);
                                }

                                //商品优惠券期限
                                String couponStartDate = jdPorduceDetailBean.getCouponStartDate();
                                // The date range appears only when a start date exists. Each '-'
                                // becomes '.', and a missing end date falls back to the start
                                // date, so the range then shows the same day twice.
                                if (!TextUtils.isEmpty(couponStartDate)) {
                                    String couponEndDate = jdPorduceDetailBean.getCouponEndDate();
                                    if (TextUtils.isEmpty(couponEndDate)) {
                                        couponEndDate = couponStartDate;
                                    }
                                    tvGoodsQixian.setText("使用期限：" + couponStartDate.replace("-", ".") + "-" + couponEndDate.replace("-", "."));
                                }

                                // linGetStamps, shown in initView, is hidden when the coupon
                                // amount is empty or the exact string "0"; the amount text is
                                // still set either way.
                                if (TextUtils.isEmpty(jdPorduceDetailBean.getCouponAmount())){
                                    linGetStamps.setVisibility(View.GONE);
                                }else{
                                    if (jdPorduceDetailBean.getCouponAmount().equals("0")){
                                        linGetStamps.setVisibility(View.GONE);
                                    }
                                }
                                tvStampsValue.setText(jdPorduceDetailBean.getCouponAmount());
                                tvGoodsYuanjia.setText("原价  ￥" + jdPorduceDetailBean.getPrice());
                                // The original price is drawn struck through. setFlags replaces
                                // the paint's existing flags, so anti-aliasing is added again in
                                // the same call.
                                tvGoodsYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                tvQuanhoujia.setText("¥" + jdPorduceDetailBean.getDiscountPrice());

                                tvGoodsXiaoliang.setText(jdPorduceDetailBean.getSellNum() + "笔成交");

                                // Savings line: with a coupon it shows the DoubleUtils.adds result
                                // of the commission and the coupon amount; without one it shows
                                // only the commission.
                                if (!TextUtils.isEmpty(jdPorduceDetailBean.getCouponAmount()) ) {
                                    if (!TextUtils.isEmpty("" + jdPorduceDetailBean.getMineCommision())) {
                                        tvQuanhoujiaBottom.setText("购买省\n¥ " + DoubleUtils.adds("" + jdPorduceDetailBean.getMineCommision(), jdPorduceDetailBean.getCouponAmount()));
                                    }
                                } else {
                                    tvQuanhoujiaBottom.setText("购买省\n¥ " + jdPorduceDetailBean.getMineCommision());
                                }

                                // The commission value feeds three labels: this one, the share
                                // button and the savings line above.
                                tvYongjinNum.setText("预估佣金¥" + jdPorduceDetailBean.getMineCommision());
                                tvShare.setText("分享得\n¥ " + jdPorduceDetailBean.getMineCommision());

                                // A cached customer VIP level of 4 gets this text and a view link.
                                // Any other level shows the llMoreComm row with an upgrade link
                                // instead.
                                if (CacheInfo.getcustomerVip(JdGoodsDetailActivity.this) == 4) {
                                    textviewManager.setText("你已尊享额外35%收益");
                                    tvLock.setVisibility(View.VISIBLE);
                                    tvLock.setText("去查看  >");
                                } else {
                                    llMoreComm.setVisibility(View.VISIBLE);
                                    tvLock.setText("去升级  >");
                                }

                                tvGoodsXiaoliang.setText(jdPorduceDetailBean.getSellNum() + "笔成交");
                                // The title is prefixed with an icon through
                                // StringUtils.addImageLabel, using the mContext set in setBanner.
                                tvGoodsTitle.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_jd, jdPorduceDetailBean.getName()));
                                // An empty seller nick hides the whole seller row. With a nick,
                                // the three score lines show only when dsr is non-empty; dse and
                                // dss are then shown without checks of their own.
                                if (StringUtils.isEmpty(jdPorduceDetailBean.getNick())) {
                                    rlSellerName.setVisibility(View.GONE);
                                } else {
                                    tvSellerName.setText(jdPorduceDetailBean.getNick());

                                    if (!TextUtils.isEmpty(jdPorduceDetailBean.getDsr())) {
                                        tvArg1.setText("商品描述: " + jdPorduceDetailBean.getDsr());
                                        tvArg2.setText("买家服务: " + jdPorduceDetailBean.getDse());
                                        tvArg3.setText("物流服务: " + jdPorduceDetailBean.getDss());

                                        tvArg1.setVisibility(View.VISIBLE);
                                        tvArg2.setVisibility(View.VISIBLE);
                                        tvArg3.setVisibility(View.VISIBLE);
                                    } else {

                                        tvArg1.setVisibility(View.GONE);
                                        tvArg2.setVisibility(View.GONE);
                                        tvArg3.setVisibility(View.GONE);
                                    }
                                }

                                // addBrowse runs only after every label has been set, so anything
                                // it throws comes after the page is filled.
                                addBrowse();
                            }


                        }
                    }


                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failure only logs and calls discussProgressDialog; the page keeps its
                        // initial content and nothing retries.
                        Log.e("---onFailure----", "---onFailure----" + e.toString());

                        discussProgressDialog();
                    }
                });


    }

    /**
     * Records the viewed item in the local database as a CollctionBean with category 8 and the
     * current user id, through the xUtils saveOrUpdate call.
     */
    private void addBrowse() {
        if (jdPorduceDetailBean != null) {
            CollctionBean browseBean = new CollctionBean();
            browseBean.setCategory(8);
            browseBean.setItemId(jdPorduceDetailBean.getItemId());
            browseBean.setIconUrl(jdPorduceDetailBean.getOutIcon());
            browseBean.setName(jdPorduceDetailBean.getName());

            // The coupon amount is parsed only when present, but the price is always parsed. A
            // non-numeric price throws NumberFormatException, and a null price throws
            // NullPointerException, out of this method.
            if (!TextUtils.isEmpty(jdPorduceDetailBean.getCouponAmount())){
                browseBean.setCouponAmount(Double.parseDouble(jdPorduceDetailBean.getCouponAmount()));
            }

            browseBean.setPrice(Double.parseDouble(jdPorduceDetailBean.getPrice()));
            browseBean.setDiscountPrice(jdPorduceDetailBean.getDiscountPrice());

            browseBean.setSellNum("" + jdPorduceDetailBean.getSellNum());
            browseBean.setMineCommision("" + jdPorduceDetailBean.getMineCommision());
            browseBean.setUserid(CacheInfo.getUserID(this));

            // A database error is printed and swallowed, so a failed history write does not affect
            // the page.
            try {
                App.dbManager.saveOrUpdate(browseBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }



    /*
 * 点击image跳转
 */
    private void setBannerOnclick(Banner banner, final ArrayList<String> imageList) {
        // Tapping a page opens ImageBrowseActivity with all image URLs and the tapped index,
        // packed into a Serializable ImageBrowseBeen under the "dariyshare_imagebrowsebeen" key,
        // which the browser must read.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {

                ImageBrowseBeen imageBrowseBeen = new ImageBrowseBeen();
                imageBrowseBeen.setImgs(imageList);
                imageBrowseBeen.position = position;
                Intent intent = new Intent(JdGoodsDetailActivity.this, ImageBrowseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dariyshare_imagebrowsebeen", imageBrowseBeen);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    private void initEvent() {

        ivBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // One listener serves both coupon entry points. Logged-out users get a toast and the login
        // screen; logged-in users go through toPDDBuy.
        View.OnClickListener buyAfterLogin = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoUtils.isSharedLogin(JdGoodsDetailActivity.this)) {
                    Toast.makeText(JdGoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(JdGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    toPDDBuy();
                }
            }
        };
        tvGetStamps.setOnClickListener(buyAfterLogin);

        // The price after the coupon buys the same way.
        linQuanhoujia.setOnClickListener(buyAfterLogin);

        linShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!UserInfoUtils.isSharedLogin(JdGoodsDetailActivity.this)) {
                    Toast.makeText(JdGoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(JdGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Sharing needs a logged-in user and a loaded detail. It requests a promotion
                    // link for the item's materialId and couponUrl. When data comes back, it opens
                    // ShareDialogs with the seller nick as title, the product name as content, the
                    // icon, and the returned click URL.
                    if (jdPorduceDetailBean != null) {
                        RetrofitFactory.getInstence().API().jdOpenpromotion(CacheInfo.getUserID(JdGoodsDetailActivity.this), jdPorduceDetailBean.getMaterialId(), jdPorduceDetailBean.getCouponUrl())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<JdOpenpromotionBean>(JdGoodsDetailActivity.this) {
                                    @Override
                                    protected void onSuccees(BaseEntity<JdOpenpromotionBean> t) throws Exception {


                                        if (t != null) {
                                            if (t.getData() != null) {
                                                Bundle args = new Bundle();
                                                args.putString("title", jdPorduceDetailBean.getNick());
                                                args.putString("content", jdPorduceDetailBean.getName());
                                                args.putString("iconUrl", jdPorduceDetailBean.getOutIcon());
                                                args.putString("shareUrl", t.getData().getClickURL());

                                                ShareDialogs.newInstance(JdGoodsDetailActivity.this, args, null).show(getSupportFragmentManager(), "shareApp");

                                            }
                                        }

                                    }

                                    @Override
                                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                        Log.e("---onFailure----", "---onFailure----" + e.toString());
                                        discussProgressDialog();
                                    }
                                });
                    }
                }
            }
        });


        ivDetailCloseMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rltMsg.setVisibility(View.GONE);
            }
        });


        llMoreComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users are sent to MainActivity after the string "main" is stored under
                // key "main", and this screen closes; logged-out users are sent to login instead.
                if (UserInfoUtils.isSharedLogin(JdGoodsDetailActivity.this)) {
                    PreferencesUtils.putString(JdGoodsDetailActivity.this, "main", "main");
                    Intent intenta = new Intent(JdGoodsDetailActivity.this, MainActivity.class);
                    startActivity(intenta);
                    finish();
                } else {
                    Toast.makeText(JdGoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(JdGoodsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        linCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jdPorduceDetailBean != null) {
                    // The item goes out as strings, with number fields turned into text by
                    // concatenation, so a null value arrives as the text "null".
                    collectionSec("" + jdPorduceDetailBean.getItemId(),
                            8,
                            jdPorduceDetailBean.getOutIcon(),
                            jdPorduceDetailBean.getName(),
                            jdPorduceDetailBean.getCouponAmount(),
                            jdPorduceDetailBean.getCouponEndDate(),
                            "" + jdPorduceDetailBean.getPrice(),
                            "" + jdPorduceDetailBean.getDiscountPrice(),
                            "" + jdPorduceDetailBean.getSellNum(),
                            "" + jdPorduceDetailBean.getMineCommision());
                }
            }
        });


        linCollect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens MainActivity on top without finishing this screen, unlike the llMoreComm
                // handler.
                Intent intenta = new Intent(JdGoodsDetailActivity.this, MainActivity.class);
                startActivity(intenta);

            }
        });


    }

    /**
     * Sends the collect request with the constant 1 and the item fields. Only a successful outcome
     * matters, and the reply's content is not read: success flips isCollect, refreshes the icon
     * and passes the new state to CollectAndReferActivity.keep.
     */
    public void collectionSec(String id, int category, String outIcon, String name, String couponAmount, String couponEndTime, String price, String discountPrice, String sellNum, String commision) {
        RetrofitFactory.getInstence().API()
                .addSecCollections(CacheInfo.getUserID(this), 1, id, category, outIcon, name, couponAmount, couponEndTime, price, discountPrice, sellNum, commision)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        isCollect = !isCollect;
                        setCollectStatus();
                        CollectAndReferActivity.keep(JdGoodsDetailActivity.this, isCollect, id, category, outIcon, name, couponAmount, price, discountPrice, sellNum, commision);
                    }

                    // Failure leaves isCollect and the icon unchanged and shows nothing.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });


    }


    /**
     * A pure view update driven by isCollect; callers change the flag before calling it.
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
     * This Handler is created with the looper of the thread that constructs the activity, the main
     * thread, so posting to it moves Kepler status callbacks onto the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:

                    break;
            }
        }
    };

    /**
     * Buy flow: it fetches a promotion link as the share handler does, then passes the click URL
     * to Kepler's openAppWebViewPage with a status callback. It does nothing while the detail is
     * not loaded.
     */
    private void toPDDBuy() {

        if (jdPorduceDetailBean != null) {
            RetrofitFactory.getInstence().API().jdOpenpromotion(CacheInfo.getUserID(JdGoodsDetailActivity.this), jdPorduceDetailBean.getMaterialId(), jdPorduceDetailBean.getCouponUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<JdOpenpromotionBean>(JdGoodsDetailActivity.this) {
                        @Override
                        protected void onSuccees(BaseEntity<JdOpenpromotionBean> t) throws Exception {


                            if (t != null) {
                                if (t.getData() != null) {
                                    mOpenAppAction = new OpenAppAction() {
                                        @Override
                                        public void onStatus(int status, String url) {
                                            // status is read inside the posted Runnable and is
                                            // logged for every callback before the branches below.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.e("status-----", "status-----" + status);
                                                    if (status == 1) {
                                                    }
                                                    if (status == 3) {
                                                        // JD app not available: open the goods in the WeChat mini program instead
                                                        WXLaunchMiniUtil miniUtil = new WXLaunchMiniUtil(JdGoodsDetailActivity.this);
                                                        miniUtil.appId = "YOUR_WX_APP_ID";
                                                        miniUtil.userName = "YOUR_MINI_PROGRAM_ID";
                                                        // The path carries the item id, so item 123 gives
                                                        // pages/commodityDetail/commodityDetail?itemId=123&curPlatform=5.
                                                        miniUtil.path = "pages/commodityDetail/commodityDetail?itemId=" +jdPorduceDetailBean.getItemId() + "&curPlatform=5";
                                                        miniUtil.miniprogramType = "0";
                                                        miniUtil.sendReq();
                                                    } else if (status == 4) {
                                                    } else if (status == 2) {
                                                    } else if (status == 0) {
                                                    } else if (status == -1100) {
                                                    }
                                                }
                                            });
                                        }
                                    };
                                    // Uses the mContext assigned in setBanner and the shared
                                    // attach parameter; mOpenAppAction receives the page's status
                                    // codes.
                                    KeplerApiManager.getWebViewService().openAppWebViewPage(mContext, t.getData().getClickURL(), mKeplerAttachParameter, mOpenAppAction);

                                }
                            }

                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // As in the other requests, failure only logs and calls
                            // discussProgressDialog, with no message to the user.
                            Log.e("---onFailure----", "---onFailure----" + e.toString());
                            discussProgressDialog();
                        }
                    });
        }
    }


}
