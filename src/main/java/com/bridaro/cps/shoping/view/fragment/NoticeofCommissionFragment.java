/*
 * Shows the user's order messages as a paged list. onCreateView binds the RecyclerView, builds an
 * adapter over mList, loads the first page and then registers a load-more listener. The fragment
 * argument "title" picks the request type, "1" or "2", for the first load and for every later
 * page. A successful response either appends rows and advances page, or ends loading once mList
 * holds at least the server's total. The inner adapter fills each row from one message and shows
 * order fields only when the message has order details.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import com.bridaro.cps.shoping.model.entity.MessageEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeofCommissionFragment extends Fragment {

    /**
     * Filled by the view binder during ButterKnife.bind and set back to null by ButterKnife.unbind
     * in onDestroyView.
     */
    @Bind(R.id.recy_noticeofCommission)
    RecyclerView recyNoticeofCommission;
    private HomeAdapter homeAdapter;
    /**
     * Handed to the adapter as its data list; its size is compared with the server's total to
     * decide when paging ends.
     */
    private List<MessageEntity.DatasBean> mList = new ArrayList<>();
    private String title;
    /**
     * Next page to request, starting at 1 and raised by one only after a response that still added
     * rows.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noticeof_commission
                , container, false);
        // Binding comes first because initView uses recyNoticeofCommission; initView must then run
        // before initData and initEvent, which both use homeAdapter.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    private void initView() {
        // A one-column grid, which lays rows out like a vertical list.
        recyNoticeofCommission.setLayoutManager(new GridLayoutManager(getContext(), 1));
        homeAdapter = new HomeAdapter(R.layout.noticeof_commission_item, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        recyNoticeofCommission.setAdapter(homeAdapter);
        // setEmptyView with a layout id inflates into the bound RecyclerView, so the adapter is
        // bound before that call.
        homeAdapter.bindToRecyclerView(recyNoticeofCommission);
        homeAdapter.setEmptyView(R.layout.view_empty);
    }

    private void initData() {
        // The arguments must hold a non-null "title", since a switch on a null string throws
        // NullPointerException; any title other than the two below sends no request.
        title = getArguments().getString("title");
        switch (title) {
            case "普通佣金":
                getData("1");
                break;
            case "自营佣金":
                getData("2");
                break;
        }
    }

    public void getData(String type) {
        // Asks for the current page with 10 rows for the cached user id; the call runs on the IO
        // scheduler and the result is handled on the main thread, where the adapter may be
        // changed.
        RetrofitFactory.getInstence().API().getMsgs(type, page, 10, CacheInfo.getUserID(getActivity()), 101)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<MessageEntity>(getActivity()) {
            @Override
            protected void onSuccees(BaseEntity<MessageEntity> t) throws Exception {

                // Paging stops once mList holds at least the total the server reports; e.g. with a
                // total of 0 the first response ends loading at once and nothing is added.
                if (mList.size() >= t.getData().getTotal()) {

                    homeAdapter.loadMoreEnd();

                } else {
                    homeAdapter.addData(t.getData().getDatas());
                    homeAdapter.loadMoreComplete();
                    // Advanced only here, so after a failed or final response page keeps its
                    // value.
                    page++;

                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Marks the load-more footer as failed; page is unchanged, so the next load-more
                // request asks for the same page again.
                homeAdapter.loadMoreFail();
            }
        });
    }

    private void initEvent() {
        // The listener repeats the title-to-type choice from initData and requests the current
        // page; passing the RecyclerView ties load-more to that list.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                Bundle arguments = getArguments();
                title = arguments.getString("title");
                switch (title) {
                    case "普通佣金":
                        getData("1");
                        break;
                    case "自营佣金":
                        getData("2");
                        break;
                }

            }
        }, recyNoticeofCommission);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);//解绑
    }

    /**
     * Inner (non-static) class, so convert can read the fragment's arguments and write its title
     * field.
     */
    class HomeAdapter extends BaseQuickAdapter<MessageEntity.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List<MessageEntity.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity.DatasBean item) {
            helper.setText(R.id.tv_content, item.getContent());

            // Order fields appear only when the message has an order detail; the else branch hides
            // them again because row holders are reused for other messages.
            if (item.getOrderDetail() != null) {
                helper.getView(R.id.tv_orderNo).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_commission).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_msgType).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_orderNo, "订单号：" + item.getOrderDetail().getOrderNo());
                helper.setText(R.id.tv_price, "订单金额：" + item.getOrderDetail().getPayAmount());
                helper.setText(R.id.tv_commission, "获得佣金：" + item.getOrderDetail().getCommission());

                // msgType values 1 to 8 each set a fixed label; any other value sets no text here.
                switch (item.getMsgType()) {
                    case 1:
                        helper.setText(R.id.tv_msgType, "订单类型：淘宝");
                        break;
                    case 2:
                        helper.setText(R.id.tv_msgType, "订单类型：拼多多");
                        break;
                    case 3:
                        helper.setText(R.id.tv_msgType, "订单类型：京东");
                        break;
                    case 4:
                        helper.setText(R.id.tv_msgType, "订单类型：自营订单");
                        break;
                    case 5:
                        helper.setText(R.id.tv_msgType, "订单类型：唯品会");
                        break;
                    case 6:
                        helper.setText(R.id.tv_msgType, "订单类型：苏宁");
                        break;
                    case 7:
                        helper.setText(R.id.tv_msgType, "订单类型：个人系统通知");
                        break;
                    case 8:
                        helper.setText(R.id.tv_msgType, "订单类型：平台通知");
                        break;
                }
            } else {
                helper.getView(R.id.tv_orderNo).setVisibility(View.GONE);
                helper.getView(R.id.tv_price).setVisibility(View.GONE);
                helper.getView(R.id.tv_commission).setVisibility(View.GONE);
                helper.getView(R.id.tv_msgType).setVisibility(View.GONE);
            }

            // Runs after the order-detail branch and so overrides tv_msgType's visibility: the
            // first title always shows it, even with no order detail, and the second always hides
            // it. It also rewrites the fragment's title field on every row.
            Bundle arguments = getArguments();
            title = arguments.getString("title");
            switch (title) {
                case "普通佣金":
                    helper.getView(R.id.tv_msgType).setVisibility(View.VISIBLE);
                    break;
                case "自营佣金":
                    helper.getView(R.id.tv_msgType).setVisibility(View.GONE);
                    break;
            }
        }
    }
}
