/*
 * Shows one product's detail page, loads it from the server and routes the buy, share and collect
 * actions. initView prepares the views and reads the item and search ids from the intent, initData
 * requests the detail, and initEvent wires the click handlers. The detail response fills the
 * views, sets the collected state and records a browse entry in the local database.
 * pddGoodDetailBean stays null until that response arrives, and the share, collect and buy paths
 * check it before using it. Buying first checks whether the account is authorized, then either
 * opens the store app through a generated link or launches a mini program.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.bridaro.cps.shoping.model.entity.PddGenerateBean;
import com.bridaro.cps.shoping.model.entity.PddGoodDetailBean;
import com.bridaro.cps.shoping.model.entity.PddMemberBindBean;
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
import com.bridaro.cps.shoping.view.dialog.BindPddDialog;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import org.xutils.ex.DbException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PDDGoodsDetailActivity extends BaseActivity {


    /**
     * These fields must stay package-private and keep their declared types, because the generated
     * binder assigns and casts them by these exact names.
     */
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
    @Bind(R.id.iv_btn_back)
    ImageView ivBtnBack;
    @Bind(R.id.paddingtop)
    RelativeLayout paddingtop;

    /**
     * Both ids are replaced in initView by the launching intent's extras and are sent with the
     * detail and link requests; getStringExtra returns null when an extra is missing.
     */
    String itemID = "";
    String searchId = "";
    /**
     * Extra keys that the launching code must use to pass the item and search ids.
     */
    private String INTENT_PDD_ITEMID = "intent_pdd_itemid";
    private String INTENT_PDD_SEARCHID = "intent_pdd_searchId";
    private String VIP;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences the @Bind fields, so they must already be bound when it runs after
        // super.onCreate. initData only starts an asynchronous request, so initEvent attaches its
        // handlers before the detail arrives, and they must cope with a null pddGoodDetailBean.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public int bindLayout() {
        // The layout must contain every id the generated binder looks up.
        return R.layout.activity_pddgoods_detail;
    }

    private void initView() {
        //初始化页面布局
        removeToolBar();//移除toolbar
        setTranslucentStatus();// 设置透明状态栏
        // The fourth setPadding argument is the bottom, so this adds space below the view's
        // content equal to 1.5 status-bar heights; a 50 px status bar gives 75 px, truncated by
        // the int cast.
        paddingtop.setPadding(0,0,0,(int)(AppUtils.getStatusBarHeight(this)*1.5));

        itemID = getIntent().getStringExtra(INTENT_PDD_ITEMID);
        searchId = getIntent().getStringExtra(INTENT_PDD_SEARCHID);

        VIP = CacheInfo.getUserVIP(this);
        if (TextUtils.isEmpty(VIP)) {
            VIP = "";
        }
        setBanner();//设置轮播条
        // These are defaults set before data arrives; the detail response may hide rlSellerName
        // and linGetStamps again, while linBuy stays gone and linQuanhoujia, which starts the buy
        // flow, is shown.
        rlSellerName.setVisibility(View.VISIBLE);
        tvGoodsYuanjia.setVisibility(View.VISIBLE);
        linGetStamps.setVisibility(View.VISIBLE);
        linQuanhoujia.setVisibility(View.VISIBLE);
        linBuy.setVisibility(View.GONE);
        // Pull-to-refresh is disabled, so the detail is requested once per activity creation.
        refreshlayout.setEnableRefresh(false);
    }

    private void setBanner() {

        banGoodsImage.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each banner path is loaded with Glide, showing the placeholder image until the
                // load finishes.
                Glide.with(context).load(path).placeholder(R.mipmap.icon_weijiazai).into(imageView);
            }
        });
        //设置是否自动轮播
        banGoodsImage.isAutoPlay(true);
        //设置轮播图片间隔时间
        banGoodsImage.setDelayTime(3000);
        // mContext is assigned here during initView and is later passed to
        // StringUtils.addImageLabel when the title is set, so setBanner has to run before the
        // detail response is handled.
        mContext = this;
        //设置指示器的位置（指示器居中    CENTER，居左     LEFT，居右 RIGHT）
        banGoodsImage.setIndicatorGravity(BannerConfig.RIGHT);
        //设置轮播显示的样式
        banGoodsImage.setBannerStyle(2);
    }

    private void initData() {
        getDetailData();
    }

    /**
     * Null until getDetailData succeeds with data; afterwards it is the source for the views, the
     * browse record, the share dialog, the collect request and the mini-program path.
     */
    PddGoodDetailBean pddGoodDetailBean;//商品的详请

    private void getDetailData() {
        // Runs the request on the io scheduler and delivers the result on the main thread, which
        // the callbacks rely on because they touch views directly.
        RetrofitFactory.getInstence().API().pddDetail(itemID, CacheInfo.getUserID(this), searchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PddGoodDetailBean>(this) {

                    @Override
                    protected void onSuccees(BaseEntity<PddGoodDetailBean> t) throws Exception {
                        // A null entity leaves pddGoodDetailBean as it was, and null data sets it
                        // to null; either way the views keep their initView defaults and the share
                        // and collect buttons stay inert.
                        if (t != null) {
                            pddGoodDetailBean = t.getData();
                            if (pddGoodDetailBean != null) {
                                //判断是否收藏
                                isCollect = t.getData().isCollected();
                                // isCollect now holds the server's flag; collectionSec later flips
                                // it on each successful request rather than rereading it, so this
                                // is the only point where it is synced with the server.
                                setCollectStatus();
                                // Copies the URLs into a fresh ArrayList, the type
                                // setBannerOnclick takes. With no URLs the list is empty, and the
                                // banner is neither filled nor started and gets no click listener.
                                ArrayList<String> list = new ArrayList<>();
                                if(pddGoodDetailBean.getImageUrls()!=null){
                                    for(String e:pddGoodDetailBean.getImageUrls()){
                                        list.add(e);
                                    }
                                }
                                if(list!=null&&list.size()>0){
                                    banGoodsImage.setImages(list);
                                    banGoodsImage.start();
                                    setBannerOnclick(banGoodsImage,list);
                                }
                                //商品信息赋值
                                String yxTimeStartTime = pddGoodDetailBean.getCouponStartDate();
                                // The period line is only set when a start date exists. A missing
                                // end date repeats the start, and every hyphen becomes a dot, so
                                // start A-B-C and end D-E-F show as A.B.C-D.E.F.
                                if(!TextUtils.isEmpty(yxTimeStartTime)){
                                    String yxTimeEndTime = pddGoodDetailBean.getCouponEndDate();
                                    if (TextUtils.isEmpty(yxTimeEndTime)) {
                                        yxTimeEndTime = yxTimeStartTime;
                                    }
                                    tvGoodsQixian.setText("使用期限："+yxTimeStartTime.replace("-", ".") + "-"+ yxTimeEndTime.replace("-", "."));
                                }
                                // The coupon row is hidden when the amount is empty or the exact
                                // text 0; otherwise it stays visible from initView.
                                if(TextUtils.isEmpty(pddGoodDetailBean.getCouponAmount())){
                                    linGetStamps.setVisibility(View.GONE);
                                }else {
                                    if(pddGoodDetailBean.getCouponAmount().equals("0")){
                                        linGetStamps.setVisibility(View.GONE);
                                    }
                                }
                                tvStampsValue.setText(pddGoodDetailBean.getCouponAmount());//优惠券面额
                                tvGoodsYuanjia.setText("原价  ￥" + pddGoodDetailBean.getPrice());
                                // setFlags replaces the paint's flags with strike-through plus
                                // anti-aliasing rather than adding to them.
                                tvGoodsYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);//中划线
                                tvQuanhoujia.setText("\u00a5" + pddGoodDetailBean.getDiscountPrice());
                                tvGoodsXiaoliang.setText(pddGoodDetailBean.getSellNum() + "笔成交");

                                // Because an empty string plus the commission is never empty, only
                                // a non-empty coupon amount decides whether the savings line is
                                // set; its amount is the text DoubleUtils.adds returns for the
                                // commission and the coupon amount.
                                if (!TextUtils.isEmpty("" + pddGoodDetailBean.getMineCommision()) && !TextUtils.isEmpty(pddGoodDetailBean.getCouponAmount())) {
                                    tvQuanhoujiaBottom.setText("购买省\n¥ " + DoubleUtils.adds("" + pddGoodDetailBean.getMineCommision(), pddGoodDetailBean.getCouponAmount()));
                                }
                                tvYongjinNum.setText("预估佣金¥" + pddGoodDetailBean.getMineCommision());
                                tvShare.setText("分享得\n¥ " + pddGoodDetailBean.getMineCommision());

                                // Only level 4 from getcustomerVip sets the bonus text and shows
                                // tvLock; any other value shows llMoreComm, whose click handler
                                // opens the main screen.
                                if (CacheInfo.getcustomerVip(PDDGoodsDetailActivity.this) == 4) {
                                    textviewManager.setText("你已尊享额外35%收益");
                                    tvLock.setVisibility(View.VISIBLE);
                                    tvLock.setText("去查看  >");
                                } else {
                                    llMoreComm.setVisibility(View.VISIBLE);
                                    tvLock.setText("去升级  >");
                                }
                                tvGoodsXiaoliang.setText(pddGoodDetailBean.getSellNum() + "笔成交");
                                tvGoodsTitle.setText(StringUtils.addImageLabel(mContext, R.mipmap.icon_pdd, pddGoodDetailBean.getName()));
                                // An empty seller nick hides the whole seller row and leaves the
                                // three rating lines unset; otherwise the nick and the three
                                // ratings are written with their labels.
                                if (StringUtils.isEmpty(pddGoodDetailBean.getNick())) {//卖家名为空
                                    rlSellerName.setVisibility(View.GONE);
                                } else {
                                    tvSellerName.setText(pddGoodDetailBean.getNick());
                                    tvArg1.setText("商品描述: "+pddGoodDetailBean.getDsr());
                                    tvArg2.setText("买家服务: "+pddGoodDetailBean.getDse());
                                    tvArg3.setText("物流服务: "+pddGoodDetailBean.getDss());
                                }
                                //保存浏览记录到数据库
                                addBrowse();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure the views keep their initView defaults and pddGoodDetailBean
                        // stays as it was.
                        Log.e("---onFailure----", "---onFailure----" + e.toString());
                        discussProgressDialog();
                    }
                });
    }

    private void addBrowse() {
        // Builds a browse record from the loaded detail and writes it to the local database;
        // category 9 is the same value the collect handler sends.
        CollctionBean shuaBaoDetailBean = new CollctionBean();
        int category = 9;

        shuaBaoDetailBean.setCategory(category);
        shuaBaoDetailBean.setItemId(pddGoodDetailBean.getItemId());//商品Id
        shuaBaoDetailBean.setIconUrl(pddGoodDetailBean.getIconUrl());//商品图片
        shuaBaoDetailBean.setName(pddGoodDetailBean.getName());//商品标题
        // The coupon amount is only parsed when present, so a missing coupon leaves the bean's
        // default. Price and discount price are parsed unconditionally and must be numeric text
        // such as 19.9, or parseDouble throws out of the success callback. addBrowse runs last, so
        // the views are already filled by then.
        if(!TextUtils.isEmpty(pddGoodDetailBean.getCouponAmount())){
            shuaBaoDetailBean.setCouponAmount(Double.parseDouble(pddGoodDetailBean.getCouponAmount()));
        }

        shuaBaoDetailBean.setPrice(Double.parseDouble(pddGoodDetailBean.getPrice()));//商品价格
        shuaBaoDetailBean.setDiscountPrice(Double.parseDouble(pddGoodDetailBean.getDiscountPrice()));
        shuaBaoDetailBean.setSellNum("" + pddGoodDetailBean.getSellNum());//销量
        shuaBaoDetailBean.setMineCommision("" + pddGoodDetailBean.getMineCommision());//佣金

        shuaBaoDetailBean.setUserid(CacheInfo.getUserID(this));
        try {
            // Database errors are only printed, so a failed save does not change the screen.
            App.dbManager.saveOrUpdate(shuaBaoDetailBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void setBannerOnclick(Banner banner, final ArrayList<String> imageList) {
        // Each click opens ImageBrowseActivity with the full image list and the clicked index, so
        // the browser can start on that image; the receiving screen must read the same bundle key.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ImageBrowseBeen imageBrowseBeen = new ImageBrowseBeen();
                imageBrowseBeen.setImgs(imageList);
                imageBrowseBeen.position = position;
                Intent intent = new Intent(PDDGoodsDetailActivity.this, ImageBrowseActivity.class);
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
        // Getting the coupon and tapping linQuanhoujia follow the same path: a logged-out user is
        // sent to LoginActivity, and a logged-in one goes through the authorization check in
        // chechPddBind before any link is generated.
        tvGetStamps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoUtils.isSharedLogin(PDDGoodsDetailActivity.this)) {
                    Toast.makeText(PDDGoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(PDDGoodsDetailActivity.this, LoginActivity.class));
                } else {
                    chechPddBind();
                }
            }
        });
        linQuanhoujia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoUtils.isSharedLogin(PDDGoodsDetailActivity.this)) {
                    Toast.makeText(PDDGoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(PDDGoodsDetailActivity.this, LoginActivity.class));
                } else {
                    chechPddBind();
                }
            }
        });
        linShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoUtils.isSharedLogin(PDDGoodsDetailActivity.this)) {
                    Toast.makeText(PDDGoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(PDDGoodsDetailActivity.this, LoginActivity.class));
                } else {
                    // Sharing needs the loaded detail for the dialog text and a freshly generated
                    // link; without the detail the click does nothing.
                    if (pddGoodDetailBean != null) {
                        RetrofitFactory.getInstence().API().pddGenerate(itemID, CacheInfo.getUserID(PDDGoodsDetailActivity.this), searchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<PddGenerateBean>(PDDGoodsDetailActivity.this) {

                                    @Override
                                    protected void onSuccees(BaseEntity<PddGenerateBean> t) throws Exception {
                                        if (t != null && t.getData() != null) {
                                            Bundle bundle = new Bundle();
                                            // The dialog receives the seller nick as title, the
                                            // product name as content, the icon URL, and the
                                            // generated short URL as the link to share.
                                            bundle.putString("title", pddGoodDetailBean.getNick());
                                            bundle.putString("content", pddGoodDetailBean.getName());
                                            bundle.putString("iconUrl", pddGoodDetailBean.getIconUrl());
                                            bundle.putString("shareUrl", t.getData().getMobileShortUrl());

                                            ShareDialogs dialog = ShareDialogs.newInstance(PDDGoodsDetailActivity.this, bundle, null);
                                            dialog.show(getSupportFragmentManager(), "shareApp");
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
        // The detail response makes this row visible for levels other than 4. When logged in, the
        // click stores main under the main key, opens MainActivity and closes this screen; when
        // logged out, it sends the user to log in.
        llMoreComm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isSharedLogin(PDDGoodsDetailActivity.this)) {
                    PreferencesUtils.putString(PDDGoodsDetailActivity.this, "main", "main");
                    Intent intenta = new Intent(PDDGoodsDetailActivity.this, com.bridaro.cps.shoping.view.activity.MainActivity.class);
                    startActivity(intenta);
                    finish();
                } else {
                    Toast.makeText(PDDGoodsDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(PDDGoodsDetailActivity.this, LoginActivity.class));
                }
            }
        });
        linCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category 9 must match addBrowse. Every value is sent as text, so a null field
                // becomes "null". This handler reads pddGoodDetailBean, so it does nothing until
                // the detail has loaded.
                int category = 9;
                if (pddGoodDetailBean != null) {
                    collectionSec("" + pddGoodDetailBean.getItemId(), category, pddGoodDetailBean.getIconUrl(), pddGoodDetailBean.getName(), pddGoodDetailBean.getCouponAmount(), pddGoodDetailBean.getCouponEndDate(), "" + pddGoodDetailBean.getPrice(),
                            "" + pddGoodDetailBean.getDiscountPrice(), "" + pddGoodDetailBean.getSellNum(), "" + pddGoodDetailBean.getMineCommision());
                }
            }
        });
        linCollect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike llMoreComm, this opens MainActivity without writing the preference or
                // finishing, so this screen stays on the back stack.
                startActivity(new Intent(PDDGoodsDetailActivity.this, MainActivity.class));
            }
        });
    }

    private void chechPddBind() {
        // Asks the server whether the current user's account is authorized. Only an overall code
        // of 0 is acted on: sub-code 0 continues to toPDDBuy, sub-code 1 shows BindPddDialog, and
        // any other code or a failure does nothing visible.
        RetrofitFactory.getInstence().API().pddMemberBind(CacheInfo.getUserID(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PddMemberBindBean>(this) {
                    @Override
                    protected void onSuccees(final BaseEntity<PddMemberBindBean> t) throws Exception {
                        int totalCode = t.getCode();
                        if (totalCode == 0) {//请求成功
                            if (t.getData().getSubCode() == 0) {//已授权
                                toPDDBuy();
                            }
                            if (t.getData().getSubCode() == 1) {//没有授权
                                final BindPddDialog bindPddDialog = new BindPddDialog(PDDGoodsDetailActivity.this);
                                bindPddDialog.show();
                                TextView tv_cancle = bindPddDialog.getTv_cancle();
                                TextView tv_confirm = bindPddDialog.getTv_confirm();
                                tv_cancle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bindPddDialog.dismiss();//取消按钮
                                    }
                                });
                                // Confirm opens the authorization short URL from the response with
                                // ACTION_VIEW, leaving the choice of handler to the system, then
                                // dismisses the dialog.
                                tv_confirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //进入授权
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(t.getData().getData().getShortUrl()));
                                        startActivity(intent);
                                        // 隐藏对话框
                                        bindPddDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    /**
     * Sends the collect request with the user id and a fixed 1 ahead of the item fields;
     * couponEndTime goes to the server but not to CollectAndReferActivity.keep.
     */
    public void collectionSec(String id, int category, String outIcon, String name, String couponAmount, String couponEndTime,
                              String price, String discountPrice, String sellNum, String commision) {
        RetrofitFactory.getInstence().API().addSecCollections(CacheInfo.getUserID(this), 1, id, category, outIcon, name, couponAmount, couponEndTime, price,
                discountPrice, sellNum, commision).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>(this) {

                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        // Any success flips the local state instead of reading one from the
                        // response, so isCollect must already match the server when the request is
                        // sent; keep then receives the new state. A failure leaves the icon, text
                        // and state unchanged.
                        isCollect = !isCollect;
                        setCollectStatus();
                        CollectAndReferActivity.keep(PDDGoodsDetailActivity.this, isCollect, id, category, outIcon, name, couponAmount, price, discountPrice, sellNum, commision);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Stays false until the detail response or a successful collect request changes it.
     */
    private boolean isCollect = false;

    private void setCollectStatus() {
        // Both branches set icon and label together, so the button always shows one consistent
        // state.
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.icon_collect);
            tvCollect.setText("已收藏");
        } else {
            ivCollect.setImageResource(R.mipmap.collect_1);
            tvCollect.setText("收藏");
        }
    }

    private void toPDDBuy() {
        // With the store app installed, a link is generated and reopened inside that app; without
        // it, the product opens in a mini program by item id. In both branches nothing happens
        // until the detail has loaded.
        if(checkHasInstalledApp(this,"com.xunmeng.pinduoduo")){
            if (pddGoodDetailBean != null) {
                RetrofitFactory.getInstence().API().pddGenerate(itemID, CacheInfo.getUserID(this), searchId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<PddGenerateBean>(this) {

                            @Override
                            protected void onSuccees(BaseEntity<PddGenerateBean> t) throws Exception {
                                if (t != null && t.getData() != null) {
                                    // 去掉推广链接的协议和域名，只保留路径拼到拼多多的 scheme 上
                                    String urlLong = t.getData().getUrl();
                                    String urlLongtwo = urlLong.substring(urlLong.indexOf("//")+1);
                                    String urlLonthr = urlLongtwo.substring(urlLongtwo.indexOf("/")+1);
                                    String urlLontfour = urlLonthr.substring(urlLonthr.indexOf("/")+1);
                                    String content = "pinduoduo://com.xunmeng.pinduoduo/"+urlLontfour;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(content));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                Log.e("---onFailure----", "---onFailure----" + e.toString());
                                discussProgressDialog();
                            }
                        });
            }
        }else if (pddGoodDetailBean != null) {
            WXLaunchMiniUtil wxLaunchMiniUtil = new WXLaunchMiniUtil(this);
            wxLaunchMiniUtil.appId = "YOUR_WX_APP_ID";
            wxLaunchMiniUtil.userName = "YOUR_MINI_PROGRAM_ID";
            // The mini-program path carries only the item id, not the search id or a generated
            // link.
            wxLaunchMiniUtil.path = "pages/commodityDetail/commodityDetail?itemId="+pddGoodDetailBean.getItemId();
            wxLaunchMiniUtil.miniprogramType = "0";
            wxLaunchMiniUtil.sendReq();
        }
    }
    /**
     * Returns true only when getPackageInfo finds the package; NameNotFoundException means it is
     * absent, and a RuntimeException from the package manager is also treated as not installed.
     */
    public boolean checkHasInstalledApp(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
            // The returned info is discarded; a call that returns without throwing is enough to
            // mark the package as present.
            packageManager.getPackageInfo(pkgName,PackageManager.GET_GIDS);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }catch (RuntimeException e){
            app_installed  = false;
        }
        return app_installed;
    }
}
