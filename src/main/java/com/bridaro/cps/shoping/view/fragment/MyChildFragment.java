/*
 * Shows one tab of the user's order list as a paged single-column list loaded from the server.
 * initview builds the adapter, wires load-more and item clicks, then reads the tab title from the
 * arguments and maps it to type code 0, 1, 3 or 4 for GetOrder. GetOrder requests the current
 * page. On success it either appends the rows and advances page, or signals the end once the rows
 * already held reach the server total. HomeAdapter turns each order's status string into a label
 * and hides the relativilayout block for statuses 4, 5 and 6.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.OrderModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.activity.LogisticalActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyChildFragment extends Fragment {
    RecyclerView rlv;
    private String title;
    private HomeAdapter homeAdapter;
    /**
     * Backing list handed to HomeAdapter. Item clicks index into it by adapter position, and
     * GetOrder compares its size with the server total.
     */
    private List<OrderModel.DatasBean> mList = new ArrayList();
    /**
     * Page number sent with the next request. It starts at 1 and only advances after a response
     * whose rows were appended, so a failed load asks for the same page again.
     */
    private int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tao_bao_child, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        rlv = view.findViewById(R.id.rlv);
        // A grid with span count 1 lays the rows out like a vertical list.
        rlv.setLayoutManager(new GridLayoutManager(getContext(),1));
        homeAdapter = new HomeAdapter(R.layout.orderitem_layout,mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        // Uses the same title-to-type mapping as the first load at the end of initview. title is
        // read when the listener fires, not when it is registered. A title other than the four tab
        // names issues no request.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {


                if (title.equals("全部")) {
                    GetOrder(0);
                } else if (title.equals("已付款")) {
                    GetOrder(1);

                } else if (title.equals("已结算")) {
                    GetOrder(3);

                } else if (title.equals("已失效")) {
                    GetOrder(4);

                }
            }
        },rlv);
        rlv.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up in mList by position. Only status strings 1, 2, 3 and 7
                // open LogisticalActivity; any other status ignores the click. The id and icon URL
                // are passed as strings built with + "", so a null value arrives as the text
                // "null".
                OrderModel.DatasBean mDataBean = mList.get(position);
                String orderId = mDataBean.getId() + "";
                if (mDataBean.getOrderStatus().equals("1") || mDataBean.getOrderStatus().equals("2") || mDataBean.getOrderStatus().equals("3") || mDataBean.getOrderStatus().equals("7")) {
                Intent intent = new Intent(getContext(), LogisticalActivity.class);
                intent.putExtra("orderid", mDataBean.getId() + "");
                intent.putExtra("intenturl", mDataBean.getIconUrl() + "");
                getContext().startActivity(intent);
                }
            }
        });
        // The empty layout is shown whenever the adapter has no rows, including before the first
        // response arrives.
        homeAdapter.setEmptyView(R.layout.view_empty_order);
        // The tab name comes from the bundle that MyOrderFragment's pager attaches, and the first
        // request for this tab is issued from here.
        title = getArguments().getString("title");
        if (title.equals("全部")) {
            GetOrder(0);
        } else if (title.equals("已付款")) {
            GetOrder(1);

        } else if (title.equals("已结算")) {
            GetOrder(3);

        } else if (title.equals("已失效")) {
            GetOrder(4);

        }

    }

    /**
     * Runs the order request for the cached user id with the page counter, the fixed values 10 and
     * 3, and the given type. The call runs on an IO thread and results are delivered on the main
     * thread, so the adapter can be touched directly.
     */
    private void GetOrder(int type) {
        RetrofitFactory.getInstence().API()
                .GetOrder(CacheInfo.getUserID(getContext()),page,10,3,type)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<OrderModel>(getContext()) {
            @Override
            protected void onSuccees(BaseEntity<OrderModel> result) throws Exception {
                // The size is checked before this response's rows are added. With a total of 25:
                // while mList holds fewer than 25 rows, the response is appended and page
                // advances; once it holds 25, the next response is discarded and the footer shows
                // the end.
                if (mList.size() >= result.getData().getTotal()) {
                    homeAdapter.loadMoreEnd();
                } else {
                    homeAdapter.addData(result.getData().getDatas());
                    homeAdapter.loadMoreComplete();
                    page++;
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Puts the load-more footer into its failed state. page is unchanged, so a retry
                // requests the same page.
                homeAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Binds one OrderModel.DatasBean to R.layout.orderitem_layout; the status and type fields are
     * compared as strings.
     */
    class HomeAdapter extends BaseQuickAdapter<OrderModel.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderModel.DatasBean item) {
            // The tv_pay view is shown only when orderType equals "5".
            if (item.getOrderType().equals("5")) {
                helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            }
            Glide.with(mContext).load(item.getIconUrl()).crossFade().into((ImageView) helper.getView(R.id.img));
            if (!item.getOrderStatus().equals("5") && !item.getOrderStatus().equals("4") && item.getOrderStatus().equals("6")) {
            }
            // Reset to visible on every bind before the status checks, because a recycled view may
            // still carry GONE from a row with status 4, 5 or 6.
            helper.getView(R.id.relativilayout).setVisibility(View.VISIBLE);
            // Statuses "1" to "7" each set time_textview_second; any other status leaves that
            // label as it was.
            if (item.getOrderStatus().equals("1")) {
                helper.setText(R.id.time_textview_second, item.getOrderStatus() != null ? "已付款" : "");
            }
            if (item.getOrderStatus().equals("2")) {
                helper.setText(R.id.time_textview_second, item.getOrderStatus() != null ? "已收货" : "");
            }
            if (item.getOrderStatus().equals("3")) {
                helper.setText(R.id.time_textview_second, item.getOrderStatus() != null ? "已结算" : "");
            }
            if (item.getOrderStatus().equals("4")) {
                helper.getView(R.id.relativilayout).setVisibility(View.GONE);
                helper.setText(R.id.time_textview_second, item.getOrderStatus() != null ? "失效" : "");
            }
            if (item.getOrderStatus().equals("5")) {
                helper.getView(R.id.relativilayout).setVisibility(View.GONE);
                helper.setText(R.id.time_textview_second, item.getOrderStatus() != null ? "未付款" : "");
            }
            if (item.getOrderStatus().equals("6")) {
                helper.getView(R.id.relativilayout).setVisibility(View.GONE);
                helper.setText(R.id.time_textview_second, item.getOrderStatus() != null ? "维权订单" : "");
            }
            if (item.getOrderStatus().equals("7")) {
                helper.setText(R.id.time_textview_second, item.getOrderStatus() != null ? "已发货" : "");
            }
            // A null field produces an empty string instead of a prefixed label.
            helper.setText(R.id.time_textview, item.getCreateTime() != null ? "创建:" + item.getCreateTime() : "");
            helper.setText(R.id.title, item.getItemInfo() != null ? item.getItemInfo() : "");
            helper.setText(R.id.ordernum, item.getOrderNo() != null ? "订单号:" + item.getOrderNo() : "");
            helper.setText(R.id.price, item.getPayAmount() != null ? "金额: " + item.getPayAmount() : "");
            helper.setText(R.id.commission, item.getCommissionAmount() != null ? "佣金: " + item.getCommissionAmount() : "");
            // The order number is written to both ordernum and orderNo_textview.
            helper.setText(R.id.orderNo_textview, item.getOrderNo() != null ? "订单号:" + item.getOrderNo() : "");
        }
    }
}
