/*
 * Shows a paged list of the user's VIP orders. onCreateView binds the views through ButterKnife,
 * builds the adapter in initview and loads the first page with initData. The load-more listener
 * advances page and calls initData again. initData replaces the adapter data on page 1 and appends
 * on later pages. It ends loading once the rows held reach the server total or a page comes back
 * empty. HomeAdapter fills each row and lets the user copy its order number to the clipboard.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.MyorderSecBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.myview.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyorderSecondFragment extends Fragment {
    /**
     * These fields are filled by the generated view binder during ButterKnife.bind and nulled in
     * onDestroyView, so they are only usable while the view exists.
     */
    @Bind(R.id.tv_des)
    MarqueeTextView tvDes;
    @Bind(R.id.llt_add_wxid)
    LinearLayout lltAddWxid;
    @Bind(R.id.rlv)
    RecyclerView rlv;
    private HomeAdapter homeAdapter;
    private List<MyorderSecBean.DatasBean> mList = new ArrayList<>();
    private int page = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mysecond_order, container, false);
        // Binding must come before initview, which uses rlv straight away.
        ButterKnife.bind(this, view);
        initview(view);
        initData();
        return view;
    }

    /**
     * Requests page page of VIP orders for the cached user id, with 10 passed alongside. The call
     * runs on an IO thread and results arrive on the main thread.
     */
    public void initData() {
        RetrofitFactory.getInstence().API()
                .getVipOrderList(CacheInfo.getUserID(getContext()),page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyorderSecBean>(getContext()) {
                    @Override
                    protected void onSuccees(BaseEntity<MyorderSecBean> result) throws Exception {
                        // This branch is taken when mList already holds at least the server total.
                        // If mList is still empty, for example when the total is 0, the response
                        // rows are still shown through setNewData before loading is completed and
                        // ended.
                        if (mList.size() >= result.getData().getTotal()) {

                            if (mList != null && mList.size() == 0) {
                                homeAdapter.setNewData(result.getData().getDatas());
                            }
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                        } else {
                            // Page 1 replaces the adapter data wholesale after emptying mList;
                            // later pages append. A page with no rows ends loading even if the
                            // total has not been reached.
                            if (page == 1) {
                                if (mList != null && mList.size() > 0) {
                                    mList.clear();
                                }
                                homeAdapter.setNewData(result.getData().getDatas());

                            } else {
                                homeAdapter.addData(result.getData().getDatas());
                            }
                            homeAdapter.loadMoreComplete();
                            if (result.getData().getDatas() == null || result.getData().getDatas().size() == 0) {
                                homeAdapter.loadMoreEnd();
                            }
                            // mList is extended here, and its size is what the next response's
                            // total check reads.
                            mList.addAll(result.getData().getDatas());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }


                });
    }

    private void initview(final View view) {
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 1));
        homeAdapter = new HomeAdapter(R.layout.orderitem_layout_my, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request, so the first load-more asks for page 2.
                page += 1;
                initData();
            }
        }, rlv);
        rlv.setAdapter(homeAdapter);
        homeAdapter.setEmptyView(R.layout.view_empty_order);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated binder once the view is gone.
        ButterKnife.unbind(this);
    }

    class HomeAdapter extends BaseQuickAdapter<MyorderSecBean.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MyorderSecBean.DatasBean item) {
            // The listener is reattached on every bind, so a recycled row copies the order number
            // of the item it currently shows.
            LinearLayout llt_copy_order = helper.getView(R.id.llt_copy_order);
            llt_copy_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                    cm.setText(item.getOrderNo());
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();

                }
            });
            TextView tv_title = helper.getView(R.id.tv_title);
            tv_title.setText(item.getVipName());
            helper.setText(R.id.tv_orderNo, "订单号：" + item.getOrderNo());
            TextView tv_orderStatus = helper.getView(R.id.tv_orderStatus);
            TextView tvCommissionAmount = helper.getView(R.id.tv_commissionAmount);
            // The image is loaded without animation, and GlideRoundTransform rounds its corners
            // with a radius of 4.
            Glide.with(getActivity()).load(item.getImageUrl()).dontAnimate().transform(new GlideRoundTransform(getActivity(), 4)).into((ImageView) helper.getView(R.id.tv_image));
            helper.setText(R.id.tv_payAmount, "￥" + item.getOrderPrice());
            helper.setText(R.id.tv_createTime, item.getCreateTime() != null ? "创建时间：" + item.getCreateTime() : "");
            helper.setText(R.id.tv_settlementTime, item.getFinishTime() != null ? "完成时间：" + item.getFinishTime() : "");
            // Integer status codes 0 to 5 each map to a label; any other value leaves
            // tv_orderStatus as it was.
            switch (item.getOrderStatus()) {
                case 0:
                    tv_orderStatus.setText("未付款");
                    break;
                case 1:
                    tv_orderStatus.setText("已完成");
                    break;
                case 2:
                    tv_orderStatus.setText("付款失败");
                    break;
                case 3:
                    tv_orderStatus.setText("未知");
                    break;
                case 4:
                    tv_orderStatus.setText("退款");
                    break;
                case 5:
                    tv_orderStatus.setText("交易关闭");
                    break;


            }

        }


    }

}
