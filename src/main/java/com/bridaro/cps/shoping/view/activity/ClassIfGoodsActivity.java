/*
 * Shows a paged, sortable product list for one category. onCreate reads the category from the
 * intent, builds the presenter, list and tabs, and then requests page 1. Tab choices, the
 * commission pop-up and the coupon toggle rewrite the shared sort, order, coupon and page fields,
 * then call initData, which passes them to the presenter. The View callbacks finish each load:
 * commoditiesSuccees replaces the list on page 1 and appends to it otherwise, and onError steps
 * the page back. The layout toggle swaps between a one-column list and a two-column grid by
 * building a new adapter over the items already loaded.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.ClassIfGoodsContract;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.presenter.ClassIfGoodsPresenter;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.view.adapter.JuhuasuanTaosnapAdapter;
import com.bridaro.cps.shoping.view.custom.CommonPopWindow;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassIfGoodsActivity extends BaseActivity implements ClassIfGoodsContract.View, CommonPopWindow.ViewClickListener {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.switchImage)
    ImageView switchImage;
    @Bind(R.id.switchLayout)
    LinearLayout switchLayout;
    @Bind(R.id.ticket_show)
    ImageView ticketShow;
    @Bind(R.id.discountCouponSelector)
    ImageView discountCouponSelector;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    /**
     * Built in initView, before the first initData call that needs it.
     */
    private ClassIfGoodsPresenter presenter;

    private int sortType = 2; //排序方式 1销量 2综合 4券后价 5佣金比例降序 6佣金额降序
    private int orderType = 2;//1正序 2倒序
    private int hasCoupon = 0;//0无券，1有券
    /**
     * Reset to 1 by every sort or filter change; load-more raises it, and onError steps a failed
     * later page back.
     */
    private int page = 1; //分页页数
    private String categoryId;
    private String thirdCategoryId; //id
    /**
     * True while the one-column list is shown and false in the two-column grid; it starts true to
     * match the LinearLayoutManager set in initView.
     */
    private Boolean isImageSelected = true; //图片切换布局判断
    /**
     * Spacing for a two-column grid, attached only while the grid is shown.
     */
    private GridSpacingItemDecoration decoration;
    /**
     * Items loaded so far, in display order; item clicks read from it by position, so it must stay
     * in step with the adapter's data.
     */
    private List<ProductEntity.DatasBean> mList;
    private JuhuasuanTaosnapAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it creates the presenter that initData calls and the
        // adapter that initListener attaches to.
        initView();
        initTabs();
        initData();
        initListener();
    }

    private void initView() {
        // The TYPE and id extras give the two category ids sent with each query, and title fills
        // the toolbar.
        categoryId = getIntent().getStringExtra("TYPE");
        thirdCategoryId = getIntent().getStringExtra("id");
        getToolbarTitle().setText(getIntent().getStringExtra("title"));
        presenter = new ClassIfGoodsPresenter(this, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false);

        mList = new ArrayList<>();
        adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum_odd, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);

        // Only load-more is used: reaching the end triggers onLoadMore automatically, while
        // pull-to-refresh stays off.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoLoadMore(true);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // Asks for the next page; commoditiesSuccees appends it because page is no longer
                // 1, and onError undoes the increment.
                page++;
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });
    }

    private void initTabs() {
        // The order here fixes the positions the listener tests: position 3 is the commission tab,
        // and onTabUnselected matches its text.
        String[] tabs = {"综合", "券后价", "销量", "佣金"};
        for (int i = 0; i < tabs.length; i++) {
            View v = getLayoutInflater().inflate(R.layout.item_tab_view, null);
            TabViewHolder holder = new TabViewHolder(v);
            // The holder is kept in the tab view's tag so the listeners can get the text and icon
            // back from a Tab.
            v.setTag(holder);
            holder.tv.setText(tabs[i]);
            // TabLayout selects the first tab added before any listener exists, so its bold style
            // is set here; its icon is hidden because the default order has no direction to
            // toggle.
            if (i == 0) {
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.im.setVisibility(View.GONE);
            } else if (i == 3) {
                holder.im.setImageResource(R.mipmap.icon_hiddenlist);
            }
            tablayout.addTab(tablayout.newTab().setCustomView(v));
        }
    }

    /**
     * The icon's tag holds the sort direction for its tab: true means descending (orderType 2) and
     * false means ascending (1).
     */
    private class TabViewHolder {
        public TextView tv;
        public ImageView im;

        public TabViewHolder(View v) {
            tv = v.findViewById(R.id.textView);
            im = v.findViewById(R.id.imageView);
        }
    }

    private void initData() {
        // Sends the current sort, order, category, coupon and page values to the presenter;
        // commoditiesSuccees and onError close the dialog shown here.
        showProgressDialog();
        presenter.commodities(sortType, orderType, thirdCategoryId, categoryId, hasCoupon, page);
    }

    private void initListener() {
        // called again after each layout switch; keep a single tab listener
        tablayout.clearOnTabSelectedListeners();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // A newly chosen tab always starts descending, so its direction tag is reset to
                // true before the query.
                holder.im.setTag(true);
                if (tab.getPosition() == 3) {
                    SwitchCommission();
                } else {
                    holder.im.setImageResource(R.mipmap.icon_downsorting);
                    SwitchCouponSales(holder);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // Matched by text rather than position: the commission tab gets its menu icon
                // back, and the others get an unsorted arrow.
                if (holder.tv.getText().toString().equals("佣金")) {
                    holder.im.setImageResource(R.mipmap.icon_hiddenlist);
                } else {
                    holder.im.setImageResource(R.mipmap.icon_unsorting);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();

                if (tab.getPosition() == 3) {
                    SwitchCommission();
                } else {
                    // Only visible icons toggle, and the first tab's icon is gone, so reselecting
                    // that tab just reloads. Example: reselecting 券后价 turns its tag from true to
                    // false, shows the up arrow and queries with sortType 4 and orderType 1.
                    if (holder.im.getVisibility() == View.VISIBLE) {
                        if ((Boolean) holder.im.getTag()) {
                            holder.im.setImageResource(R.mipmap.icon_upsorting);
                            holder.im.setTag(false);
                        } else {
                            holder.im.setImageResource(R.mipmap.icon_downsorting);
                            holder.im.setTag(true);
                        }
                    }
                    SwitchCouponSales(holder);
                }
            }
        });

        // Reattached on every initListener call because SwitchLayout replaces the adapter; the
        // position indexes mList, which holds the same items in the same order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ClassIfGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra("isTmall", mList.get(position).getTmall());
                intent.putExtra("id", mList.get(position).getId());
                intent.putExtra("url", mList.get(position).getIconUrl());
                mContext.startActivity(intent);
            }
        });
    }

    //切换页面效果
    private void SwitchLayout() {
        isImageSelected = !isImageSelected;
        if (!isImageSelected) {
            // The decoration is removed in both branches, so switching back and forth never adds
            // it twice.
            recyclerView.removeItemDecoration(decoration);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The new adapter starts from a copy of mList, so loaded items survive the switch
            // without a reload and a later page is added to each list once.
            adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum, new ArrayList<>(mList));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.removeItemDecoration(decoration);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum_odd, new ArrayList<>(mList));
            recyclerView.setAdapter(adapter);
        }
        // Rebinds the item-click listener to the new adapter; the tab listener is cleared and
        // added again.
        initListener();
    }

    //佣金比例选择
    private void SwitchCommission() {
        // The pop-up passes its layout id back to getChildView so its choices can be wired, and it
        // opens below the tabs.
        CommonPopWindow
                .newBuilder()
                .setView(R.layout.popu_commission_select)
                .setSize(-1, -2)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .build(ClassIfGoodsActivity.this)
                .showAsDown(tablayout);
    }

    //切换券后价，销量
    private void SwitchCouponSales(TabViewHolder holder) {
        // Example: 销量 with a true tag gives sortType 1 and orderType 2, while 综合 always gives 2
        // and 2. Any other text leaves both values unchanged but still reloads.
        switch (holder.tv.getText().toString()) {
            case "综合":
                sortType = 2;
                orderType = 2;
                break;
            case "券后价":
                if ((Boolean) holder.im.getTag()) {
                    orderType = 2;
                } else {
                    orderType = 1;
                }
                sortType = 4;
                break;
            case "销量":
                if ((Boolean) holder.im.getTag()) {
                    orderType = 2;
                } else {
                    orderType = 1;
                }
                sortType = 1;
                break;
        }
        // Page 1 makes commoditiesSuccees replace the list instead of appending to it.
        page = 1;
        initData();
    }

    //PopupWindow自定义控件
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int mLayoutResId) {
        switch (mLayoutResId) {
            case R.layout.popu_commission_select:
                RadioButton proportionDescending = view.findViewById(R.id.proportion_descending);
                RadioButton descendingOrder = view.findViewById(R.id.descending_order);
                View viewAlpha = view.findViewById(R.id.view_alpha);
                // The commission tab's holder; its icon shows which commission order is active
                // until onTabUnselected resets it.
                TabLayout.Tab layout = tablayout.getTabAt(3);
                TabViewHolder holder = (TabViewHolder) layout.getCustomView().getTag();

                proportionDescending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked2);
                        proportionDescending.setSelected(true);
                        descendingOrder.setSelected(false);
                        // Commission proportion: sortType 5, always descending, reloaded from page
                        // 1 after the pop-up closes.
                        page = 1;
                        sortType = 5;
                        orderType = 2;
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
                        // Commission amount works the same way with sortType 6.
                        page = 1;
                        sortType = 6;
                        orderType = 2;
                        mPopupWindow.dismiss();
                        initData();
                    }
                });

                // Tapping the dimmed area only closes the pop-up, and the query stays as it was.
                viewAlpha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });

                break;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_class_if_goods;
    }

    @OnClick({R.id.discountCouponSelector, R.id.switchLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discountCouponSelector:   //优惠券查询
                // The selected state doubles as the coupon filter: the first tap selects it and
                // sets hasCoupon to 1, and the next tap clears both; either way the list reloads
                // from page 1.
                if (discountCouponSelector.isSelected()) {
                    discountCouponSelector.setSelected(false);
                    page = 1;
                    hasCoupon = 0;
                    initData();
                } else {
                    discountCouponSelector.setSelected(true);
                    page = 1;
                    hasCoupon = 1;
                    initData();
                }
                break;

            case R.id.switchLayout:  //切换布局
                SwitchLayout();
                break;
        }
    }

    @Override
    public void commoditiesSuccees(ProductEntity entity) {
        // Both loader states are finished first, so the spinner stops whether the data is replaced
        // or appended.
        discussProgressDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

        // Page 1 (a new order or filter) starts the list over, with load-more on again.
        if (page == 1) {
            mList.clear();
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setAutoLoadMore(true);
        }

        // Compares the items held before this response with the server total; once they reach it,
        // load-more and auto-load stay off until the next page-1 load turns them on again above.
        if (mList.size() >= entity.getTotal()) {
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setAutoLoadMore(false);
        }

        // Page 1 hands the new items to the adapter and scrolls back to the top, while later pages
        // are appended; mList takes the same items either way.
        if (page == 1) {
            adapter.setNewData(entity.getDatas());
            scrollView.scrollTo(0, 0);
        } else {
            adapter.addData(entity.getDatas());
        }
        mList.addAll(entity.getDatas());
    }

    @Override
    public void onError() {
        // The dialog and any load-more are closed; the list keeps its current content.
        discussProgressDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // A failed later page is stepped back so the next load-more asks for it again. Example:
        // page 3 fails, page becomes 2, and the next onLoadMore requests 3 again; page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
    }
}
