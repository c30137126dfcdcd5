/*
 * Shows a paged list of brand entries for the category id in its arguments, and defers the first
 * fetch until the page is visible. onActivityCreated marks the view as ready, and
 * setUserVisibleHint calls initData only when the page is visible and ready but not yet loaded.
 * Pages of 10 are fetched on an IO thread and applied on the main thread. Page 1 replaces the
 * rows, later pages are appended, and page advances after each non-null response. Pull-to-refresh
 * rewinds page to 1, and the load-more callbacks fetch the next page.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.HaoDanKuBrandGatherBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.adapter.BrandsaleChildAdapter;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandsaleChildFragment extends Fragment {
    @Bind(R.id.recyclerview_brandsale_child)
    GradientRecycleView recyclerviewBrandsaleChild;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private BrandsaleChildAdapter brandsaleChildAdapter;
    private List<HaoDanKuBrandGatherBean> mList = new ArrayList<>();
    /**
     * Next page to request. Example: the first load asks for 1 and leaves 2, and a refresh sets 1
     * again and replaces the rows.
     */
    private int page = 1;

    /**
     * These flags live on the fragment, not on its view, so after the view is recreated
     * isViewInitiated and isDataInitiated stay true and setUserVisibleHint does not fetch again.
     */
    protected boolean isVisibleToUser = false;
    protected boolean isViewInitiated = false;
    protected boolean isDataInitiated = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brandsale_child, container, false);
        ButterKnife.bind(this, view);

        initView();
        // No fetch starts here. The first load needs a setUserVisibleHint(true) that arrives after
        // onActivityCreated has set the ready flag.
        initEvent();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // load once, only after the view exists and the page becomes visible
        if (this.isVisibleToUser && !isDataInitiated && isViewInitiated) {
            initData();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so once this flag is set the bound views and the adapter exist
        // for initData.
        isViewInitiated = true;
    }

    private void initView() {
        // On a recreated view, the new adapter takes the previous adapter's rows, because the
        // loaded flag keeps the page from fetching again; on first creation it starts from the
        // empty mList.
        brandsaleChildAdapter = new BrandsaleChildAdapter(R.layout.item_brand_sale_child,
                brandsaleChildAdapter == null ? mList : brandsaleChildAdapter.getData());
        brandsaleChildAdapter.openLoadAnimation();
        recyclerviewBrandsaleChild.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewBrandsaleChild.setAdapter(brandsaleChildAdapter);

        // Pull-up loading on the refresh layout is off, so pages after the first arrive through
        // the adapter's load-more listener.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAutoLoadMore(true);

    }

    private void initData() {
        // The fragment must be created with an arguments Bundle, since getArguments() is otherwise
        // null; a missing "id" key reads as 0.
        int brandcategory =getArguments().getInt("id");
        RetrofitFactory.getInstence().API()
                .getHaoDanKuBrandGatherTwo(CacheInfo.getUserID(getActivity()),brandcategory,page,10).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HaoDanKuBrandGatherBean>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<HaoDanKuBrandGatherBean>> t) throws Exception {
                        // onDestroyView's unbind nulls refreshLayout, so a response that lands
                        // after the view is destroyed is ignored.
                        if (refreshLayout == null)
                            return;
                        if(null!=t && null!=t.getData() ) {
                            // The same request serves pull-to-refresh and load-more, so both
                            // indicators are stopped.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            // page is 1 on the first load and after a refresh, so the rows are
                            // replaced; otherwise the new page is appended.
                            if (page == 1) {
                                brandsaleChildAdapter.setNewData(t.getData());
                            } else {
                                brandsaleChildAdapter.addData(t.getData());
                            }
                            page++;
                            brandsaleChildAdapter.loadMoreComplete();
                            // Example: page 3 comes back empty, page is already 4, and loadMoreEnd
                            // stops the adapter's further load-more requests.
                            if (t.getData() == null || t.getData().size() == 0) { // 当所请求的数据为空时
                                brandsaleChildAdapter.loadMoreComplete(); // 完成本次加载更多
                                brandsaleChildAdapter.loadMoreEnd(); // let brandsaleChildAdapter display finished view
                            }
                            isDataInitiated = true;
                        }
                    }
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failure leaves page unchanged, so the next refresh or load-more asks for
                        // the same page again.
                        if (refreshLayout == null)
                            return;
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    private void initEvent() {
        // Both callbacks reuse initData with the current page, and only onRefresh rewinds it to 1
        // before the request.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                initData();
            }
        });
        // The adapter calls this near the end of the list to fetch the page after the last one
        // loaded.
        brandsaleChildAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both view fields, while the adapter, page and flags stay on the fragment for a
        // later view.
        ButterKnife.unbind(this);
    }
}
