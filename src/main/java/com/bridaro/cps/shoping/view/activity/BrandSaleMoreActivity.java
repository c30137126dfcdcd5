/*
 * Shows one brand's products as a paged list below a header with the brand's logo, a blurred
 * background and the brand name. onCreate sets up the views, requests the first page and registers
 * listeners, in that order, because the listeners are attached to the adapter that initView
 * creates. Each request sends the brand id from the "id" intent extra, the current page and a page
 * size of 10. A successful response replaces the list for page 1, appends otherwise, and then
 * moves page forward. Pull-to-refresh resets page to 1 and reloads, load-more asks for the current
 * page, and tapping an item opens GoodsDetailActivity.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.SingleBrandListBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.BlurTransformation;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.NormalUtil;
import com.bridaro.cps.shoping.view.adapter.BrandSaleMoreAdapter;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandSaleMoreActivity extends BaseActivity {
    @Bind(R.id.iv_bg_brand_sale_top)
    ImageView ivBgBrandSaleTop;
    @Bind(R.id.recy_brand_sale_more)
    RecyclerView recyBrandSaleMore;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;
    @Bind(R.id.paddingtop)
    RelativeLayout paddingtop;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    private BrandSaleMoreAdapter brandSaleMoreAdapter;
    /**
     * Backing list handed to the adapter when it is created; responses update the adapter through
     * setNewData and addData.
     */
    private List<SingleBrandListBean.ItemBean> mList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Refresh sets it back to 1, and only a successful
     * response for the current page moves it forward.
     */
    int page = 1;
    @Bind(R.id.rlt_top_two)
    RelativeLayout rltTopTwo;
    @Bind(R.id.rlt_top_three)
    RelativeLayout rltTopThree;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    @Override
    public int bindLayout () {
        return R.layout.activity_brand_sale_more;
    }

    private void initView () {

        removeToolBar();

        // The pixel value returned for 24 dp is applied as a negative top padding, which pulls
        // each of these three layouts up by that many pixels.
        int height = NormalUtil.dip2px(this, 24.0F);
        paddingtop.setPadding(0, -height, 0, 0);
        rltTopTwo.setPadding(0, -height, 0, 0);
        rltTopThree.setPadding(0, -height, 0, 0);


        //设置adapter
        brandSaleMoreAdapter = new BrandSaleMoreAdapter(R.layout.item_brand_sale_more, mList);
        //添加layoutManger
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyBrandSaleMore.setLayoutManager(linearLayoutManager);
        recyBrandSaleMore.setAdapter(brandSaleMoreAdapter);

    }

    private void initData () {

        // Brand id comes from the launching intent; 0 is sent when the extra is absent.
        int brandcategory = getIntent().getIntExtra("id", 0);
        // Records which page this request is for, so the callback can tell whether a refresh
        // changed page while the request was in flight.
        final int requestPage = page;

        //请求网络
        RetrofitFactory.getInstence()
                .API()
                .getSingleBrandList(CacheInfo.getUserID(this), brandcategory, page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SingleBrandListBean>(this) {
                    @Override
                    protected void onSuccees ( BaseEntity<SingleBrandListBean> t ) throws Exception {

                        // Both indicators stop on every successful callback, whichever gesture
                        // started the request, so neither spinner stays up when the body is
                        // ignored below.
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();

                        // When the body or its data is null, or a refresh has reset the page since
                        // this request was sent, nothing else runs, and neither view nor page changes.
                        if (t != null && t.getData() != null && requestPage == page) {

                            // The same logo URL is loaded twice: once with blur, rounding and
                            // center crop for the header background, and once with only rounding
                            // and center crop for the small logo view.
                            Glide.with(BrandSaleMoreActivity.this).
                                    load(t.getData().getBrandLogo())
                                    .bitmapTransform(new BlurTransformation(BrandSaleMoreActivity.this, 23),
                                            new GlideRoundTransform(mContext, 24), new CenterCrop(BrandSaleMoreActivity.this)
                                    )
                                    .into(ivBgBrandSaleTop);

                            Glide.with(BrandSaleMoreActivity.this).
                                    load(t.getData().getBrandLogo())
                                    .bitmapTransform(new GlideRoundTransform(mContext, 4)
                                            , new CenterCrop(BrandSaleMoreActivity.this)
                                    )
                                    .into(ivLogo);

                            tvName.setText(t.getData().getTbBrandName());


                            // Page 1 replaces the adapter's data, so a refresh drops the old
                            // items; later pages append to them.
                            if (requestPage == 1) {
                                brandSaleMoreAdapter.setNewData(t.getData().getItem());
                            } else {
                                brandSaleMoreAdapter.addData(t.getData().getItem());
                            }

                            // Set from requestPage rather than incremented, so it follows the page
                            // that was actually answered. For example, the answer for page 2 sets
                            // page to 3.
                            page = requestPage + 1;

                            brandSaleMoreAdapter.loadMoreComplete();

                            // An empty item list marks the end: load-more is ended and a short
                            // toast says the list has reached its end.
                            if (t.getData() == null || t.getData().getItem().size() == 0) {
                                brandSaleMoreAdapter.loadMoreComplete();
                                brandSaleMoreAdapter.loadMoreEnd();
                                Toast.makeText(BrandSaleMoreActivity.this, "商品已经到底了", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    protected void onFailure ( Throwable e, boolean isNetWorkError ) throws Exception {
                        // On failure only the indicators stop and page is left unchanged, so the
                        // next load-more asks for the same page again.
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                    }

                });

    }

    private void initEvent () {

        //add item click listener
        brandSaleMoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick ( BaseQuickAdapter adapter, View view, int position ) {
                // Copies the tapped item's fields into a LikeGuessEntity for the detail screen.
                // Amounts, prices and coupon dates are turned into strings by concatenating them
                // with empty strings.
                SingleBrandListBean.ItemBean itemBean = brandSaleMoreAdapter.getItem(position);
                Intent intent = new Intent(BrandSaleMoreActivity.this, GoodsDetailActivity.class);
                // Replaced by the isTmall value put under the same key further down, because a
                // later putExtra with the same key overwrites the earlier one.
                intent.putExtra("isTmall", 0);
                LikeGuessEntity likeGuessEntity = new LikeGuessEntity();

                likeGuessEntity.setOutIcon(itemBean.getOutIcon());
                likeGuessEntity.setItemId(itemBean.getItemId());
                likeGuessEntity.setCouponAmount("" + itemBean.getCouponAmount() + "");
                likeGuessEntity.setMineCommision("" + itemBean.getMineCommision() + "");
                likeGuessEntity.setPrice("" + itemBean.getPrice() + "");
                likeGuessEntity.setDiscountPrice("" + itemBean.getDiscountPrice() + "");
                likeGuessEntity.setCouponStartDate("" + itemBean.getCouponStartDate() + "");
                likeGuessEntity.setCouponEndDate("" + itemBean.getCouponEndDate() + "");
                likeGuessEntity.setDse(itemBean.getDse());
                likeGuessEntity.setDsr(itemBean.getDsr());
                likeGuessEntity.setDss(itemBean.getDss());
                likeGuessEntity.setName(itemBean.getName());
                likeGuessEntity.setSellNum(itemBean.getSellNum());

                // The entity is passed under the "title" key, together with TYPE 3 and the item's
                // own isTmall value.
                intent.putExtra("TYPE", 3);
                intent.putExtra("title", likeGuessEntity);
                intent.putExtra("isTmall", itemBean.getTmall());
                startActivity(intent);
            }

        });

        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {


            @Override
            public void onLoadMore ( TwinklingRefreshLayout refresh ) {
                // Asks for the current value of page. The last successful response moved page
                // forward, and a failed request leaves it where it was, so a failed page is
                // retried.
                super.onLoadMore(refresh);

                initData();
            }

            @Override
            public void onRefresh ( final TwinklingRefreshLayout refreshLayout ) {
                super.onRefresh(refreshLayout);
                // Resetting page before initData makes this request record page 1, so its response
                // replaces the list. An older in-flight response whose page no longer matches the
                // current page is dropped by the check in the callback.
                page = 1;
                initData();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                finish();
            }
        });
    }
}
