/*
 * Shows brand flash sales as an endless list. onCreate builds the presenter and the adapter, then
 * loads page 1. The presenter reports back through getHaoDanKuBrandGatherSuccees or onError. Each
 * successful page is appended and the page counter advanced. Scrolling to the end calls initData
 * again with the next page until an empty page ends loading.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.BrandFlashSalesContract;
import com.bridaro.cps.shoping.model.entity.BrandFlashSalesEntity;
import com.bridaro.cps.shoping.model.presenter.BrandFlashSalesPresenter;
import com.bridaro.cps.shoping.view.adapter.BrandFlashSalesAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrandFlashSalesActivity extends BaseActivity implements BrandFlashSalesContract.View{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private BrandFlashSalesAdapter adapter;
    private List<BrandFlashSalesEntity> mList;
    private BrandFlashSalesPresenter presenter;
    /**
     * Holds the next page to request; it starts at 1 and moves forward only after a non-empty page
     * arrives.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_brand_flash_sales;
    }

    private void initView(){
        getToolbarTitle().setText("品牌闪购");
        presenter = new BrandFlashSalesPresenter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        // mList is created empty just before this and handed to the adapter as its starting data.
        adapter = new BrandFlashSalesAdapter(R.layout.item_brand_flash_sales,mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);
    }
    private void initData(){
        showProgressDialog();
        // Sends the current page, so a retry after onError asks for the same page again.
        presenter.getHaoDanKuBrandGather(page);
    }

    @Override
    public void getHaoDanKuBrandGatherSuccees(List<BrandFlashSalesEntity> entityList) {
        discussProgressDialog();
        // The load-more listener is attached again on every success. Each request therefore first
        // runs only after a page has already loaded.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        },recyclerView);
        // On the first page the list is emptied before new rows are added, so stale rows do not
        // stay above the fresh results.
        if(page == 1){
            mList.clear();
        }
        // A null or empty page marks the end, so the adapter stops asking for more and page stays
        // as it is.
        if(entityList == null || entityList.size() <= 0){
            adapter.loadMoreEnd();
        }else {
            adapter.addData(entityList);
            adapter.loadMoreComplete();
            // Example: page 1 loads with rows, so page becomes 2 and the next scroll to the end
            // requests page 2.
            page++;
        }
    }

    @Override
    public void onError() {
        discussProgressDialog();
        // Only the load-more footer is switched to its failed state; rows already shown and the
        // page counter stay unchanged.
        adapter.loadMoreFail();
    }
}
