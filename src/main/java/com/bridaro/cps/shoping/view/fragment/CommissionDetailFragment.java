/*
 * Lists a user's commissions by month, with each row showing the month, the amount and a nested
 * list of that month's orders. After binding, initView sets up a one-column grid with an adapter
 * over mList and an empty-state view. initData then requests the user's commission data with an
 * empty date and appends the result. refresh(date) re-requests for a given date and replaces the
 * adapter's contents. The initial request's subscription is kept so onDestroyView can cancel it
 * before unbinding the views.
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
import com.bridaro.cps.shoping.model.entity.MyCommissionEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.adapter.CommssionDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 */
public class CommissionDetailFragment extends Fragment {
    private HomeAdapter homeAdapter;
    @Bind(R.id.recy_commsiondetail)
    RecyclerView recyCommsiondetail;
    private String title;
    private Subscription initDataSubscription;
    private List<MyCommissionEntity> mList = new ArrayList<>();

    public CommissionDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_commission_detail, container, false);
        // initView needs the bound RecyclerView, and initData's callback needs the adapter that
        // initView creates, so this order matters.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    private void initView() {
        recyCommsiondetail.setLayoutManager(new GridLayoutManager(getContext(), 1));
        homeAdapter = new HomeAdapter(R.layout.commission_detail_item, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        recyCommsiondetail.setAdapter(homeAdapter);
        // setEmptyView with a layout id follows bindToRecyclerView because that layout is inflated
        // against the bound RecyclerView.
        homeAdapter.bindToRecyclerView(recyCommsiondetail);
        homeAdapter.setEmptyView(R.layout.view_empty);
    }

    /**
     * Fetches commissions for date and the cached user id; the result replaces the shown rows
     * rather than adding to them, and the null check covers a call made before initView has
     * created the adapter.
     */
    public void refresh(String date) {
        RetrofitFactory.getInstence().API().getMyCommission(date, CacheInfo.getUserID(getActivity())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<MyCommissionEntity>>(getActivity()) {
            @Override
            protected void onSuccees(BaseEntity<List<MyCommissionEntity>> t) throws Exception {
                mList.clear();
                mList = t.getData();
                if (null != homeAdapter) {
                    homeAdapter.replaceData(mList);
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    private void initData() {
        // Requests with an empty date string and stores the subscription so onDestroyView can
        // cancel it.
        initDataSubscription = RetrofitFactory.getInstence().API().getMyCommission("", CacheInfo.getUserID(getActivity())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<MyCommissionEntity>>(getActivity()) {
            @Override
            protected void onSuccees(BaseEntity<List<MyCommissionEntity>> t) throws Exception {
                mList = t.getData();
                // Appends to whatever the adapter already holds, unlike refresh, which replaces
                // it.
                homeAdapter.addData(mList);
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
        // Cancelling stops a late response from reaching the adapter after the views are released.
        if (initDataSubscription != null) {
            initDataSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Each month row builds its nested RecyclerView content on every bind: a linear layout manager
     * and a new CommssionDetailAdapter filled with that month's orders.
     */
    class HomeAdapter extends BaseQuickAdapter<MyCommissionEntity, BaseViewHolder> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCommissionEntity item) {
            helper.setText(R.id.tv_month, item.getMonth());
            // The commission is shown with a fullwidth currency sign prefixed to its string form.
            helper.setText(R.id.tv_commission, "￥" + item.getCommission());
            RecyclerView recy_item_bill_detail = helper.getView(R.id.recy_item_commssiont_detail);
            recy_item_bill_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
            CommssionDetailAdapter commssionDetailAdapter = new CommssionDetailAdapter(getActivity());
            commssionDetailAdapter.setData(item.getOrders());
            recy_item_bill_detail.setAdapter(commssionDetailAdapter);
        }
    }
}
