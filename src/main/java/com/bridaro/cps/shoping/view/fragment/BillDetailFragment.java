/*
 * Shows a month-by-month balance list in which each outer row holds a month label and an inner
 * RecyclerView of that month's records. onCreateView binds the views, builds the outer adapter
 * over mList, then starts a balance request, and refresh(date) issues the same request for a given
 * date. Both requests run on an IO thread and deliver on the main thread. There the response list
 * becomes mList and is pushed into the adapter with replaceData.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.MyBalanceEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.adapter.BillDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BillDetailFragment extends Fragment {
    @Bind(R.id.recy_billdetail)
    RecyclerView recyBilldetail;

    private List<MyBalanceEntity> mList = new ArrayList<>();
    private String title;
    private HomeAdapter homeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_detail, container, false);
        ButterKnife.bind(this, view);

        initView();
        initData();
        initEvent();
        return view;
    }

    private void initView(){
        // A grid with one span lays the month rows out as a single vertical column.
        recyBilldetail.setLayoutManager(new GridLayoutManager(getContext(), 1));
        homeAdapter = new HomeAdapter(R.layout.bill_detail_item, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        recyBilldetail.setAdapter(homeAdapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so
        // bindToRecyclerView has to run before it.
        homeAdapter.bindToRecyclerView(recyBilldetail);
        homeAdapter.setEmptyView(R.layout.view_empty);
    }

    /**
     * Reloads the list for the given date and can be called from outside the fragment. If it runs
     * before onCreateView has built the adapter, the null check means only mList is replaced.
     */
    public void refresh(String date) {
        RetrofitFactory.getInstence().API()
                .getMyBalance(date,CacheInfo.getUserID(getActivity())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyBalanceEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<MyBalanceEntity>> t) throws Exception {
                        mList.clear();
                        // mList now refers to the response list itself, not the one just cleared,
                        // and initView hands this same reference to any new adapter.
                        mList = t.getData();
                        if (homeAdapter != null) {
                            homeAdapter.replaceData(mList);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * This is the initial load. It replaces the adapter's rows, as a recreated view's adapter
     * starts with the rows of the last load.
     */
    private void initData() {
        // Unlike refresh, this callback assumes homeAdapter exists, which holds because
        // onCreateView calls initView before initData.
        RetrofitFactory.getInstence().API()
                .getMyBalance("",CacheInfo.getUserID(getActivity())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyBalanceEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<MyBalanceEntity>> t) throws Exception {
                        mList = t.getData();
                        homeAdapter.replaceData(mList);
                    }
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void initEvent() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyBilldetail, while homeAdapter and mList stay on the fragment for the
        // next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Outer adapter in which each item is one MyBalanceEntity shown with the bill_detail_item
     * layout.
     */
    class HomeAdapter extends BaseQuickAdapter<MyBalanceEntity, BaseViewHolder> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        /**
         * Binds one month row by setting its month text and filling its inner list with that
         * month's records.
         */
        @Override
        protected void convert(BaseViewHolder helper, MyBalanceEntity item) {
            helper.setText(R.id.tv_month, item.getMonth());
            RecyclerView recy_item_bill_detail = helper.getView(R.id.recy_item_bill_detail);
            // The inner layout manager and adapter are set on every bind because rows are
            // recycled, and a reused row must show the current item's records, not those of the
            // item it last held.
            recy_item_bill_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
            BillDetailAdapter billDetailAdapter = new BillDetailAdapter(getActivity());
            billDetailAdapter.setData(item.getRecords());
            recy_item_bill_detail.setAdapter(billDetailAdapter);
        }
    }
}
