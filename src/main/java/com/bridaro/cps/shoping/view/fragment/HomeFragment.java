package com.bridaro.cps.shoping.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.BannerBackgroundColor;
import com.bridaro.cps.shoping.model.contract.HomeFragmentContract;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BindRelationEntity;
import com.bridaro.cps.shoping.model.entity.HomeActivityJsBean;
import com.bridaro.cps.shoping.model.entity.HomePageEntity;
import com.bridaro.cps.shoping.model.entity.IflashBuyEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.entity.NewestRushBuy;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.entity.RushbuyHomeBean;
import com.bridaro.cps.shoping.model.entity.SelectedActivitiesEntity;
import com.bridaro.cps.shoping.model.entity.SendH5DataBean;
import com.bridaro.cps.shoping.model.entity.TopBarEntity;
import com.bridaro.cps.shoping.model.entity.TrillDataEntity;
import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.model.presenter.HomeFragmentPresenter;
import com.bridaro.cps.shoping.myview.FullDialog;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.ColorInfo;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.utils.LogUtil;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.utils.SharedPreferencesManager;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.utils.TextUtil;
import com.bridaro.cps.shoping.utils.TimeCountUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.utils.WXLaunchMiniUtil;
import com.bridaro.cps.shoping.view.App;
import com.bridaro.cps.shoping.view.activity.AccessTaoBaoActivity;
import com.bridaro.cps.shoping.view.activity.BrandFlashSalesActivity;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.JdSeckillActivity;
import com.bridaro.cps.shoping.view.activity.JuhuasuanTaosnapActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.NewsListActivity;
import com.bridaro.cps.shoping.view.activity.NiceCategoryActivity;
import com.bridaro.cps.shoping.view.activity.ProductSumActivity;
import com.bridaro.cps.shoping.view.activity.QiangGoActivity;
import com.bridaro.cps.shoping.view.activity.RemotemailActivity;
import com.bridaro.cps.shoping.view.activity.ShakeGoodsVideoActivity;
import com.bridaro.cps.shoping.view.activity.WebActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.adapter.BannerGoodsAdapter;
import com.bridaro.cps.shoping.view.adapter.GoodsVideoAdapter;
import com.bridaro.cps.shoping.view.adapter.HomeClassifyAdapter;
import com.bridaro.cps.shoping.view.adapter.HomeRushTobuyAdapter;
import com.bridaro.cps.shoping.view.adapter.NewestRushBuyAdapter;
import com.bridaro.cps.shoping.view.adapter.RecommendedForYouAdapter;
import com.bridaro.cps.shoping.view.custom.GlideImageRoundLoader;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.bridaro.cps.shoping.view.custom.IScrollViewListener;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.bridaro.cps.shoping.view.custom.TipView;
import com.bridaro.cps.shoping.view.custom.pickerView.BannerImageLoader;
import com.bridaro.cps.shoping.view.myview.MarqueeTextView;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends Fragment implements View.OnClickListener, TimeCountUtils.CountDownListener, HomeFragmentContract.View {

    private static OkHttpClient client = new OkHttpClient();

    private boolean isInit = true;

    private List<ColorInfo> colorList = new ArrayList<>();

    @Bind(R.id.fragment_home_banner)
    Banner fragmentHomeBanner;
    @Bind(R.id.tv_msg)
    MarqueeTextView tvMsg;
    @Bind(R.id.tipView)
    TipView tipView;
    @Bind(R.id.ll_fh_4_goods)
    RecyclerView llFh4Goods;
    @Bind(R.id.iv_fh_4_goods)
    ImageView ivFh4Goods;
    @Bind(R.id.fh3_activityBanner)
    Banner fhActivityBanner;//appBanner
    @Bind(R.id.add_flashsale)
    RecyclerView addFlashSale;
    @Bind(R.id.iflashbuy1)
    ImageView iflashbuy1;
    @Bind(R.id.iflashbuy2)
    ImageView iflashbuy2;
    @Bind(R.id.rv_goodsvideo)
    RecyclerView rvGoodsvideo;
    @Bind(R.id.rv_hot)
    RecyclerView rvHot;
    @Bind(R.id.rcl_new_show)
    RecyclerView rclNewShow;
    @Bind(R.id.iv_banner_head_bg)
    ImageView ivBannerHeadBg;

    TextView tv_time_msg;
    @Bind(R.id.rl_banner_go)
    LinearLayout rlBannerGo;
    @Bind(R.id.rl_time_go)
    LinearLayout rlTimeGo;
    @Bind(R.id.vp_rush_tobuy)
    ViewPager vpRushTobuy;
    @Bind(R.id.tv_rush_tobut_time_one)
    TextView tvRushTobutTimeOne;
    @Bind(R.id.tv_rush_tobut_time_two)
    TextView tvRushTobutTimeTwo;
    @Bind(R.id.tv_rush_tobut_time_three)
    TextView tvRushTobutTimeThree;
    @Bind(R.id.view_rush_tobut_one)
    View viewRushTobutOne;
    @Bind(R.id.view_rush_tobut_two)
    View viewRushTobutTwo;
    @Bind(R.id.view_rush_tobut_three)
    View viewRushTobutThree;
    @Bind(R.id.tv_rush_tobut_status_one)
    TextView tvRushTobutStatusOne;
    @Bind(R.id.tv_rush_tobut_status_two)
    TextView tvRushTobutStatusTwo;
    @Bind(R.id.tv_rush_tobut_status_three)
    TextView tvRushTobutStatusThree;

    @Bind(R.id.fragment_show_banner)
    Banner fragmentShowBanner;
    /**
     * Host activity captured in onCreateView; used as the Context for Glide transforms, toasts and
     * SharedPreUtil lookups.
     */
    private Context mContext;
    @Bind(R.id.wv_null)
    WebView wvNull;
    @Bind(R.id.llt_msg)
    LinearLayout lltMsg;
    @Bind(R.id.iv_detail_close_msg)
    ImageView ivDetailCloseMsg;
    /**
     * Back-to-top button, looked up by id and shown or hidden by the scroll listener set up in
     * onCreateView.
     */
    ImageView iv_zhiding;
    private ImageView[] ivPoints;

    TwinklingRefreshLayout refreshlayout;

    ObservableScrollView scrollView;
    float title_height;
    /**
     * Header height in pixels; the back-to-top button appears once the scroll offset passes three
     * times this value.
     */
    float head_height;
    /**
     * Height of the top carousel in pixels, read from dp_132; scroll offsets below it count as
     * still looking at the carousel.
     */
    float bannerHeight;
    /**
     * Last vertical scroll offset reported by the scroll view, read by the carousel page listener
     * to decide whether a page color may still be posted.
     */
    float scrollChangedY;
    GradientRecycleView rlv;
    private HomeAdapter homeAdapter;
    private BannerImageLoader imageLoader;
    private OnSelectListener selectListener;
    private int dy;
    private int count;
    private int totalPage;
    /**
     * Last featured-page data, set from the cache in getCaCheData1 and again from each getData1
     * reply; the click listeners and HotListAdapter read fields from it.
     */
    private HomePageEntity entity;
    @Bind(R.id.llt_home_rush_tobuy_root)
    LinearLayout lltHomeRushTobuyRoot;
    /**
     * Current countdown to the next flash-sale slot; getRushTobuy cancels and replaces it on every
     * reply, and onDestroyView cancels it.
     */
    private TimeCountUtils mTimeCountButton;
    @Bind(R.id.tv_time_hh)
    TextView tvTimeHh;
    @Bind(R.id.tv_time_mm)
    TextView tvTimeMm;
    @Bind(R.id.tv_time_ss)
    TextView tvTimeSs;

    private HomeFragmentPresenter presenter;

    /**
     * Backing list handed to the recommendation adapter; later pages go through the adapter's
     * setNewData and addData rather than this field.
     */
    private List<LikeGuessEntity> recommended = new ArrayList<>();
    private RecommendedForYouAdapter adapter;
    private List<ProductEntity.DatasBean> mList = new ArrayList<>();
    /**
     * Carousel beans in the same order as the images in list1, so a carousel page position indexes
     * both lists.
     */
    private List<HomePageEntity.CarouselListBean> listBeans = new ArrayList<>();
    /**
     * Latch that is true once the page has scrolled past the carousel or a matching sticky event
     * arrived; while it is set, carousel page changes post no header color.
     */
    boolean isBannerHeight = false;
    /**
     * Timer that drives the flash-sale pager; created at most once by startAutoPlay and cancelled
     * in onDestroyView.
     */
    private Timer mTimer;
    /**
     * One-based page number for the recommendation list; pull-to-refresh resets it to 1 and
     * load-more increments it, and the reply handler replaces the grid only when it is 1.
     */
    private int page = 1;
    /**
     * Image URLs for the top carousel, rebuilt by inintBanner1.
     */
    List<String> list1 = new ArrayList<>();
    /**
     * Image URLs for the second carousel, cleared when getBanner starts and filled from its reply.
     */
    List<String> list2 = new ArrayList<>();
    private float alpha = 0;
    @Bind(R.id.llhuadongtiao)
    LinearLayout llhuadongtiao;
    private String TAG = "HomeFragment";
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();

    OpenAppAction mOpenAppAction;
    FullDialog fullDialog;
    /**
     * Handler bound to the looper of the thread that creates the fragment; messages with what 1
     * and any other value are both ignored, and it is also used to post Runnables.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * Inflates the layout, registers for EventBus, binds the views and sets up the scroll,
     * back-to-top, refresh and grid behaviour; the presenter used by the refresh callbacks is only
     * created later in onViewCreated, and those callbacks fire only after user input.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // recreated view from failing; onDestroyView unregisters again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        // All @Bind fields are null until this call, so every use of them, including initEvent
        // below, has to come after it.
        ButterKnife.bind(this, view);
        getUserInfo();
        initDialog();
        iv_zhiding = view.findViewById(R.id.iv_zhiding);
        tv_kuaibao_title = view.findViewById(R.id.tv_kuaibao_title);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        scrollView = view.findViewById(R.id.scrollView);
        rlv = view.findViewById(R.id.rlv);

        // getDimension returns pixels for the current density, so these three values compare
        // directly with the pixel offsets the scroll listener receives.
        title_height = getActivity().getResources().getDimension(R.dimen.title_height);
        head_height = getActivity().getResources().getDimension(R.dimen.head_height);
        bannerHeight = getActivity().getResources().getDimension(R.dimen.dp_132);


        // Two columns; the spacing decoration below is told the same span count of 2 and must be
        // changed along with it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rlv.setLayoutManager(gridLayoutManager);
        adapter = new RecommendedForYouAdapter(R.layout.item_priduct_sum, recommended);

        rlv.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_5), false));

        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);

        // Runs on every scroll: toggles the back-to-top button, records the offset for the
        // carousel listener, and posts the fixed header color once each time the carousel scrolls
        // out of view.
        scrollView.setScrollViewListener(new IScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Example: with a head_height of 50 px the button appears once the offset exceeds
                // 150 px and hides again at 150 px or less.
                if (y > head_height * 3) {
                    iv_zhiding.setVisibility(View.VISIBLE);
                } else {
                    iv_zhiding.setVisibility(View.GONE);
                }
                scrollChangedY = y;
                // The latch makes the sticky color post happen once per crossing; scrolling back
                // to or above the carousel clears it, so the next crossing posts again. The cast
                // truncates, so a bannerHeight of 264.7 px compares as 264.
                if (y > (int) bannerHeight && !isBannerHeight) {
                    isBannerHeight = true;
                    EventBus.getDefault().postSticky(new BannerBackgroundColor("#F91D46"));
                } else if (y <= (int) bannerHeight) {
                    isBannerHeight = false;
                }
            }
        });


        iv_zhiding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click already arrives on the main thread, so runOnUiThread runs the scroll
                // at once rather than queueing it.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }
        });

        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setAutoLoadMore(true);
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // Asks for the next page; because page is then above 1, getHaoDanKuSalesListSuccees
            // appends the reply instead of replacing the grid.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                page++;
                presenter.getHaoDanKuSalesList(CacheInfo.getUserID(getContext()), page);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                // Clears both carousel URL lists so the refetched images replace the old ones
                // instead of being added to them.
                list1.clear();
                list2.clear();
                initeData();
                // Load-more is switched on again for the refreshed list.
                refreshLayout.setEnableLoadmore(true);
            }
        });
        rlv.setAdapter(adapter);
        rlv.setItemAnimator(new DefaultItemAnimator());
        // Opens the detail screen with the tapped recommendation serialized under "data", TYPE 5
        // and its tmall flag; a null item does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LikeGuessEntity datasBean = (LikeGuessEntity) adapter.getItem(position);
                if (datasBean != null) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", datasBean);
                    intent.putExtra("TYPE", 5);
                    intent.putExtra("isTmall", datasBean.getTmall());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // onViewCreated calls initEvent again; the second call only sets the same close listener
        // once more.
        initEvent();

        return view;
    }

    private void initDialog() {

    }

    private void testJdSDK() {


        KeplerApiManager.getWebViewService().openAppWebViewPage(mContext//上下文
                , "https://u.jd.com/3r86CM" //需要打开的URL地址
                , mKeplerAttachParameter
                , mOpenAppAction);

        mOpenAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("status-----", "status-----" + status);

                        if (status == 1) {
                        }
                        if (status == 3 || status == 4 || status == 2 || status == 0) {
                        } else if (status == -1100) {
                        }

                    }
                });
            }
        };
    }


    @Bind(R.id.tv_kuaibao_title)
    TextView tv_kuaibao_title;

    /**
     * Receives Integer events on the main thread; being sticky, the last posted Integer is
     * delivered as soon as the fragment registers. The two event types set or clear the carousel
     * latch so other screens can stop or resume the per-page header colors.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        if (event == EventBusType.banner_Background && !isBannerHeight) {
            isBannerHeight = true;
        }
        if (event == EventBusType.banner_Background_not && isBannerHeight) {
            isBannerHeight = false;
        }

        Log.e("eventhomefra", "eventhomefra");
    }


    /**
     * Applies a fixed set of WebView settings; settings made before this call are overwritten, so
     * getHomeActivity ends up with the SINGLE_COLUMN layout rather than the NARROW_COLUMNS it set
     * first.
     */
    public static void setWebViewAttribute(WebView view) {
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setSupportZoom(true);//支持缩放

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();//多窗口
        // Together with clearCache(true) on the next line, every call drops any cached copy and
        // loads pages fresh from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
        view.clearCache(true);

        webSettings.setAllowFileAccess(true);//设置可以访问文件

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCacheMaxSize(8388608L);//缓存的容量大小为8M

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);//允许使用数据库


    }


    /**
     * Creates the presenter first because initeData calls it, then starts every request and
     * configures the top carousel; the carousel setup can follow the requests because their
     * replies are delivered later on the main thread.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new HomeFragmentPresenter(getContext(), this);

        initView();

        initeData();

        initEvent();


        // Each carousel image is loaded through Glide with full disk caching and a
        // GlideRoundTransform of radius 5.
        fragmentHomeBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new GlideRoundTransform(mContext, 5)).into(imageView);
            }
        });
        fragmentHomeBanner.isAutoPlay(true);
        // Auto-play shows each carousel page for 3000 ms.
        fragmentHomeBanner.setDelayTime(3000);
        fragmentHomeBanner.setIndicatorGravity(BannerConfig.CENTER);
        fragmentHomeBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!isBannerHeight) {
                    if (scrollChangedY <= bannerHeight) {

                        if (listBeans != null && listBeans.size() > 0) {
                            EventBus.getDefault().postSticky(new BannerBackgroundColor(listBeans.get(position).getBgColor()));

                        }

                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        TextUtil.setTextType(getActivity(),tv_kuaibao_title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dip2px(getActivity
                (), 105.0f));
        layoutParams.leftMargin = AppUtils.dip2px(getActivity(), 16.0f);
        layoutParams.rightMargin = AppUtils.dip2px(getActivity(), 16.0f);

        // Renders the cached carousel and category bar; this runs before any of the replies
        // requested above, because those are posted to the main-thread looper and can only run
        // after this method returns.
        getCaCheData1();
        getCacheTopbar();

    }

    private void initView() {

    }


    /**
     * Starts eight independent requests, four directly and four through the presenter; their
     * replies arrive in no fixed order and each renders only its own section.
     */
    private void initeData() {
        getData1();
        getTopbar();
        getBanner();
        getRushTobuy();

        presenter.getTrillData(CacheInfo.getUserID(getContext()), 0, 20);
        presenter.getNewestRushBuy();
        presenter.getHaoDanKuSubject();
        // Uses the current page, which is 1 on first load and after pull-to-refresh.
        presenter.getHaoDanKuSalesList(CacheInfo.getUserID(getContext()), page);

    }

    private void initEvent() {
        // Hides the platform message bar; the next featured-page reply with a non-empty prompt
        // shows it again.
        ivDetailCloseMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lltMsg.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Only the first call creates the timer; later calls, such as those from each getRushTobuy
     * reply, are ignored while mTimer exists, so ticks never stack. With 4000 the first tick comes
     * after 2000 ms and then every 4000 ms.
     */
    public void startAutoPlay(long delayMillis) {
        if (mTimer == null) {
            mTimer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so it only sends a message and the
                    // page change happens on the handler's thread.
                    mHandle.sendEmptyMessage(1);
                }
            };
            mTimer.schedule(timerTask, 2000, delayMillis);
        }

    }

    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Advances the flash-sale pager one page on each tick; the null check covers ticks
            // that arrive after ButterKnife.unbind has cleared the view in onDestroyView.
            if (vpRushTobuy != null) {
                vpRushTobuy.setCurrentItem(currentPosition + 1);

            }
        }
    };


    /**
     * Fetches the flash-sale slots and shows the section only when there are at least three slots,
     * each with a non-null item list of at least three items; otherwise the section is hidden.
     * Timestamps are in seconds, and the status labels and the countdown target are chosen from
     * where the current time falls among the first three slot starts.
     */
    private void getRushTobuy() {
        RetrofitFactory.getInstence().API().getHomeFastBuy()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RushbuyHomeBean>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<RushbuyHomeBean>> t) throws Exception {
                        if (t != null && t.getData() != null && t.getData().size() > 0) {

                            if (t.getData().size() < 3) {
                                lltHomeRushTobuyRoot.setVisibility(View.GONE);
                            } else {
                                if (t.getData().get(0) != null && t.getData().get(0).getData() != null &&
                                        t.getData().get(1) != null && t.getData().get(1).getData() != null && t.getData().get(2) != null && t.getData()
                                        .get(2).getData() != null) {
                                    if (t.getData().get(0).getData().size() < 3) {
                                        lltHomeRushTobuyRoot.setVisibility(View.GONE);
                                    } else if (t.getData().get(1).getData().size() < 3) {
                                        lltHomeRushTobuyRoot.setVisibility(View.GONE);
                                    } else if (t.getData().get(2).getData().size() < 3) {
                                        lltHomeRushTobuyRoot.setVisibility(View.GONE);
                                    } else {
                                        lltHomeRushTobuyRoot.setVisibility(View.VISIBLE);
                                        tvRushTobutTimeOne.setText(t.getData().get(0).getTime());
                                        if (t.getData().get(1) != null) {
                                            tvRushTobutTimeTwo.setText(t.getData().get(1).getTime());
                                        }
                                        if (t.getData().get(2) != null) {
                                            tvRushTobutTimeThree.setText(t.getData().get(2).getTime());
                                        }
                                        // Current time in seconds, the same unit as getTimeStamp;
                                        // the countdown lengths below are converted back to
                                        // milliseconds with * 1000.
                                        long currentTime = System.currentTimeMillis() / 1000;
                                        // A reply can come from a refresh or from countDownFinish
                                        // while an older countdown still runs; cancelling it here
                                        // keeps two countdowns from writing the same time fields.
                                        if (mTimeCountButton != null) {
                                            mTimeCountButton.cancel();
                                            mTimeCountButton = null;
                                        }
                                        // Example: slot starts 1000, 2000 and 3000 with now at
                                        // 1500 skips this branch and takes the next one, marking
                                        // slot one as running and counting down (2000 - 1500) *
                                        // 1000 = 500000 ms; after 3000 all three show running and
                                        // no countdown starts.
                                        if (currentTime < t.getData().get(0).getTimeStamp()) {
                                            tvRushTobutStatusOne.setText("即将开抢");
                                            tvRushTobutStatusTwo.setText("即将开抢");
                                            tvRushTobutStatusThree.setText("即将开抢");
                                            // Any earlier countdown was cancelled and cleared
                                            // above, so each response builds a new one with the
                                            // length computed here.
                                            if (mTimeCountButton == null) {
                                                mTimeCountButton = new TimeCountUtils((t.getData().get(0).getTimeStamp() - currentTime) * 1000, 1000);
                                                mTimeCountButton.addCountDownListener(HomeFragment.this);
                                            }
                                            mTimeCountButton.start();
                                        }
                                        if (t.getData().get(0).getTimeStamp() < currentTime && currentTime < t.getData().get(1).getTimeStamp()) {
                                            tvRushTobutStatusOne.setText("抢购中");
                                            tvRushTobutStatusTwo.setText("即将开抢");
                                            tvRushTobutStatusThree.setText("即将开抢");
                                            if (mTimeCountButton == null) {
                                                mTimeCountButton = new TimeCountUtils((t.getData().get(1).getTimeStamp() - currentTime) * 1000, 1000);
                                                mTimeCountButton.addCountDownListener(HomeFragment.this);
                                            }
                                            mTimeCountButton.start();
                                        }
                                        if (t.getData().get(1).getTimeStamp() < currentTime && currentTime < t.getData().get(2).getTimeStamp()) {
                                            tvRushTobutStatusOne.setText("抢购中");
                                            tvRushTobutStatusTwo.setText("抢购中");
                                            tvRushTobutStatusThree.setText("即将开抢");
                                            if (mTimeCountButton == null) {
                                                mTimeCountButton = new TimeCountUtils((t.getData().get(2).getTimeStamp() - currentTime) * 1000, 1000);
                                                mTimeCountButton.addCountDownListener(HomeFragment.this);
                                            }
                                            mTimeCountButton.start();
                                        }
                                        if (currentTime > t.getData().get(2).getTimeStamp()) {
                                            tvRushTobutStatusOne.setText("抢购中");
                                            tvRushTobutStatusTwo.setText("抢购中");
                                            tvRushTobutStatusThree.setText("抢购中");
                                        }

                                        // The adapter receives all slots; starting at page 300
                                        // leaves room to swipe backwards, and 300 is a multiple of
                                        // 3, so the listener's i % 3 maps it to the first slot.
                                        HomeRushTobuyAdapter homeRushTobuyAdapter = new HomeRushTobuyAdapter(t.getData(), getActivity());
                                        vpRushTobuy.setAdapter(homeRushTobuyAdapter);
                                        vpRushTobuy.setCurrentItem(300);
                                        // The page listener is attached after setCurrentItem, so
                                        // it misses page 300; currentPosition is set by hand so
                                        // the first timer tick moves to 301.
                                        currentPosition = 300;
                                        vpRushTobuy.setOnPageChangeListener(new HomeRushTobuyOnPageChangeListener());
                                        startAutoPlay(4000);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Last selected flash-sale pager page, written by the page listener and read by mHandle to
     * step one page forward.
     */
    int currentPosition = 0;

    /**
     * Maps any pager page to one of the three slots by i % 3 and highlights that slot; for example
     * page 304 gives 1 and highlights the second slot.
     */
    class HomeRushTobuyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            currentPosition = i;
            switch (i % 3) {
                case 0:
                    switchRushtobug(0);
                    break;
                case 1:
                    switchRushtobug(1);
                    break;
                case 2:
                    switchRushtobug(2);
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }


    }


    /**
     * Renders the carousel from the featured-page JSON that getData1 saved; Gson returns null for
     * a null or empty string, so with nothing saved no carousel is shown until the network reply.
     * Only the carousel is drawn from this cache.
     */
    private void getCaCheData1() {
        String home_featured = SharedPreUtil.getInstance(getActivity()).getString(Constants.HOME_FEATURED);
        Gson gson = new Gson();
        BaseEntity<HomePageEntity> t = gson.fromJson(home_featured, new TypeToken<BaseEntity<HomePageEntity>>() {
        }.getType());

        if (t != null) {
            entity = t.getData();

            inintBanner1(entity.getCarouselList());
        }
    }

    /**
     * Rebuilds the category bar from the JSON that getTopbar saved, under the same rule: when Gson
     * yields null nothing is rendered.
     */
    private void getCacheTopbar() {
        String home_featured = SharedPreUtil.getInstance(getActivity()).getString(Constants.HOME_TOPNAVIGATIONBAR);
        Gson gson = new Gson();
        BaseEntity<List<TopBarEntity>> t = gson.fromJson(home_featured, new TypeToken<BaseEntity<List<TopBarEntity>>>() {
        }.getType());

        if (t != null) {
            loadTopbarData(t);
        }
    }

    @Bind(R.id.llt_webView_home_activity)
    LinearLayout llt_webView_home_activity;

    /**
     * Builds a new bridge WebView for the activity block on each featured-page reply, or hides the
     * container when there is no activity, no index activity or an empty URL. The view is sized to
     * the full screen width keeping the server's aspect ratio, stays hidden until the page
     * finishes loading, and answers two kinds of JavaScript bridge messages.
     */
    private void getHomeActivity(HomePageEntity.ActivityInfoBean activityInfoBean) {

        BridgeWebView webView_home_activity = new BridgeWebView(getActivity());
        if (activityInfoBean == null) {
            webView_home_activity.setVisibility(View.GONE);
            llt_webView_home_activity.setVisibility(View.GONE);
        } else {

            if (activityInfoBean.getIndexActivity() == null) {
                webView_home_activity.setVisibility(View.GONE);
                llt_webView_home_activity.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(activityInfoBean.getIndexActivity().getActivityUrl())) {
                    webView_home_activity.setVisibility(View.GONE);
                    llt_webView_home_activity.setVisibility(View.GONE);
                } else {
                    LinearLayout.LayoutParams params = null;
                    String linkDimension = activityInfoBean.getIndexActivity().getLinkDimension();
                    // linkDimension has the form "width*height"
                    String[] strslinkDimension = linkDimension.split("\\*");

                    // Both parts must parse as integers; for "750*300" the split gives width 750
                    // and height 300.
                    int width = Integer.parseInt(strslinkDimension[0]);
                    int height = Integer.parseInt(strslinkDimension[1]);
                    webView_home_activity.setVisibility(View.GONE);
                    // Removing the container's children drops the WebView from an earlier reply,
                    // so a refresh shows only the new one.
                    llt_webView_home_activity.removeAllViews();
                    ViewGroup viewParent = (ViewGroup) webView_home_activity.getParent();
                    if (viewParent != null) {
                        viewParent.removeAllViews();
                    }


                    int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                    int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                    // Multiplying before dividing keeps integer precision: a 1080 px wide screen
                    // with "750*300" gives a height of 1080 * 300 / 750 = 432 px.
                    params = new LinearLayout.LayoutParams(screenWidth, (screenWidth * height / width));
                    webView_home_activity.setLayoutParams(params);
                    llt_webView_home_activity.addView(webView_home_activity);


                    // Kept as the reference URL for the same-origin check before user data is
                    // handed to the page.
                    String activityUrl = activityInfoBean.getIndexActivity().getActivityUrl();
                    webView_home_activity.loadUrl(activityUrl);
                    WebSettings webSettings = webView_home_activity.getSettings();
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setLoadWithOverviewMode(true);
                    setWebViewAttribute(webView_home_activity);
                    webView_home_activity.setWebViewClient(new BridgeWebViewClient(webView_home_activity) {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return super.shouldOverrideUrlLoading(view, url);
                        }

                        @Override
                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            super.onReceivedError(view, request, error);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }


                        // The container and the view were hidden above and become visible only
                        // here, once the page has loaded.
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);

                            if (llt_webView_home_activity != null) {
                                llt_webView_home_activity.setVisibility(View.VISIBLE);
                            }
                            if (webView_home_activity != null) {

                                webView_home_activity.setVisibility(View.VISIBLE);
                            }


                        }
                    });

                    // Any bridge message without a registered handler name gets a fixed
                    // acknowledgement string back.
                    webView_home_activity.setDefaultHandler(new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {
                            String s = "默认接收到js的数据：" + data;
                            function.onCallBack("java默认接收完毕，并回传数据给js");

                        }
                    });


                    // Handles navigation requests from the page: after acknowledging, it parses
                    // the data as HomeActivityJsBean, navigates directly when loginStatus is 0,
                    // and otherwise requires a login before answering.
                    webView_home_activity.registerHandler("goAcitivyTarget", new BridgeHandler() {
                        @Override
                        public void handler(String data, CallBackFunction function) {

                            if (function != null) {
                                function.onCallBack("小明拿到了吗");
                            }


                            Gson gson = new Gson();
                            HomeActivityJsBean homeActivityJsBean = gson.fromJson(data, HomeActivityJsBean.class);
                            if (homeActivityJsBean.getLoginStatus() == 0) {
                                bannerActivityClick(homeActivityJsBean.getData());
                            } else {
                                boolean isShared = UserInfoUtils.isSharedLogin(getActivity());
                                if (!isShared) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    String userInfo = SharedPreferencesManager.getUserInfoPreferences(getActivity()).getString("UserInfo",
                                            "");

                                    String sendJson = "";
                                    // Profile fields are sent only when stored user info exists
                                    // and the WebView's current URL has the same scheme, host and
                                    // port as the configured activity URL; in every other case
                                    // sendJson stays the empty string.
                                    if (!TextUtils.isEmpty(userInfo) && isSameOrigin(activityUrl, webView_home_activity.getUrl())) {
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
                                        } else {
                                            sendJson = new Gson().toJson(sendH5DataBean);
                                        }
                                    }
                                    // Passes sendJson to the page's sendAcitivyTarget handler; the
                                    // page's reply is parsed the same way and leads to navigation
                                    // when loginStatus is 0 or the user is logged in, or to the
                                    // login screen otherwise.
                                    webView_home_activity.callHandler("sendAcitivyTarget", sendJson, new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {

                                            Gson gsonsec = new Gson();
                                            HomeActivityJsBean homeActivityJsBeansec = gsonsec.fromJson(data, HomeActivityJsBean.class);
                                            if (homeActivityJsBeansec.getLoginStatus() == 0) {
                                                bannerActivityClick(homeActivityJsBeansec.getData());
                                            } else {
                                                boolean isShared = UserInfoUtils.isSharedLogin(getActivity());
                                                if (!isShared) {
                                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                    startActivity(intent);
                                                } else {
                                                    bannerActivityClick(homeActivityJsBeansec.getData());
                                                }
                                            }

                                        }
                                    });
                                }

                            }
                        }
                    });


                }
            }
        }
    }


    /**
     * Compares scheme and host ignoring case, and the port exactly; null input, or a URL without
     * scheme or host such as a relative path, gives false. Uri.getPort returns -1 when no port is
     * written, so an https URL without a port and the same URL with :443 do not match.
     */
    public static boolean isSameOrigin(String expectedUrl, String actualUrl) {
        if (expectedUrl == null || actualUrl == null) {
            return false;
        }
        Uri expected = Uri.parse(expectedUrl);
        Uri actual = Uri.parse(actualUrl);
        if (expected.getScheme() == null || expected.getHost() == null
                || actual.getScheme() == null || actual.getHost() == null) {
            return false;
        }
        return expected.getScheme().equalsIgnoreCase(actual.getScheme())
                && expected.getHost().equalsIgnoreCase(actual.getHost())
                && expected.getPort() == actual.getPort();
    }

    /**
     * Splits the remaining milliseconds into two-digit hours, minutes and seconds. Example:
     * 3725000 ms is 3725 s, giving "01", "02" and "05". Hours are not wrapped at 24, so 100 hours
     * shows "100".
     */
    @Override
    public void countDownOnTick(long millisUntilFinished) {

        String hh = millisUntilFinished / 1000 / 60 / 60 + "";
        if (hh.length() == 1) {
            // int plus String concatenates, so this prefixes the character "0" rather than adding
            // anything.
            hh = 0 + hh;
        }
        tvTimeHh.setText(hh);

        String mm = (millisUntilFinished / 1000 / 60) % 60 + "";
        if (mm.length() == 1) {
            mm = 0 + mm;
        }
        tvTimeMm.setText(mm);

        String ss = millisUntilFinished / 1000 % 60 + "";
        if (ss.length() == 1) {
            ss = 0 + ss;
        }
        tvTimeSs.setText(ss);

    }

    @Override
    public void countDownFinish() {
        // When the countdown ends, the slots are fetched again so a new countdown is built.
        getRushTobuy();
    }

    /**
     * Shows the video section and lists the videos horizontally; tapping an item opens the video
     * screen with the whole list and that item's position.
     */
    @Override
    public void getTrillDataSuccees(final List<TrillDataEntity> entityList) {
        lltGoodsvideo.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvGoodsvideo.setLayoutManager(manager);
        GoodsVideoAdapter adapter = new GoodsVideoAdapter(R.layout.item_goodsvideo, entityList);
        rvGoodsvideo.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ShakeGoodsVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("listData", (Serializable) entityList);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        goodsvideoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (entityList == null || entityList.isEmpty()) {
                    return;
                }
                Random r = new Random();
                // The "more" button opens the video pager at a random position in [0, size). An
                // empty list opens nothing.
                int i = r.nextInt(entityList.size());
                Intent intent = new Intent(getContext(), ShakeGoodsVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("listData", (Serializable) entityList);
                bundle.putInt("position", i);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
    }

    @Bind(R.id.goodsvideo_more)
    TextView goodsvideoMore;
    @Bind(R.id.llt_goodsvideo)
    LinearLayout lltGoodsvideo;

    /**
     * The header image is shown only for a non-empty list, but the list adapter is set in every
     * case.
     */
    @Override
    public void getHaoDanKuSubjectSuccees(List<SelectedActivitiesEntity> entities) {
        if (entities != null && entities.size() > 0) {
            ivFh4Goods.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        llFh4Goods.setLayoutManager(manager);
        BannerGoodsAdapter adapter = new BannerGoodsAdapter(R.layout.item_banner_goods, entities);
        llFh4Goods.setAdapter(adapter);
    }

    /**
     * Stops both refresh indicators; page 1 replaces the grid and later pages append non-null
     * results. An empty or null reply marks the list as ending, any other reply marks that page as
     * loaded.
     */
    @Override
    public void getHaoDanKuSalesListSuccees(List<LikeGuessEntity> entityList) {
        refreshlayout.finishRefreshing();
        refreshlayout.finishLoadmore();
        if (page == 1) {
            adapter.setNewData(entityList);
        } else if (entityList != null) {
            adapter.addData(entityList);
        }
        if (entityList == null || entityList.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void getHaoDanKuBrandListSuccees(List<IflashBuyEntity> buyEntities) {

    }

    /**
     * Lists the newest flash sales horizontally; every item opens the same flash-sale screen with
     * the time id from the last featured-page entity, not an id from the tapped item.
     */
    @Override
    public void getNewestRushBuySuccees(List<NewestRushBuy> rushBuys) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        addFlashSale.setLayoutManager(manager);
        NewestRushBuyAdapter adapter = new NewestRushBuyAdapter(R.layout.item_add_flashsale, rushBuys);
        addFlashSale.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), QiangGoActivity.class);
                intent.putExtra("id", entity.getTimeId());
                startActivity(intent);
            }
        });
    }


    /**
     * Fetches the category bar, saves the whole reply as JSON for getCacheTopbar on the next
     * start, then renders it.
     */
    private void getTopbar() {

        RetrofitFactory.getInstence().API().getTopBar()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TopBarEntity>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<TopBarEntity>> t) throws Exception {
                        SharedPreUtil.getInstance(getActivity()).saveParam(Constants.HOME_TOPNAVIGATIONBAR, new Gson().toJson(t).toString());
                        loadTopbarData(t);

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Rebuilds the category bar and resets the scroll indicator. The scroll listener is removed
     * first and added back at the end so repeated calls never attach it twice, which would add
     * each dx to totalDy more than once.
     */
    private void loadTopbarData(BaseEntity<List<TopBarEntity>> t) {
        rclToolbar.removeOnScrollListener(onScrollListener);
        huadong.setX(0);
        totalDy = 0;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rclToolbar.setLayoutManager(manager);
        List<List<TopBarEntity>> lists = new ArrayList<>();
        List<TopBarEntity> itemList;
        // The outer loop runs once, so lists always holds a single page containing every category.
        for (int i = 0; i <= 0; i++) {
            itemList = new ArrayList<>();
            for (int j = 0; j < t.getData().size(); j++) {
                itemList.add(t.getData().get(j));
            }
            lists.add(itemList);
        }
        HomeClassifyAdapter adapter = new HomeClassifyAdapter(R.layout.item_home_classify, lists);
        rclToolbar.setAdapter(adapter);
        if (lists.size() < 2) {
            llhuadongtiao.setVisibility(View.GONE);
        } else {
            llhuadongtiao.setVisibility(View.VISIBLE);
        }

        // This check overrides the one above; the indicator is shown only for more than 10
        // categories, for example 12 shows it and 10 hides it.
        if(t.getData().size() > 10){
            llhuadongtiao.setVisibility(View.VISIBLE);
        }else{
            llhuadongtiao.setVisibility(View.GONE);
        }

        rclToolbar.addOnScrollListener(onScrollListener);
        // Each category's url field must hold an integer, as every branch parses it with
        // Integer.valueOf; negative codes -2, -3 and -4 and codes 1, 2 and 6 to 13 are handled
        // explicitly, anything else opens the product list.
        adapter.setOnItemClickListener(new HomeClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopBarEntity entity) {
                if (entity != null) {
                    if (Integer.valueOf(entity.getUrl()) == -2) {
                        if (UserInfoUtils.isSharedLogin(getActivity())) {
                            EventBus.getDefault().post(EventBusType.select_myshop);
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        }
                    } else if (Integer.valueOf(entity.getUrl()) == -3) {
                        EventBus.getDefault().post(EventBusType.select_myshop);
                    } else if (Integer.valueOf(entity.getUrl()) == -4) {
                        if (UserInfoUtils.isSharedLogin(getActivity())) {
                            String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                            String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);

                            // && binds tighter than ||, so this is true when both stored ids are
                            // empty, or when either one is the literal string "null"; then a
                            // stored access token leads to bindTaoBaoRelation and no token opens
                            // the authorisation screen.
                            if (TextUtils.isEmpty(relationId) && TextUtils.isEmpty(specialId) || relationId.equals("null") || specialId.equals
                                    ("null")) {
                                if (!TextUtils.isEmpty(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN))) {

                                    bindTaoBaoRelation(SharedPreUtil.getInstance(mContext).getString(Constants.ACCESS_TOKEN), false, entity.getId(),
                                            entity.getName());
                                } else {
                                    startAccessTaobao("", false, entity.getId(), entity.getName());
                                }
                            } else {
                                // With both ids present the target page URL is fetched and opened
                                // directly.
                                getTmailUrl(CacheInfo.getUserID(getActivity()), entity.getId(), entity.getName());
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        }
                    } else if (Integer.valueOf(entity.getUrl()) == 1 || Integer.valueOf(entity.getUrl()) == 2 || Integer
                            .valueOf(entity.getUrl()) == 7 || Integer
                            .valueOf(entity.getUrl()) == 8 || Integer
                            .valueOf(entity.getUrl()) == 9) {
                        // For codes 1, 2, 7, 8 and 9 TYPE is passed as the url String, while the
                        // fallback branch below passes the int 2.
                        Intent intent = new Intent(getActivity(), JuhuasuanTaosnapActivity.class);
                        intent.putExtra("title", entity.getName());
                        intent.putExtra("id", "" + entity.getUrl());
                        intent.putExtra("TYPE", entity.getUrl());
                        startActivity(intent);
                    } else if (Integer.valueOf(entity.getUrl()) == 6) {
                        Intent intent = new Intent(getActivity(), NiceCategoryActivity.class);
                        intent.putExtra("title", entity.getName());
                        startActivity(intent);
                    } else if (Integer.valueOf(entity.getUrl()) == 10) {
                        // Codes 10 and 11 build and send the same launch request with identical
                        // fields.
                        WXLaunchMiniUtil miniUtil = new WXLaunchMiniUtil(getActivity());
                        miniUtil.appId = "YOUR_WX_APP_ID";
                        miniUtil.userName = "YOUR_MINI_PROGRAM_USERNAME";
                        miniUtil.path = "pages/home/home";
                        miniUtil.miniprogramType = "0";
                        miniUtil.sendReq();
                    } else if (Integer.valueOf(entity.getUrl()) == 11) {
                        WXLaunchMiniUtil miniUtil = new WXLaunchMiniUtil(getActivity());
                        miniUtil.appId = "YOUR_WX_APP_ID";
                        miniUtil.userName = "YOUR_MINI_PROGRAM_USERNAME";
                        miniUtil.path = "pages/home/home";
                        miniUtil.miniprogramType = "0";
                        miniUtil.sendReq();
                    } else if (Integer.valueOf(entity.getUrl()) == 12) {
                        startActivity(new Intent(getActivity(), RemotemailActivity.class));

                    } else if (Integer.valueOf(entity.getUrl()) == 13) {
                        startActivity(new Intent(getActivity(), JdSeckillActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                        intent.putExtra("title", entity.getName());
                        intent.putExtra("id", "" + entity.getUrl());
                        intent.putExtra("TYPE", 2);
                        startActivity(intent);
                    }

                }

            }
        });


    }

    /**
     * Fetches the user profile and stores its relation and special ids, which the -4 category
     * branch reads later; the two reads that follow only feed the log line.
     */
    private void getUserInfo() {
        Log.d("getUserInfo", "--------------");
        RetrofitFactory.getInstence().API().getUserInfo(CacheInfo.getUserID(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<UserEntity> t) throws Exception {
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.RELATION_ID, t.getData().getRelationId());
                        SharedPreUtil.getInstance(mContext).saveParam(Constants.SPECIAL_ID, t.getData().getSpecialId());

                        String relationId = SharedPreUtil.getInstance(mContext).getString(Constants.RELATION_ID);
                        String specialId = SharedPreUtil.getInstance(mContext).getString(Constants.SPECIAL_ID);
                        LogUtil.i("登录信息 微信 relationId=" + relationId + " specialId=" + specialId);


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.d("getUserInfo", "---------88888-----");
                    }

                    @Override
                    protected void onCodeError(BaseEntity<UserEntity> t) throws Exception {
                        Log.d("getUserInfo", "---------00000-----");
                    }
                });
    }

    /**
     * Sends the stored user id and an access token to the server and acts on the result code: 0
     * opens the authorisation screen with a toast, -1 shows the server message after 1500 ms, and
     * 1 stores the returned ids and, unless isShare is true, fetches and opens the target page.
     */
    public void bindTaoBaoRelation(String accessToken, boolean isShare, int id, String name) {
        int userId = Integer.parseInt(CacheInfo.getUserInfoFromCache(getActivity()).getId());
        String token = SharedPreUtil.getInstance(mContext).getString(Constants.TOKEN);
        RetrofitFactory.getInstence().API().bindRelation(userId + "", accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BindRelationEntity>(App.getInstance()) {
                    @Override
                    protected void onSuccees(final BaseEntity<BindRelationEntity> t) throws Exception {
                        // Any exception while handling the reply is caught and printed, so a
                        // failure here only skips the remaining steps.
                        try {

                            if (t.getCode() == 0) {

                                // Observers are delivered on the main thread, so this Runnable
                                // runs immediately.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        startAccessTaobao("", false, id, name);
                                        Toast.makeText(getActivity(), "请补充淘宝实名认证信息", Toast.LENGTH_LONG).show();
                                    }
                                });

                            }
                            if (t.getCode() == -1) {
                                new Handler().postDelayed(new Runnable() {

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
                                if (!isShare) {

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mContext, t.getMsg(), Toast.LENGTH_SHORT).show();
                                            getTmailUrl(CacheInfo.getUserID(getActivity()), id, name);

                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    //初始化授权登陆方法
    public void startAccessTaobao(String accessToken, boolean isShare, int id, String name) {
        // Opens the authorisation screen and forwards only the category id and name as extras.
        Log.d("123", "HomeFragment -> startAccessTaobao");
        Intent intent = new Intent(getActivity(), AccessTaoBaoActivity.class);
        intent.putExtra("tian_mao_id", id);
        intent.putExtra("tian_mao_name", name);
        startActivity(intent);

    }

    /**
     * Asks the server for the page URL of the given category and opens it in WebActivity with TYPE
     * 66 and the given title; a failure does nothing.
     */
    private void getTmailUrl(String userid, int id, final String title) {

        RetrofitFactory.getInstence().API().getTmain(userid, id)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccees(BaseEntity<String> t) throws Exception {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("TYPE", 66);
                        intent.putExtra("title", title);
                        intent.putExtra("url", t.getData());
                        startActivity(intent);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    /**
     * Fetches the featured page, saves the whole reply as JSON for getCaCheData1, stores it in
     * entity, and then renders each section from it; entity is assigned before the sections so
     * their listeners and HotListAdapter read the new data.
     */
    private void getData1() {
        RetrofitFactory.getInstence().API().getFeatured()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomePageEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<HomePageEntity> t) throws Exception {

                        SharedPreUtil.getInstance(getActivity()).saveParam(Constants.HOME_FEATURED, new Gson().toJson(t).toString());

                        entity = t.getData();
                        // The message bar is shown with the prompt text when it is non-empty and
                        // hidden otherwise.
                        if (!TextUtils.isEmpty(entity.getPlatformPrompt())) {
                            lltMsg.setVisibility(View.VISIBLE);
                            tvMsg.setText(entity.getPlatformPrompt());
                        } else {
                            lltMsg.setVisibility(View.GONE);
                        }
                        inintBanner1(entity.getCarouselList());
                        initNews(entity.getTerminalNewsletterList());
                        initHotList(entity.getHotList());
                        getHomeActivity(entity.getActivityInfo());
                        initCommodity(entity.getCommoditySpecialCategory());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    /**
     * Rebuilds list1 and listBeans together from the same beans so that a carousel position
     * indexes both. The click listener dispatches on urlType: 1 opens a web page, 2 the product
     * list, 3 the goods detail, and any other value does nothing.
     */
    private void inintBanner1(final List<HomePageEntity.CarouselListBean> beans) {
        list1.clear();
        listBeans.clear();
        for (HomePageEntity.CarouselListBean bannerEntity : beans) {
            list1.add(bannerEntity.getImageUrl());
        }
        listBeans.addAll(beans);
        fragmentHomeBanner.setImages(list1);
        fragmentHomeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (beans.get(position).getUrlType() == 1) {
                    String mStringUrl = beans.get(position).getTarget();
                    Intent intent = new Intent(getActivity(), WebSecondActivity.class);
                    intent.putExtra("title", beans.get(position).getTitle());
                    intent.putExtra("url", mStringUrl);
                    startActivity(intent);
                } else if (beans.get(position).getUrlType() == 2) {
                    Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                    intent.putExtra("title", beans.get(position).getTitle());
                    intent.putExtra("id", "" + beans.get(position).getTarget());
                    intent.putExtra("TYPE", 2);
                    startActivity(intent);
                } else if (beans.get(position).getUrlType() == 3) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("id", beans.get(position).getTarget());
                    startActivity(intent);
                }
            }
        });
        fragmentHomeBanner.start();
    }

    /**
     * Undoes onCreateView: unregisters from EventBus, clears the bound views, cancels the
     * countdown and the pager timer, and drops a tick message the timer may already have queued so
     * nothing later touches the cleared views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);

        if (mTimeCountButton != null) {
            mTimeCountButton.cancel();
            mTimeCountButton = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mHandle.removeMessages(1);
    }

    @Override
    public void onClick(View v) {
    }

    //滚动留言栏数据
    private void initNews(List<HomePageEntity.TerminalNewsletterListBean> data) {
        // Feeds the newsletter titles, in order, to the scrolling tip view; tapping it anywhere
        // opens the news list.
        List<String> tipList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            tipList.add(data.get(i).getTitle());
        }
        tipView.setTipList(tipList);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NewsListActivity.class));
            }
        });
    }

    /**
     * Lists hot goods horizontally; tapping one opens the goods detail with its id and icon URL.
     */
    private void initHotList(List<HomePageEntity.HotListBean> data) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvHot.setLayoutManager(manager);
        HotListAdapter adapter = new HotListAdapter(R.layout.item_goods, data);
        rvHot.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomePageEntity.HotListBean hotListBean = (HomePageEntity.HotListBean) adapter.getItem(position);
                if (hotListBean != null) {
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("id", hotListBean.getId());
                    intent.putExtra("url", hotListBean.getIconUrl());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Needs at least two entries, otherwise neither entry gets a click listener; entry 1 goes to
     * the time entry and entry 0 to the brand entry. The tags are stored but the shared listener
     * chooses by view id.
     */
    private void initCommodity(final List<HomePageEntity.CommoditySpecialCategoryBean> data) {
        if (data.size() >= 2) {
            rlTimeGo.setTag(data.get(1));
            rlTimeGo.setOnClickListener(commodityListener);

            rlBannerGo.setTag(data.get(0));
            rlBannerGo.setOnClickListener(commodityListener);

            if (tv_time_msg != null) {
                tv_time_msg.setText(data.get(1).getTitle());
            }

        }

    }

    /**
     * Shared click handler for the two commodity entries, dispatching on the clicked view's id.
     */
    View.OnClickListener commodityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_time_go: {
                    Intent intent = new Intent(HomeFragment.this.getActivity(), QiangGoActivity.class);
                    intent.putExtra("id", entity.getTimeId());
                    HomeFragment.this.startActivity(intent);
                }
                break;
                case R.id.rl_banner_go:
                    HomeFragment.this.startActivity(new Intent(HomeFragment.this.getActivity(), BrandFlashSalesActivity.class));
                    break;
            }
        }
    };

    /**
     * Clears list2 before the request; the reply adds each image URL in order, and the click
     * listener captures the reply so a carousel position indexes the same BannerEntity.
     */
    private void getBanner() {
        list2.clear();
        RetrofitFactory.getInstence().API().getBanner(2)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(final BaseEntity<List<BannerEntity>> t) throws Exception {
                        for (BannerEntity bannerEntity : t.getData()) {
                            list2.add(bannerEntity.getImageUrl());
                        }

                        fragmentShowBanner.setImageLoader(new GlideImageRoundLoader());
                        fragmentShowBanner.isAutoPlay(true);
                        fragmentShowBanner.setDelayTime(3000);
                        fragmentShowBanner.setBannerStyle(0);
                        //设置图片集合
                        fragmentShowBanner.setImages(list2);
                        fragmentShowBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int i) {
                                bannerClick(t.getData().get(i));
                            }
                        });
                        fragmentShowBanner.start();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Dispatches a carousel tap on urlType: 1 opens the target as a web page, 2 opens one activity
     * for two fixed titles (with TYPE as the String "2") or the product list (with TYPE as the int
     * 2), 3 opens the goods detail; null or any other type does nothing.
     */
    private void bannerClick(BannerEntity bannerBean) {

        if (bannerBean != null) {
            if (bannerBean.getUrlType() == 1) {
                String mStringUrl = bannerBean.getTarget();
                Intent intent = new Intent(getActivity(), WebSecondActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                intent.putExtra("url", mStringUrl);
                startActivity(intent);
            } else if (bannerBean.getUrlType() == 2) {

                if (bannerBean.getTitle().equals("淘抢购") || bannerBean.getTitle().equals("聚划算")) {
                    Intent intent = new Intent(getActivity(), JuhuasuanTaosnapActivity.class);
                    intent.putExtra("title", bannerBean.getTitle());
                    intent.putExtra("id", "" + bannerBean.getTarget());
                    intent.putExtra("TYPE", "2");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                    intent.putExtra("title", bannerBean.getTitle());
                    intent.putExtra("id", "" + bannerBean.getTarget());
                    intent.putExtra("TYPE", 2);
                    startActivity(intent);
                }
            } else if (bannerBean.getUrlType() == 3) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", bannerBean.getTarget());
                startActivity(intent);
            }
        }
    }


    /**
     * Same dispatch as bannerClick, for the data sent back from the activity web page through the
     * JavaScript bridge.
     */
    private void bannerActivityClick(HomeActivityJsBean.DataBean bannerBean) {

        if (bannerBean != null) {
            if (bannerBean.getUrlType() == 1) {
                String mStringUrl = bannerBean.getTarget();
                Intent intent = new Intent(getActivity(), WebSecondActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                intent.putExtra("url", mStringUrl);
                startActivity(intent);
            } else if (bannerBean.getUrlType() == 2) {

                if (bannerBean.getTitle().equals("淘抢购") || bannerBean.getTitle().equals("聚划算")) {
                    Intent intent = new Intent(getActivity(), JuhuasuanTaosnapActivity.class);
                    intent.putExtra("title", bannerBean.getTitle());
                    intent.putExtra("id", "" + bannerBean.getTarget());
                    intent.putExtra("TYPE", "2");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                    intent.putExtra("title", bannerBean.getTitle());
                    intent.putExtra("id", "" + bannerBean.getTarget());
                    intent.putExtra("TYPE", 2);
                    startActivity(intent);
                }
            } else if (bannerBean.getUrlType() == 3) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", bannerBean.getTarget());
                startActivity(intent);
            }
        }
    }

    /**
     * Sum of the category bar's horizontal scroll offsets since loadTopbarData last reset it to 0.
     */
    private int totalDy = 0;
    @Bind(R.id.rcl_toolbar)
    RecyclerView rclToolbar;
    @Bind(R.id.huadong)
    View huadong;

    // moves the indicator bar in proportion to the horizontal scroll of the toolbar
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Moves the indicator by the scrolled fraction of the bar's width; for example, 540 px
        // scrolled on a 1080 px bar with dp_15 at 45 px gives 0.5 and an x of 22.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalDy += dx;
            int totalCount = recyclerView.getAdapter().getItemCount();
            int width = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_15);
            if (totalDy != 0) {
                // Posting the update lets it run after the current layout pass, so getWidth
                // returns the measured width.
                rclToolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        double total = (double) totalDy / (double) rclToolbar.getWidth();
                        int totalHua = (int) (width * (total));
                        huadong.setX(totalHua);

                        Log.e("--totalHua--", "--totalHua--" + totalHua);
                        Log.e("--totalHua--dx", "--totalHua--" + dx);
                        Log.e("--totalHua--totalDy", "--totalHua--" + totalDy);
                        Log.e("--totalHua--total1", "--totalHua--" + total);
                    }
                });

            }
        }
    };
    String mm;
    private int tryTime = 0;

    /**
     * Highlights one of the three flash-sale slots (type 0 to 2): the chosen slot gets white time
     * text, the selected background, red status text and a visible underline view, and the other
     * two get grey text, the unselected background and hidden underlines.
     */
    private void switchRushtobug(int type) {

        tvRushTobutTimeOne.setTextColor(type == 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_999999));
        tvRushTobutTimeTwo.setTextColor(type == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_999999));
        tvRushTobutTimeThree.setTextColor(type == 2 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_999999));

        tvRushTobutTimeOne.setBackgroundResource(type == 0 ? R.drawable.bg_rush_to_buy_time : R.drawable.bg_rush_to_buy_time_unselect);
        tvRushTobutTimeTwo.setBackgroundResource(type == 1 ? R.drawable.bg_rush_to_buy_time : R.drawable.bg_rush_to_buy_time_unselect);
        tvRushTobutTimeThree.setBackgroundResource(type == 2 ? R.drawable.bg_rush_to_buy_time : R.drawable.bg_rush_to_buy_time_unselect);

        tvRushTobutStatusOne.setTextColor(type == 0 ? getResources().getColor(R.color.color_f91d46) : getResources().getColor(R.color
                .color_999999));
        tvRushTobutStatusTwo.setTextColor(type == 1 ? getResources().getColor(R.color.color_f91d46) : getResources().getColor(R.color
                .color_999999));
        tvRushTobutStatusThree.setTextColor(type == 2 ? getResources().getColor(R.color.color_f91d46) : getResources().getColor(R.color
                .color_999999));


        viewRushTobutOne.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        viewRushTobutTwo.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        viewRushTobutThree.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds a product row: a rounded image of radius 10, the name with an image label chosen by
     * the tmall flag, the coupon amount cut to an int (5.9 shows "5元券"), a struck-through original
     * price, the discounted price, sales and seller.
     */
    class HomeAdapter extends BaseQuickAdapter<ProductEntity.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductEntity.DatasBean item) {
            Glide.with(mContext).load(item.getIconUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransform(mContext, 10))
                    .into((ImageView) helper.getView(R.id.item_home_pro_image));
            helper.setText(R.id.item_home_pro_title, StringUtils.addImageLabel(mContext, item.getTmall() == 1 ? R.mipmap.icon_tianma : R
                    .mipmap.icon_taobaos, item.getName()));
            helper.setText(R.id.item_home_pro_quan, (int) item.getCouponAmount() + "元券");
            helper.setText(R.id.item_home_pro_yuanjia, "\u00a5" + item.getPrice());
            helper.setText(R.id.tv_commision, "预估佣金:\u00a5" + item.getMineCommision());
            helper.setText(R.id.item_home_pro_quanhoujia, item.getDiscountPrice() + "");
            TextView tv_past_price = helper.getView(R.id.item_home_pro_yuanjia);
            tv_past_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置为删除线
            helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum());
            helper.setText(R.id.item_seller_name, item.getNick());
        }

    }

    /**
     * Callback receiving the position of a selected item.
     */
    public interface OnSelectListener {
        /**
         * 点击监听
         */
        void onSelect(int position);
    }

    /**
     * Binds a banner entity by loading only its image into the item's image view.
     */
    class NewActiveAdapter extends BaseQuickAdapter<BannerEntity, BaseViewHolder> {

        public NewActiveAdapter(int layoutResId, @Nullable List<BannerEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BannerEntity item) {
            Glide.with(getActivity())
                    .load(item.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) helper.getView(R.id.image));

        }
    }

    /**
     * Binds a hot-list item and shows a rank badge for its index in the current entity's hot list:
     * 0 to 2 get the first three badges and any other index hides it. indexOf uses equals, so two
     * equal items both get the first matching index.
     */
    class HotListAdapter extends BaseQuickAdapter<HomePageEntity.HotListBean, BaseViewHolder> {


        public HotListAdapter(int layoutResId, @Nullable List<HomePageEntity.HotListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomePageEntity.HotListBean item) {
            ImageView im_live = helper.getView(R.id.im_live);
            switch (entity.getHotList().indexOf(item)) {
                case 0:
                    im_live.setImageResource(R.mipmap.no_1);
                    im_live.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    im_live.setImageResource(R.mipmap.no_2);
                    im_live.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    im_live.setImageResource(R.mipmap.no_3);
                    im_live.setVisibility(View.VISIBLE);
                    break;
                default:
                    im_live.setVisibility(View.GONE);
                    break;
            }
            Glide.with(getActivity()).load(item.getIconUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id
                    .im_goods_img));
            helper.setText(R.id.tv_goods_content, item.getName());
            helper.setText(R.id.tv_price, item.getDiscountPrice() + "");
            helper.setText(R.id.tv_old_price, "\u00a5" + item.getPrice());
            TextView tv_past_price = helper.getView(R.id.tv_old_price);
            tv_past_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置为删除线
            helper.setText(R.id.tv_quan, "券" + item.getCouponAmount());
        }
    }

    /**
     * Binds a category with its name and its icon loaded through Glide.
     */
    private class TopBarAdapter extends BaseQuickAdapter<TopBarEntity, BaseViewHolder> {
        public TopBarAdapter(int layoutResId, @Nullable List<TopBarEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopBarEntity item) {
            helper.setText(R.id.tv_topbar, item.getName());
            Glide.with(getActivity()).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.im_topbar));
        }
    }
}
