/*
 * Shows a screen with an image banner, a horizontal row of sale goods and a paged three-column
 * grid of brand sections, all loaded through Retrofit with RxJava: requests run on the IO
 * scheduler and results are handled on the main thread. onCreate wires the grid adapter and the
 * pull-to-refresh callbacks, then initData starts the banner, sale row and first grid page
 * requests together. The grid pager keeps its position in the shared fields page and size. Each
 * successful grid response replaces or appends data and advances page, while a refresh first
 * resets both to their start values. Clicks on goods, sale items and banners open other
 * activities, passing ids and urls as intent extras.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BrandFlashEntity;
import com.bridaro.cps.shoping.model.entity.BrandSaleEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.view.custom.GlideImageLoader;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 品牌闪购
 */
public class ShangGoActivity extends BaseActivity {

    @Bind(R.id.shan_go_banner)
    Banner shanGoBanner;
    @Bind(R.id.rcl_hot_list)
    RecyclerView rclHotList;
    @Bind(R.id.rcl_list)
    RecyclerView rclList;
    /**
     * Image URLs handed to the banner, kept in the same order as the banner response so that a
     * click position maps back to its BannerEntity.
     */
    List<String> bannerList;
    /**
     * Backing list for homeAdapter; getBrandList compares its size with the server total to decide
     * when paging has ended.
     */
    private List<BrandFlashEntity.DatasBean> brandList;
    private HomeAdapter homeAdapter;
    private MyAdapter myAdapter;

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;
    /**
     * Next page number to request. It starts at 1 and is reset to 1 on refresh, and a value of 1
     * tells the success handlers to replace the data instead of appending it.
     */
    private int page = 1;
    /**
     * Counts brand entries received so far across pages, not grid rows, and is compared with the
     * response total to stop paging.
     */
    private int size;//记录多页数据的大小

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // rclList and refreshlayout are used just below, so these bound fields must already be set
        // by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("品牌闪购");
        bannerList = new ArrayList<>();


        brandList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        homeAdapter = new HomeAdapter(R.layout.item_brand, brandList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        // The layout manager is set before the adapter because MyAdapter.onAttachedToRecyclerView
        // casts it to GridLayoutManager to install its span lookup. The span count of 3 here must
        // match the full-row span that MyAdapter returns for image rows.
        rclList.setLayoutManager(gridLayoutManager);


        myAdapter = new MyAdapter();
        myAdapter.openLoadAnimation();

        rclList.setAdapter(myAdapter);
        rclList.setItemAnimator(new DefaultItemAnimator());

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("TAG", "onItemChildClick: ------" + adapter.getItem(position));

                // The grid also holds image URL strings, so only goods entries open the detail
                // screen and taps on image rows do nothing.
                if (adapter.getItem(position) instanceof BrandFlashEntity.DatasBean.BrandListBean) {
                    BrandFlashEntity.DatasBean.BrandListBean object = (BrandFlashEntity.DatasBean.BrandListBean) adapter.getItem(position);
                    Intent intent = new Intent(ShangGoActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("id", object.getId());
                    intent.putExtra("url", object.getIconUrl());
                    startActivity(intent);
                }
            }
        });


        //设置刷新和加载
        refreshlayout.setEnableLoadmore(true);//设置可以加载
        refreshlayout.setEnableRefresh(true);//设置可以刷新
        refreshlayout.setAutoLoadMore(true);//设置自动加载更多
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Requests the grid page held in page; the banner and the sale row are not
                // reloaded.
                getBrandList2();//加载更多数据
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting size and page first makes getBrandList2 request page 1 and replace the
                // grid through setNewData instead of appending. initData also clears and reloads
                // the banner.
                size = 0;
                page = 1;
                initData();
                refreshLayout.setEnableLoadmore(true);
            }

        });
        initData();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shang_go;
    }

    private void initData() {
        // This dialog is dismissed only in getBanner's callbacks, not by the other two requests.
        showProgressDialog();

        // The three requests run concurrently and may answer in any order. Both getBanner and
        // getBrandList2 end the refresh and load-more indicators, so whichever responds first
        // stops them.
        getBanner();
        getBrandSale();
        getBrandList2();

    }

    public void getBanner() {
        // Cleared before the request so that a refresh does not append a second copy of the URLs.
        bannerList.clear();
        RetrofitFactory.getInstence().API().getBanner(12).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerEntity>>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<List<BannerEntity>> t) throws Exception {
                        discussProgressDialog();
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        // Each BannerEntity adds its image URL in response order, so banner
                        // position n matches t.getData().get(n) in the click handler below.
                        for (BannerEntity bannerEntity : t.getData()) {
                            bannerList.add(bannerEntity.getImageUrl());
                        }
                        //设置图片加载器
                        shanGoBanner.setImageLoader(new GlideImageLoader());
                        shanGoBanner.isAutoPlay(true);
                        shanGoBanner.setDelayTime(3000);
                        shanGoBanner.setIndicatorGravity(BannerConfig.CENTER);
                        shanGoBanner.setImages(bannerList);
                        shanGoBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                bannerClick(t.getData().get(position));
                            }
                        });
                        // Called after the loader, timing, indicator, images and listener are all
                        // in place.
                        shanGoBanner.start();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        discussProgressDialog();
                    }
                });
    }

    public void getBrandSale() {
        RetrofitFactory.getInstence().API().getBrandSale().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BrandSaleEntity>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<BrandSaleEntity>> t) throws Exception {
                        // Each success builds a fresh horizontal layout manager and adapter over
                        // the returned list, replacing the previous ones on rclHotList.
                        LinearLayoutManager mHotListManager = new LinearLayoutManager(ShangGoActivity.this, OrientationHelper.HORIZONTAL, false) ;
                        rclHotList.setLayoutManager(mHotListManager);
                        HotListAdapter mHotListAdapter = new HotListAdapter(R.layout.item_goods, t.getData());
                        rclHotList.setAdapter(mHotListAdapter);
                        mHotListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                BrandSaleEntity hotListBean = (BrandSaleEntity) adapter.getItem(position);
                                // Opens the detail screen only when an item is found at the tapped
                                // position.
                                if (hotListBean != null) {
                                    Intent intent = new Intent(ShangGoActivity.this, GoodsDetailActivity.class);
                                    intent.putExtra("id", hotListBean.getId());
                                    intent.putExtra("url", hotListBean.getIconUrl());
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    public void getBrandList2() {
        RetrofitFactory.getInstence().API().getBrandFlash(page, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BrandFlashEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<BrandFlashEntity> t) throws Exception {
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        // Paging stops once the count of brand entries received reaches the server
                        // total. page is then left unchanged, so each later load-more call
                        // requests the same page and shows the same notice again.
                        if (size >= t.getData().getTotal()) {
                            ToastUtils.showLong(ShangGoActivity.this, "已全部加载");
                        } else {
                            // Flattens the page for the multi-type grid: each brand entry becomes
                            // its image URL string followed by its goods. For example, two brands
                            // with 4 and 2 goods give [url1, g1, g2, g3, g4, url2, g5, g6], and
                            // size grows by 2.
                            List<Object> d = new ArrayList<>();

                            for (int i = 0; i < t.getData().getDatas().size(); i++) {
                                size++;
                                d.add(t.getData().getDatas().get(i).getImageUrl());
                                d.addAll(t.getData().getDatas().get(i).getBrandList());
                            }
                            // A page of 1 means a first load or a refresh, so the grid is
                            // replaced; later pages are appended after the existing items.
                            if (page == 1) {

                                myAdapter.setNewData(d);
                            } else {
                                myAdapter.addData(d);
                            }
                            // Advanced only after the data is applied, so a failed request leaves
                            // page unchanged and the next load-more asks for the same page again.
                            page++;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();

                    }
                });
    }

    /**
     * Follows the same paging flow as getBrandList2, but feeds whole DatasBean entries into
     * homeAdapter and ends with the adapter's load-more calls instead of a toast.
     */
    public void getBrandList() {
        RetrofitFactory.getInstence().API().getBrandFlash(page, 5).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BrandFlashEntity>() {
                    @Override
                    protected void onSuccees(BaseEntity<BrandFlashEntity> t) throws Exception {
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        // This stop test counts the entries in brandList rather than using the
                        // size field.
                        if (brandList.size() >= t.getData().getTotal()) {
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                        } else {

                            if (page == 1) {
                                homeAdapter.setNewData(t.getData().getDatas());
                            } else {
                                homeAdapter.addData(t.getData().getDatas());
                            }
                            page++;
                            homeAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();

                    }
                });


    }

    /**
     * banner点击响应
     *
     * @param bannerBean
     */
    private void bannerClick(BannerEntity bannerBean) {
        if (bannerBean == null) {
            return;
        }
        // urlType selects the destination. With 1, a web page opens with target as its url. With
        // 2, a product listing opens with target passed as a string id and TYPE 2. With 3, goods
        // detail opens with target as the id. Any other value does nothing.
        if (bannerBean.getUrlType() == 1) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", bannerBean.getTitle());
            intent.putExtra("url", bannerBean.getTarget());
            startActivity(intent);
        } else if (bannerBean.getUrlType() == 2) {
            Intent intent = new Intent(this, ProductSumActivity.class);
            intent.putExtra("title", bannerBean.getTitle());
            // Concatenating with an empty string turns target into its string form for the id
            // extra.
            intent.putExtra("id", "" + bannerBean.getTarget());
            intent.putExtra("TYPE", 2);
            startActivity(intent);
        } else if (bannerBean.getUrlType() == 3) {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("id", bannerBean.getTarget());
            startActivity(intent);
        }
    }

    /**
     * Renders one brand entry per row: its image, plus one inflated goods card per item in its
     * brand list, added into ll_jx_goods_list.
     */
    class HomeAdapter extends BaseQuickAdapter<BrandFlashEntity.DatasBean, BaseViewHolder> {


        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandFlashEntity.DatasBean item) {

            Glide.with(ShangGoActivity.this).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.im_list_title));
            helper.getView(R.id.im_list_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            LinearLayout pView = helper.getView(R.id.ll_jx_goods_list);
            for (int i = 0; i < item.getBrandList().size(); i++) {
                View v = ShangGoActivity.this.getLayoutInflater().inflate(R.layout.item_goods, null, false);

                Glide.with(ShangGoActivity.this).load(item.getBrandList().get(i).getIconUrl()).into((ImageView) v.findViewById(R.id.im_goods_img));
                TextView tv_content = v.findViewById(R.id.tv_goods_content);
                tv_content.setText(item.getBrandList().get(i).getName());

                TextView tv_price = v.findViewById(R.id.tv_price);
                tv_price.setText(item.getBrandList().get(i).getDiscountPrice());
                TextView tv_oldprice = v.findViewById(R.id.tv_old_price);
                tv_oldprice.setText("¥" + item.getBrandList().get(i).getPrice());
                // Setting the flags replaces the paint's existing flags, striking through the
                // original price while keeping anti-aliasing.
                tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                TextView tv_quan1 = v.findViewById(R.id.tv_quan);
                tv_quan1.setText("券¥" + item.getBrandList().get(i).getCouponAmount());
                pView.addView(v);
                // Storing the bean as the tag lets the shared click lambda read back which goods
                // item was tapped.
                v.setTag(item.getBrandList().get(i));
                v.setOnClickListener(vs -> {
                    BrandFlashEntity.DatasBean.BrandListBean object = (BrandFlashEntity.DatasBean.BrandListBean) vs.getTag();
                    if (object != null) {
                        Intent intent = new Intent(ShangGoActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("id", object.getId());
                        intent.putExtra("url", object.getIconUrl());
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Grid adapter over a mixed list. String items are brand image URLs shown as full-width rows,
     * and every other item is treated as a BrandListBean goods card.
     */
    @SuppressWarnings("unchecked")
    class MyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {


        public MyAdapter() {

            super(null);
            // The delegate picks TEXT or GOODS from an item's runtime type, and the registration
            // below ties each type to its layout, so the two must change together.
            setMultiTypeDelegate(new MultiTypeDelegate<Object>() {
                @Override
                protected int getItemType(Object entity) {
                    //根据你的实体类来判断布局类型
                    if (entity instanceof String) {
                        return TEXT;
                    } else {
                        return GOODS;
                    }

                }

            });

            //绑定 layout 对应 ItemType

            getMultiTypeDelegate()
                    .registerItemType(TEXT, R.layout.item_img)
                    .registerItemType(GOODS, R.layout.item_goods);

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Requires a GridLayoutManager to be set on the RecyclerView already; ShangGoActivity
            // sets one before calling setAdapter.
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Image rows take all 3 spans of the grid and goods take 1, so goods fill
                    // three per row between image rows. For example, 4 goods after an image give
                    // rows of 3 and 1.
                    return getItemViewType(position) == TEXT ? 3 : 1;
                }
            });
        }

        /**
         * View type ids returned by the delegate and compared in convert and getSpanSize.
         */
        public static final int TEXT = 1;
        public static final int GOODS = 2;

        @Override
        protected void convert(BaseViewHolder helper, Object item) {

            switch (helper.getItemViewType()) {
                case TEXT:
                    Glide.with(ShangGoActivity.this).load(item.toString()).into((ImageView) helper.getView(R.id.imageView));

                    break;
                case GOODS:
                    // The cast relies on every non-String item being a BrandListBean, which is how
                    // getBrandList2 builds the list.
                    BrandFlashEntity.DatasBean.BrandListBean content = (BrandFlashEntity.DatasBean.BrandListBean) item;
                    helper.setText(R.id.tv_price, content.getDiscountPrice());
                    helper.setText(R.id.tv_goods_content, content.getName());
                    helper.setText(R.id.tv_old_price, "¥" + content.getPrice());
                    ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    helper.setText(R.id.tv_quan, "券¥" + content.getCouponAmount());
                    Glide.with(ShangGoActivity.this).load(content.getIconUrl()).into((ImageView) helper.getView(R.id.im_goods_img));

                    break;
            }

        }

    }

    /**
     * Adapter for the horizontal sale row, showing one card per BrandSaleEntity with the same
     * item_goods layout as the grid.
     */
    class HotListAdapter extends BaseQuickAdapter<BrandSaleEntity, BaseViewHolder> {

        public HotListAdapter(int layoutResId, @Nullable List<BrandSaleEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandSaleEntity item) {
            Glide.with(ShangGoActivity.this).load(item.getIconUrl()).into((ImageView) helper.getView(R.id.im_goods_img));
            helper.setText(R.id.tv_goods_content, item.getName());
            // Prefixing an empty string converts the discount price to text before setText.
            helper.setText(R.id.tv_price, "" + item.getDiscountPrice());
            helper.setText(R.id.tv_old_price, "¥" + item.getPrice());
            helper.setText(R.id.tv_quan, "券" + item.getCouponAmount());
            ((TextView) helper.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

    }
}
