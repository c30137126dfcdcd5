/*
 * Shows a paged, sortable product list loaded from the getFreeShipping API, ten items per request,
 * with load-more paging and three sort tabs. onCreate builds the tabs, the list and the paging
 * layout, requests page 1, then attaches the listeners. The fields page and sort are shared state.
 * Load-more raises page, and choosing a tab sets sort and resets page to 1. initData captures both
 * values so that it can drop a response whose page or sort is no longer current. mList tracks the
 * adapter's rows so that a click position can be mapped back to its product.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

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
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 偏远地区包邮
 */
public class RemotemailActivity extends BaseActivity {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private JuhuasuanTaosnapAdapter adapter;
    private List<ProductEntity.DatasBean> mList = new ArrayList<>();
    /**
     * Starts at "1" to match the first tab. SwitchCouponSales maps the first tab to "1", the price
     * tab to "2" (down arrow) or "3" (up arrow), and the sales tab to "4" or "5" in the same way.
     */
    private String sort = "1";
    /**
     * Page numbers start at 1. A response for page 1 replaces the list, and any later page is
     * appended.
     */
    private int page = 1;


    @Override
    public int bindLayout() {
        return R.layout.activity_remotemail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData's callbacks use the adapter and refreshLayout created in
        // initView, and initEvent registers a listener on that adapter.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("偏远地区包邮");
        initTabs();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum_odd, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);
        //刷新组件
        refreshLayout.setEnableLoadmore(true);
        // Pull-to-refresh is off, so only onLoadMore does any work. onRefresh just calls super.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // page is raised before the request. onFailure lowers it again if this request
                // fails.
                page++;
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });

    }

    private void initTabs() {
        String[] tabs = {"综合", "券后价", "销量"};
        for (int i = 0; i < tabs.length; i++) {
            // The holder is stored as the view's tag, so the tab listeners can recover the label
            // and arrow from tab.getCustomView().
            View v = getLayoutInflater().inflate(R.layout.item_tab_view, null);
            TabViewHolder holder = new TabViewHolder(v);
            v.setTag(holder);
            holder.tv.setText(tabs[i]);
            // Only the first tab starts bold and has its arrow hidden. With the arrow gone,
            // onTabReselected never reads that tab's unset arrow tag.
            if (i == 0) {
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.im.setVisibility(View.GONE);
            }
            tablayout.addTab(tablayout.newTab().setCustomView(v));
        }
    }

    private void initData() {
        // These values are captured here so the callbacks can compare them with the live fields
        // after later taps or scrolls have changed them.
        final int requestPage = page;
        final String requestSort = sort;
        showProgressDialog();
        RetrofitFactory.getInstence().API()
                .getFreeShipping(CacheInfo.getUserID(mContext), page + "", "10", sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductEntity.DatasBean>>(mContext) {
                    @Override
                    protected void onSuccees(BaseEntity<List<ProductEntity.DatasBean>> t) throws Exception {
                        discussProgressDialog();
                        // The spinners and dialog are stopped before the staleness check, so a
                        // dropped response still ends the loading state.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // Example: page 2 is in flight and the user picks the sales tab, which
                        // sets sort to "4" and page to 1. When page 2 returns, requestPage is 2
                        // but page is 1, so it is ignored and only the new page 1 fills the list.
                        if (requestPage != page || !requestSort.equals(sort)) {
                            return;
                        }
                        // A null payload is treated as an empty page.
                        List<ProductEntity.DatasBean> data = t.getData() == null
                                ? new ArrayList<ProductEntity.DatasBean>() : t.getData();
                        // An empty page marks load-more as finished. Processing still continues,
                        // so an empty page 1 clears the list.
                        if (data.size() == 0) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd();
                        }
                        // On page 1, the rows and mList are reset and both the RecyclerView and
                        // the enclosing scroll view return to the top.
                        if (page == 1) {
                            recyclerView.removeAllViews();
                            mList.clear();
                            adapter.setNewData(data);
                            recyclerView.scrollToPosition(0);
                            scrollView.scrollTo(0, 0);
                            scrollView.scrollTo(0, 0);
                        } else {
                            adapter.addData(data);
                        }
                        // mList is appended in the same order as the adapter, so a click position
                        // indexes the same product.
                        mList.addAll(data);
                        adapter.loadMoreComplete();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure, only the dialog and the spinners are stopped. The list keeps
                        // what it had, and a failed load-more page will be asked for again.
                        if (requestPage > 1 && requestPage == page && requestSort.equals(sort)) {
                            // Example: load-more raised page from 2 to 3 and page 3 failed, so
                            // page goes back to 2. A failed page 1 is left as it is, and a stale
                            // failure does not touch the current page.
                            page--;
                        }
                        discussProgressDialog();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void initEvent() {
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // A true tag means descending (down arrow). A fresh selection always starts
                // descending before SwitchCouponSales reads the tag.
                holder.im.setTag(true);
                holder.im.setImageResource(R.mipmap.icon_downsorting);
                SwitchCouponSales(holder);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.im.setImageResource(R.mipmap.icon_unsorting);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                // Only tabs with a visible arrow toggle their direction. Example: price tab
                // selected gives "2", the first reselect gives "3", and the next gives "2" again.
                // Reselecting the first tab just reloads with "1".
                if (holder.im.getVisibility() == View.VISIBLE) {
                    if ((Boolean) holder.im.getTag()) {
                        holder.im.setImageResource(R.mipmap.icon_upsorting);
                        holder.im.setTag(false);
                    } else {
                        holder.im.setImageResource(R.mipmap.icon_downsorting);
                        holder.im.setTag(true);
                    }
                }
                SwitchCouponSales(holder);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList, which holds the same rows as the adapter. The product is
                // converted to a GoodsDetailEntity and sent with TYPE 4 and its Tmall flag.
                GoodsDetailEntity entity = StringUtils.modelA2B(mList.get(position), GoodsDetailEntity.class);
                Intent intent = new Intent(RemotemailActivity.this, GoodsDetailActivity.class);
                intent.putExtra("isTmall", entity.getTmall());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", entity);
                intent.putExtra("TYPE", 4);
                intent.putExtra("isTmall", entity.getTmall());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void SwitchCouponSales(TabViewHolder holder) {
        // The tab's label text selects the branch, so these strings must match the labels in
        // initTabs. A label that matches no case keeps the previous sort.
        switch (holder.tv.getText().toString()) {
            case "综合":
                sort = "1";
                break;
            case "券后价":
                if ((Boolean) holder.im.getTag()) {
                    sort = "2";
                } else {
                    sort = "3";
                }
                break;
            case "销量":
                if ((Boolean) holder.im.getTag()) {
                    sort = "4";
                } else {
                    sort = "5";
                }
                break;
        }
        // Every tab change or reselection restarts at page 1, so the response replaces the list
        // instead of appending to it.
        page = 1;
        initData();
    }

    /**
     * Holds a tab's label and sort arrow, and is stored as the tab view's tag.
     */
    private class TabViewHolder {
        public TextView tv;
        public ImageView im;

        public TabViewHolder(View v) {
            tv = v.findViewById(R.id.textView);
            im = v.findViewById(R.id.imageView);
        }
    }


}
