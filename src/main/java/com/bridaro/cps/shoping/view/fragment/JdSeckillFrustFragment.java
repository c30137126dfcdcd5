/*
 * Shows a paged, sortable list of seckill goods for one category, fetched with Retrofit and RxJava
 * and shown by a list adapter that shares a countdown center with the RecyclerView. onCreateView
 * binds the views, builds three custom tabs and issues the first request. Pull-to-refresh resets
 * the page to 1 and load-more increments it, and both reuse the same request method. Tab selection
 * and reselection set the sortName and sort pair, directly or through a popup for the third tab,
 * then reload from page 1. Each request reads page, sortName and sort, so these must be set before
 * initData runs.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.FloorCountDownLib.Center;
import com.bridaro.cps.shoping.FloorCountDownLib.ICountDownCenter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.JdsecGoodsBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
import com.bridaro.cps.shoping.view.adapter.ListAdapter;
import com.bridaro.cps.shoping.view.custom.CommonPopWindow;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 */
public class JdSeckillFrustFragment extends Fragment implements CommonPopWindow.ViewClickListener {


    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private ICountDownCenter countDownCenter;//倒计时控制类
    private ListAdapter myAdapter;  //列表适配器
    private List<JdsecGoodsBean.DatasBean> mList = new ArrayList<>();  //商品信息列表
    private LinearLayoutManager linearLayoutManager; //线性列表
    private Timer mTimer;
    /**
     * 1-based page number sent with each request. It is raised before a load-more and lowered
     * again when that load is empty or fails, so the next load-more retries the same page.
     */
    int page = 1;
    private TimerTask timerTask;
    /**
     * Extra key under which a row's item id is passed to the detail activity.
     */
    private String INTENT_JD_ITEMID = "intent_jd_itemid";
    /**
     * Sort field sent to the API: empty for the default order, otherwise set by the tab and popup
     * handlers to a price or commission field name.
     */
    private String sortName = "";
    /**
     * Sort direction sent with sortName, either "desc" or "asc".
     */
    private String sort = "desc";
    /**
     * Handle of the latest list request, kept so that a newer request or the view teardown can
     * unsubscribe it.
     */
    private Subscription subscription;
    private Timer timer = new Timer();

    public JdSeckillFrustFragment() {
        // Required empty public constructor
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (mTimer != null) {
            mTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_jd_seckill, container, false);
        // Binding must come first because initview, initData and initEvent all use the bound
        // views.
        ButterKnife.bind(this, view);
        initview();
        // The first request uses the field defaults: page 1, an empty sortName and desc.
        initData();
        initEvent();

        return view;
    }

    protected boolean isVisibleToUser;//是否可见
    protected boolean isViewInitiated;//View初始化完成标志
    protected boolean isDataInitiated;//数据初始化完成标志

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set once the activity is created, after onCreateView has already built the view and
        // started the first load.
        isViewInitiated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && !isDataInitiated && !isViewInitiated) {

        }
    }

    /**
     * Builds the tabs before initEvent adds its listener, and sets up the list, the adapter and
     * the refresh behavior.
     */
    private void initview() {
        initTabs();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The countdown center is created before the adapter because the adapter's constructor
        // takes it. It is bound to the RecyclerView only after the adapter is set.
        countDownCenter = new Center(1000, false);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list does not pass scroll gestures to parent
        // views as nested scrolls.
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter = new ListAdapter(getActivity(), countDownCenter);
        recyclerView.setAdapter(myAdapter);

        countDownCenter.bindRecyclerView(recyclerView);

        //设置可加载更多
        refreshLayout.setEnableLoadmore(true);
        //设置可刷新
        refreshLayout.setEnableRefresh(true);
        //设置加载更多自动触发-否-false  是-true
        refreshLayout.setAutoLoadMore(true);
        // Both callbacks only change page and call initData, and the response handler ends the
        // indicator. Example: at page 3, load-more asks for page 4, while refresh asks for page 1
        // and replaces the list.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                page++;
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                initData();
            }
        });
    }

    /**
     * Each tab gets a custom view whose TabViewHolder is stored as the view's tag. The tab
     * listeners and the commission popup read it back with getTag.
     */
    private void initTabs() {
        String[] tabs = {"综合", "价格", "佣金比例"};
        for (int i = 0; i < tabs.length; i++) {
            View v = getLayoutInflater().inflate(R.layout.item_tab_view, null);
            TabViewHolder holder = new TabViewHolder(v);
            v.setTag(holder);
            holder.tv.setText(tabs[i]);
            if (i == 0) {//默认选中第一个
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // With the first tab's arrow hidden, the reselect handler never toggles a
                // direction for that tab.
                holder.im.setVisibility(View.GONE);
            } else if (i == 2) {
                // The third tab opens a popup instead of toggling a direction, so it shows its own
                // icon in place of the arrow.
                holder.im.setImageResource(R.mipmap.icon_hiddenlist);
            }
            tablayout.addTab(tablayout.newTab().setCustomView(v));
        }

    }

    /**
     * Requests one page using page, sortName and sort and the categoryId from the fragment
     * arguments. Arguments must therefore be set before the view is created, or getArguments()
     * returns null and the call throws.
     */
    private void initData() {
        // Cancelling the earlier request means only the newest one delivers. A late response for
        // an older page or sort then cannot overwrite the list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The call runs on the IO scheduler and its result is delivered on the main thread, where
        // the views and the adapter can be changed.
        subscription = RetrofitFactory.getInstence().API()
                .getJdsecGoods("0", "", "", getArguments().getString("categoryId"), "",
                        "", CacheInfo.getUserID(getActivity()), "" + page, "10", sortName, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JdsecGoodsBean>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<JdsecGoodsBean> t) throws Exception {
                        // A null response or an empty page clears the list on page 1 and otherwise steps the page back.
                        refreshLayout.finishRefreshing();
                        // Both finish calls run on every success, so whichever of refresh or
                        // load-more started this request stops its indicator.
                        refreshLayout.finishLoadmore();
                        // A page counts as data only when the response, its data and its list are
                        // all non-null and the list is not empty.
                        if (t != null && t.getData() != null && t.getData().getDatas() != null && t.getData().getDatas().size() != 0) {
                            if (t.getData() != null && t.getData().getDatas().size() == 0) {
                            }
                            // Page 1 replaces the adapter contents and moves both the list and the
                            // outer scroll view to the top. Later pages are appended.
                            if (page == 1) {
                                recyclerView.removeAllViews();
                                mList.clear();
                                myAdapter.setDatas(t.getData().getDatas());
                                recyclerView.scrollToPosition(0);
                                scrollView.scrollTo(0, 0);
                                scrollView.scrollTo(0, 0);
                            } else {
                                myAdapter.addDatas(t.getData().getDatas());
                            }
                            // Set only after at least one non-empty page has been shown.
                            isDataInitiated = true;
                        } else if (page == 1) {
                            mList.clear();
                            myAdapter.setDatas(new ArrayList<JdsecGoodsBean.DatasBean>());
                        } else {
                            // Example: load-more moved page from 2 to 3 and page 3 came back
                            // empty, so page returns to 2 and the next load-more asks for 3 again.
                            page--;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // A failed page 1 stays at 1. A failed later page is stepped back like an
                        // empty one, so that page is requested again next time.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }


    /**
     * Tab clicks drive sorting. Selecting a tab resets its arrow to descending, reselecting flips
     * the direction, and the third tab opens the commission popup on either event.
     */
    private void initEvent() {
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {  //点击新的tab时
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The arrow's tag holds the direction flag, true for descending, and
                // SwitchCouponSales reads it to choose sort.
                holder.im.setTag(true);//设置降序
                if (tab.getPosition() == 2) {//佣金排序
                    SwitchCommission();
                } else {//价格和综合 排序方式一样
                    holder.im.setImageResource(R.mipmap.icon_downsorting); //箭头默认向下
                    SwitchCouponSales(holder);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { //重置上一次选中的为初始值
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // The commission tab is matched by its label and gets back its own icon, while the
                // other tabs get the neutral arrow.
                if (holder.tv.getText().toString().equals("佣金比例")) {
                    holder.im.setImageResource(R.mipmap.icon_hiddenlist);
                } else {
                    holder.im.setImageResource(R.mipmap.icon_unsorting);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                if (tab.getPosition() == 2) {
                    SwitchCommission();
                } else {
                    // Only a visible arrow is toggled. This also keeps the first tab, selected by
                    // TabLayout before this listener was added and so never tagged, away from the
                    // Boolean cast.
                    if (holder.im.getVisibility() == View.VISIBLE) {
                        if ((Boolean) holder.im.getTag()) {//升序
                            holder.im.setImageResource(R.mipmap.icon_upsorting);
                            holder.im.setTag(false);
                        } else {//降序
                            holder.im.setImageResource(R.mipmap.icon_downsorting);
                            holder.im.setTag(true);
                        }
                    }
                    // Example: selecting the price tab gives desc, one reselect sets the tag to
                    // false and sends asc, and another reselect returns to desc.
                    SwitchCouponSales(holder);
                }
            }
        });
    }

    /**
     * 佣金选择
     */
    private void SwitchCommission() {
        // Shows the popup below the tab strip with this fragment as its click listener, so the
        // popup's buttons are wired in getChildView.
        CommonPopWindow.newBuilder()
                .setView(R.layout.popu_jd_sec_commission_select)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .build(getActivity())
                .showAsDown(tablayout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the request is cancelled here too. A late response
        // then cannot call finishRefreshing on a null refreshLayout.
        ButterKnife.unbind(this);
        // Detaches the observers of this view's countdown center. A new view gets a new center
        // from initview.
        countDownCenter.deleteObservers();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * Cancels and releases mTimer if one is set. It is a no-op otherwise.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Holds the label and arrow views of one custom tab view, and is stored as that view's tag.
     */
    private class TabViewHolder {
        public TextView tv;
        public ImageView im;

        public TabViewHolder(View v) {
            tv = v.findViewById(R.id.textView);
            im = v.findViewById(R.id.imageView);
        }
    }

    /**
     * 价格(综合) 切换
     */
    private void SwitchCouponSales(TabViewHolder holder) {
        // Picks sortName and sort from the tab label and the arrow's direction tag. A label that
        // matches no case keeps the previous sort. Example: the price tab with the tag false sets
        // the price field and asc.
        switch (holder.tv.getText().toString()) {
            case "价格":
                if ((Boolean) holder.im.getTag()) {//降序
                    sortName = "seckillPrice";
                    sort = "desc";
                } else {//升序
                    sortName = "seckillPrice";
                    sort = "asc";
                }
                break;
            case "综合":
                sortName = "";
                sort = "desc";
                break;
        }
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        page = 1;
        initData();
    }


    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int mLayoutResId) {
        // Only the commission popup layout is handled, and any other layout id gets nothing wired.
        switch (mLayoutResId) {
            case R.layout.popu_jd_sec_commission_select: //佣金选择
                final RadioButton proportionDescending = view.findViewById(R.id.proportion_descending); //比例降序
                final RadioButton descendingOrder = view.findViewById(R.id.descending_order); //金额降序
                // viewAlpha is the dimmed area outside the options. The check below pre-selects
                // the radio button that matches the current commission sort, and if another sort
                // is active neither button is marked.
                View viewAlpha = view.findViewById(R.id.view_alpha);//阴影部分
                //默认
                if (sortName.equals("commissionShare") && sort.equals("desc")) {//比例降序
                    proportionDescending.setSelected(true);
                    descendingOrder.setSelected(false);
                } else if (sortName.equals("commissionShare") && sort.equals("asc")) { //金额降序
                    descendingOrder.setSelected(true);
                    proportionDescending.setSelected(false);
                }

                // The third tab's holder is fetched so that the chosen option can change that
                // tab's icon.
                final TabLayout.Tab layout = tablayout.getTabAt(2);
                final TabViewHolder holder = (TabViewHolder) layout.getCustomView().getTag();
                // Each option sets its icon, the selection state, sortName and sort, resets page
                // to 1 and dismisses the popup before reloading. The two options differ only in
                // direction and icon.
                proportionDescending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked2);
                        proportionDescending.setSelected(true);
                        descendingOrder.setSelected(false);
                        sortName = "commissionShare";
                        sort = "desc";
                        page = 1;
                        mPopupWindow.dismiss();
                        initData();
                    }
                });

                descendingOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked1);
                        descendingOrder.setSelected(true);
                        proportionDescending.setSelected(false);
                        sortName = "commissionShare";
                        sort = "asc";
                        page = 1;
                        mPopupWindow.dismiss();
                        initData();
                    }
                });
                // Tapping the dimmed area only dismisses the popup and leaves the sort unchanged.
                viewAlpha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Binds one goods row: the icon (loaded only when a URL is present), name, estimated
     * commission, discount price, struck-through original price, and a button that opens the
     * detail activity.
     */
    class JdSeckilleAdapter extends BaseQuickAdapter<JdsecGoodsBean.DatasBean, BaseViewHolder> {
        private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

        public JdSeckilleAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JdsecGoodsBean.DatasBean item) {
            if (!TextUtils.isEmpty(item.getOutIcon())) {
                Glide.with(mContext)
                        .load(item.getOutIcon())
                        .placeholder(R.drawable.timg)
                        .crossFade()
                        .transform(new GlideRoundTransform(mContext, 5))
                        .into((ImageView) helper.getView(R.id.iv_outIcon));
            }
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_mineCommision, "预估佣金￥" + item.getMineCommision());
            helper.setText(R.id.tv_price, "￥" + item.getDiscountPrice());
            TextView tv_discountPrice = helper.getView(R.id.tv_discountPrice);
            tv_discountPrice.setText("￥" + item.getPrice());
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // original price is drawn crossed out.
            tv_discountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            TextView tv_gobuy = helper.getView(R.id.tv_gobuy);
            // The listener captures this row's item, so each rebind installs a new listener for
            // the item now shown.
            tv_gobuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), JdGoodsDetailActivity.class);
                    // The item id travels under the key held in INTENT_JD_ITEMID.
                    intent.putExtra(INTENT_JD_ITEMID, item.getItemId());
                    startActivity(intent);
                }
            });
        }


    }


}
