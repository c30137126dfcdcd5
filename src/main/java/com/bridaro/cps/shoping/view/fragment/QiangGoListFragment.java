/*
 * Shows a two-column grid of flash-sale goods for one menu id, fetched 12 at a time. It has
 * pull-to-refresh, automatic load-more and a back-to-top button that appears after scrolling.
 * onCreateView reads the arguments, finds the views, wires the listeners, builds the adapter and
 * finally requests the first page. Each successful page advances a page counter; refresh resets
 * the counter and empties the list. A tap opens the goods detail screen only once the clock time
 * of day has reached the sale start time passed in the arguments.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.QiangGoEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.ToastUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.bridaro.cps.shoping.view.custom.IScrollViewListener;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QiangGoListFragment extends Fragment {

    @Bind(R.id.rcl_goods)
    GradientRecycleView rclGoods;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.iv_zhiding)
    ImageView iv_zhiding;


    private HomeAdapter homeAdapter;
    /**
     * mList is reassigned to the adapter's current data on every successful load. Refresh clears
     * it and hands it back to the adapter, so the two refer to the grid's contents.
     */
    private List<QiangGoEntity.DatasBean> mList;


    /**
     * The next page number to request; it starts at 1 and rises only after a page is accepted.
     */
    private int page;
    private int id;//菜单ID
    private boolean enable;
    /**
     * Sale start time from the arguments, compared by checkBefaue with ":00" appended, for example
     * "10:00".
     */
    private String time;

    /**
     * Header height in pixels from resources, used as the unit for the back-to-top threshold.
     */
    private float head_height;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qg_list_layout, container, false);
        // Requires an arguments Bundle; "id" falls back to 1 when it is absent.
        id = getArguments().getInt("id", 1);//得到的ID字段
        enable = getArguments().getBoolean("TYPE", false);


        time = getArguments().getString("time"); //抢购时间


        page = 1;  //设置初始页码值
        mList = new ArrayList<>();

        // The fields are looked up directly here, before any listener below dereferences them.
        rclGoods = view.findViewById(R.id.rcl_goods);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        scrollView = view.findViewById(R.id.scrollView);
        iv_zhiding = view.findViewById(R.id.iv_zhiding);

        head_height = getActivity().getResources().getDimension(R.dimen.head_height);

        scrollView.setScrollViewListener(new IScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The button shows once the scroll offset passes three header heights. With a 50px
                // header it appears beyond 150px and hides again at or below it.
                if (y > head_height * 3) {
                    iv_zhiding.setVisibility(View.VISIBLE);
                } else {
                    iv_zhiding.setVisibility(View.GONE);
                }
            }
        });

        iv_zhiding.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              getActivity().runOnUiThread(new Runnable() {
                                                  public void run() {
                                                      scrollView.fullScroll(ScrollView.FOCUS_UP);
                                                  }
                                              });
                                          }
                                      }
        );


        refreshLayout.setEnableLoadmore(true);//加载更多
        refreshLayout.setEnableRefresh(true);//刷新
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {


            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // Requests the page the counter already points to, because each success has
                // advanced it.
                getGoosList();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {   //刷新时

                super.onRefresh(refreshLayout);
                // The page must be reset to 1 before fetching, so the success handler replaces the
                // data instead of appending to it.
                page = 1;
                mList.clear();
                // Pushes the emptied list so the grid clears at once while page 1 loads.
                homeAdapter.setNewData(mList);
                getGoosList();
                refreshLayout.setEnableLoadmore(true);
            }

        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rclGoods.setLayoutManager(layoutManager);
        // The grid starts on the same list object that refresh later clears.
        homeAdapter = new HomeAdapter(R.layout.item_choice_pro, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        rclGoods.setAdapter(homeAdapter);
        rclGoods.setItemAnimator(new DefaultItemAnimator());


        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QiangGoEntity.DatasBean datasBean = (QiangGoEntity.DatasBean) adapter.getItem(position);
                if (datasBean != null) {
                    // A tap opens details only when the current time of day is at or after the
                    // sale time; otherwise a wait message is shown.
                    if (checkBefaue(time)) {
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("id", datasBean.getId());
                        intent.putExtra("url", datasBean.getIconUrl());
                        startActivity(intent);
                    } else {
                        ToastUtils.showLong(getActivity(), "时间未到，请等待.");
                    }
                }
            }

        });

        // The first page is requested after the adapter exists, since the success handler reads
        // from it.
        getGoosList();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }


    /**
     * 比较是否可刚进
     */

    private boolean checkBefaue(String target) {
        // Now is formatted to HH:mm:ss and parsed back, so both values fall on the same base day
        // and only the time of day is compared. For example, target "10:00" becomes "10:00:00": at
        // 09:59:30 the result is false, and at 10:00:00 it is true. A null target becomes ":00",
        // which fails to parse, so the result stays false.
        boolean isbeaue = false;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String tre = format.format(date);


        try {
            long getNowTime = format.parse(tre).getTime();
            long getTime = format.parse(replaceBlank(target) + ":00").getTime();

            if (getNowTime >= getTime) {
                isbeaue = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isbeaue;
    }


    /**
     * Deletes tabs, line breaks and every whitespace run; the pattern can also match empty
     * strings, but replacing those with "" changes nothing. For example, " 10 : 00\n" becomes
     * "10:00", and null becomes "".
     */
    public static String replaceBlank(String src) {
        String dest = "";
        if (src != null) {
            Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = pattern.matcher(src);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    public void getGoosList() {

        //获取列表
        RetrofitFactory.getInstence().API().getQiangGoList(id, CacheInfo.getUserID(getContext()), page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<QiangGoEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<QiangGoEntity> t) throws Exception {
                        // Both indicators are stopped, because this call can come from either a
                        // refresh or a load-more.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        mList = homeAdapter.getData();

                        // The check uses the count already shown, before this reply's items are
                        // added. With a total of 30, pages of 12, 12 and 6 fill the list to 30,
                        // and the next request's reply is dropped with load-more ended. A total of
                        // 0 ends it on the first page.
                        if (mList.size() >= t.getData().getTotal()) {
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                            ToastUtils.show(getActivity(), "已经到最后啦");
                            return;
                        }
                        // Page 1 replaces the grid's data; later pages are appended.
                        if (page == 1) {
                            homeAdapter.setNewData(t.getData().getDatas());
                        } else {
                            homeAdapter.addData(t.getData().getDatas());
                        }

                        // Advancing only here means a failed request retries the same page next
                        // time.
                        page++;
                        homeAdapter.loadMoreComplete();

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure only the indicators stop; the page and the list are
                        // unchanged.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();

                    }
                });
    }


    /**
     * Fills one grid cell from a DatasBean: image, title, coupon, original price, commission,
     * price after coupon and monthly sales.
     */
    class HomeAdapter extends BaseQuickAdapter<QiangGoEntity.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, QiangGoEntity.DatasBean item) {

            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .crossFade()
                    .into((ImageView) helper.getView(R.id.item_home_pro_image));
            helper.setText(R.id.item_home_pro_title, item.getName()); //标题

            helper.setText(R.id.item_home_pro_quan, item.getCouponAmount() + "元券");  //优惠券

            helper.setText(R.id.item_home_pro_yuanjia, "￥" + item.getPrice()); //原价

            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getCommision());  //预估佣金


            helper.setText(R.id.item_home_pro_quanhoujia, "￥" + item.getDiscountPrice());  //券后价格

            TextView tv = helper.getView(R.id.item_home_pro_yuanjia);
            // setFlags replaces the paint's flags with exactly strike-through and anti-alias; it
            // is set on every bind because cells are reused.
            tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线
            
            helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum()); //销量

        }

    }


}
