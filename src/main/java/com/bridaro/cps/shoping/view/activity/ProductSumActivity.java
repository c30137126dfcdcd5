/*
 * Lists the products of one category, page by page, and opens a product's detail screen on tap.
 * onCreate reads the title and category extras, binds an empty adapter with load-more and
 * item-click listeners, and requests page 1. Each answer either replaces the data (page 1) or
 * appends to it. page then advances, and the adapter is told whether more pages remain. page is
 * the only state shared between the request and its callbacks.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.GoodsDetailEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.adapter.JuhuasuanTaosnapAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品集合：轮播图/顶部导航里"商品列表"类的目标。extra "title" 是标题，"id" 是分类 id（字符串），
 * 商品按页取（每页 20 个），滑到底取下一页，点商品进详情。
 */
public class ProductSumActivity extends BaseActivity {

    /**
     * Sent as the page size and also used to spot a short last page.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView rvProductSum;
    private JuhuasuanTaosnapAdapter adapter;
    private String categoryIds;
    /**
     * Next page to request, from 1. It advances only after a page is added.
     */
    private int page = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_product_sum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        getToolbarTitle().setText(TextUtils.isEmpty(title) ? "商品列表" : title);
        categoryIds = getIntent().getStringExtra("id");
        // A missing extra becomes "", so the request always carries a string.
        if (categoryIds == null) {
            categoryIds = "";
        }

        rvProductSum = findViewById(R.id.rv_product_sum);
        rvProductSum.setLayoutManager(new LinearLayoutManager(this));
        // The row adapter and item layout are shared with the other product lists.
        adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum_odd, new ArrayList<ProductEntity.DatasBean>());
        adapter.bindToRecyclerView(rvProductSum);
        adapter.setEmptyView(R.layout.view_empty);
        // The adapter calls this near the list's end; getData then requests whatever page
        // currently holds.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, rvProductSum);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // getItem returns null for a position outside the data, so those taps are ignored.
                ProductEntity.DatasBean item = adapter.getItem(position);
                if (item != null) {
                    openDetail(item);
                }
            }
        });
        // The first page loads without a progress dialog; the empty view stands until data
        // arrives.
        getData();
    }

    /**
     * Same request as the 聚划算/淘抢购 lists use for a category: type 1, platform 2.
     */
    private void getData() {
        RetrofitFactory.getInstence().API()
                .specialCommodityList(categoryIds, "", 1, 2, page, PAGE_SIZE, CacheInfo.getUserID(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<ProductEntity> t) throws Exception {
                        List<ProductEntity.DatasBean> datas = t.getData() == null ? null : t.getData().getDatas();
                        // A null or empty page ends loading without advancing page. On page 1 this
                        // leaves the empty view showing.
                        if (datas == null || datas.isEmpty()) {
                            adapter.loadMoreEnd();
                            return;
                        }
                        // Page 1 replaces the list, so the empty view goes away; later pages are
                        // appended.
                        if (page == 1) {
                            adapter.setNewData(datas);
                        } else {
                            adapter.addData(datas);
                        }
                        // Advanced only after rows are added, so a failed request is retried with
                        // the same page number.
                        page++;
                        // Loading ends once the rows reach the server total or a page comes back
                        // short. Example: a total of 45 gives pages of 20, 20 and 5. After page 1,
                        // 20 < 45 and the page is full, so loading continues. After page 3, 45 >=
                        // 45, so loading ends.
                        if (adapter.getData().size() >= t.getData().getTotal() || datas.size() < PAGE_SIZE) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The page is asked again when the failed load-more row is tapped.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * As the 聚划算 list does: a row with detail content goes whole as TYPE 4, otherwise the detail
     * screen loads it by id as TYPE 1.
     */
    private void openDetail(ProductEntity.DatasBean item) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        GoodsDetailEntity entity = StringUtils.modelA2B(item, GoodsDetailEntity.class);
        // Rows without content go by id, image URL and the row's Tmall flag. Rows with content
        // send the whole entity under "data", and the Tmall flag comes from the entity.
        if (entity == null || TextUtils.isEmpty(entity.getContent())) {
            intent.putExtra("id", item.getId());
            intent.putExtra("url", item.getIconUrl());
            intent.putExtra("isTmall", item.getTmall());
            intent.putExtra("TYPE", 1);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", entity);
            intent.putExtras(bundle);
            intent.putExtra("TYPE", 4);
            intent.putExtra("isTmall", entity.getTmall());
        }
        startActivity(intent);
    }
}
