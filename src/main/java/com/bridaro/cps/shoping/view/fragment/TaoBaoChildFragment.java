/*
 * Shows one status tab of the order list as a paged, single-column RecyclerView backed by a
 * BaseQuickAdapter. The "title" argument picks the order-status code sent to the order API, and
 * ORDER_TYPE, set through refershOrderType, adds a platform type code to every request. The
 * adapter's load-more callback moves page forward, and a failed request moves it back. Responses
 * are fetched on the IO scheduler and handled on the main thread, where page 1 replaces the rows
 * and later pages are appended. mList counts the rows received so far, and its size is compared
 * with the server's total to decide when loading more ends.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.OrderModel;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Must be given a "title" argument before its view is created, because initData reads it on every
 * call.
 */
public class TaoBaoChildFragment extends Fragment {
    RecyclerView rlv;
    private HomeAdapter homeAdapter;
    /**
     * Rows received so far across pages. It starts as the adapter's data list, and after that its
     * size serves as the received count compared with the response total.
     */
    private List<OrderModel.DatasBean> mList = new ArrayList<>();
    /**
     * One-based page number sent with each request for 10 rows. Load-more raises it,
     * refershOrderType resets it to 1, and onFailure lowers it again.
     */
    private int page = 1;
    private String title;
    /**
     * Sent with every request. It stays 0 until refershOrderType sets a code, and convert matches
     * the same codes as strings to choose the title icon.
     */
    private int ORDER_TYPE = 0;//1淘宝、4拼多多、5京东


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tao_bao_child, container, false);
        initview(view);
        initData();
        return view;
    }


    private void initview(View view) {


        rlv = view.findViewById(R.id.rlv);
        // A span count of 1 makes the grid a plain one-column list.
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 1));


        homeAdapter = new HomeAdapter(R.layout.orderitem_layout_taobao, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        // Each load-more trigger raises page before requesting, so page always names the page
        // being fetched.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                initData();
            }
        }, rlv);

        rlv.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


        // Shown while the adapter holds no rows, for example when page 1 comes back empty.
        homeAdapter.setEmptyView(R.layout.view_empty_order);
        initData();

    }


    /**
     * Maps the four tab titles to status codes 0, 1, 3 and 4. For example, "已结算" requests status
     * 3, and any other title sends no request at all.
     */
    public void initData() {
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
     * Emptying mList and resetting page makes the next response take the page-1 path, so the
     * adapter's rows are replaced rather than added to those of the previous type.
     */
    public void refershOrderType(int type) {
        ORDER_TYPE = type;
        page = 1;
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }
        initData();
    }


    /**
     * Builds the request from the cached user id, the current page, a fixed page size of 10,
     * ORDER_TYPE and the given status code.
     */
    private void GetOrder(int ORDER_STATUS) {
        RetrofitFactory.getInstence().API()
                .GetOrder(CacheInfo.getUserID(getContext()), page, 10, ORDER_TYPE, ORDER_STATUS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderModel>(getContext()) {

                    @Override
                    protected void onSuccees(BaseEntity<OrderModel> t) throws Exception {

                        // Ends loading once the counted rows reach the total. For example, with a
                        // total of 25, pages add 10, 10 and then 5 rows, and a fourth response
                        // finds 25 >= 25 and stops without adding anything. When the total is 0
                        // and mList is empty, the returned rows are still shown.
                        if (mList.size() >= t.getData().getTotal()) {
                            if (mList != null && mList.size() == 0) {
                                homeAdapter.setNewData(t.getData().getDatas());
                            }

                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();

                        } else {
                            // On page 1, mList is cleared so that the addAll below restarts the
                            // count from this response.
                            if (page == 1) {
                                if (mList != null && mList.size() > 0) {
                                    mList.clear();
                                }
                                homeAdapter.setNewData(t.getData().getDatas());
                            } else if (t.getData().getDatas() != null) {
                                homeAdapter.addData(t.getData().getDatas());
                            }
                            homeAdapter.loadMoreComplete();
                            // A null or empty page ends load-more. Otherwise its rows are counted
                            // into mList for the total check on the next response.
                            if (t.getData().getDatas() == null || t.getData().getDatas().size() == 0) {
                                homeAdapter.loadMoreEnd();
                            } else {
                                mList.addAll(t.getData().getDatas());
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The failed page is fetched again on the next load-more request.
                        if (page > 1) {
                            // Page never drops below 1, and loadMoreFail puts the footer into its
                            // failure state.
                            page--;
                        }
                        homeAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * Binds each DatasBean to an orderitem_layout_taobao row.
     */
    class HomeAdapter extends BaseQuickAdapter<OrderModel.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List<OrderModel.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderModel.DatasBean item) {


            LinearLayout llt_copy_order = helper.getView(R.id.llt_copy_order);
            llt_copy_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // 将文本内容放到系统剪贴板里。
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The order number captured from this row's item is what gets placed on the
                    // clipboard.
                    cm.setText(item.getOrderNo());

                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();


                }
            });


            TextView tv_title = helper.getView(R.id.tv_title);
            // The order type string "1", "4" or "5" selects the icon placed in front of the item
            // info. Any other value sets no title text in this pass.
            switch (item.getOrderType()) {
                case "1":
                    tv_title.setText(StringUtils.addImageLabel(getActivity(), R.mipmap.icon_taobaos, item.getItemInfo()));
                    break;
                case "4":
                    tv_title.setText(StringUtils.addImageLabel(getActivity(), R.mipmap.icon_pdd, item.getItemInfo()));
                    break;
                case "5":
                    tv_title.setText(StringUtils.addImageLabel(getActivity(), R.mipmap.icon_jd, item.getItemInfo()));
                    break;
                default:
                    break;
            }


            helper.setText(R.id.tv_orderNo, "订单号：" + item.getOrderNo());

            TextView tv_orderStatus = helper.getView(R.id.tv_orderStatus);

            TextView tv_commissionAmount = helper.getView(R.id.tv_commissionAmount);

            // Loads the item icon into tv_image with 4-radius rounded corners via
            // GlideRoundTransform, with no fade animation.
            Glide.with(getActivity())
                    .load(item.getIconUrl())
                    .dontAnimate()
                    .transform(new GlideRoundTransform(getActivity(), 4))
                    .into((ImageView) helper.getView(R.id.tv_image));


            // Null amounts and times become empty strings, so a reused row does not keep text from
            // an earlier order.
            helper.setText(R.id.tv_payAmount, item.getPayAmount() != null ? "￥" + item.getPayAmount() : "");
            helper.setText(R.id.tv_commissionAmount, item.getCommissionAmount() != null ? "佣金￥" + item.getCommissionAmount() : "");
            helper.setText(R.id.tv_createTime, item.getCreateTime() != null ? "创建时间：" + item.getCreateTime() : "");
            helper.setText(R.id.tv_settlementTime, item.getSettlementTime() != null ? "完成时间：" + item.getSettlementTime() : "");


            // The status string selects the label, the colours and the commission background.
            // Status "4" strikes through the commission, while "1" and "3" clear paint flags so
            // that a recycled row loses a strike-through it may carry from an earlier row.
            switch (item.getOrderStatus()) {
                case "1"://已付款
                    //角标
                    tv_commissionAmount.getPaint().setFlags(0); //取消设置的的划线

                    tv_orderStatus.setText("已付款");
                    tv_orderStatus.setTextColor(getResources().getColor(R.color.color_f9991d));
                    tv_commissionAmount.setTextColor(getResources().getColor(R.color.color_f91d46));

                    tv_commissionAmount.setBackgroundResource(R.drawable.bg_taobao_item_commssion_three);


                    break;
                case "3"://已结算
                    //角标
                    tv_commissionAmount.getPaint().setFlags(0); //取消设置的的划线

                    tv_orderStatus.setText("已结算");
                    tv_commissionAmount.setTextColor(getResources().getColor(R.color.color_f91d46));
                    tv_orderStatus.setTextColor(getResources().getColor(R.color.color_52b258));

                    tv_commissionAmount.setBackgroundResource(R.drawable.bg_taobao_item_commssion_one);


                    break;
                case "4"://已失效
                    //角标
                    // 设置中划线
                    tv_commissionAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    tv_orderStatus.setText("已失效");
                    tv_orderStatus.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_commissionAmount.setTextColor(getResources().getColor(R.color.color_999999));

                    tv_commissionAmount.setBackgroundResource(R.drawable.bg_taobao_item_commssion_two);

                    break;
                default:
                    break;
            }


        }
    }
}
