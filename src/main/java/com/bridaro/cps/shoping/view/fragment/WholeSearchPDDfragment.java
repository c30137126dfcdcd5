/*
 * Shows search results for a keyword from the pddSearch API, either as a list or as a two-column
 * grid, with sort tabs, a coupon-only toggle and paged load-more. Every filter change (tab, popup
 * choice, coupon toggle) writes the shared fields sort, hasCoupon and page, then calls initData,
 * which calls getData. getData's reply replaces the adapter's data for page 1 or appends it for
 * later pages, and mirrors the items into mList. The first load waits until the view exists and
 * the fragment is visible, which isViewInitiated, isVisibleToUser and isDataInitiated track.
 * SwitchLayout rebuilds the adapter from mList, and onDestroyView cancels pending requests before
 * it unbinds the views.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.WholeSearchContract;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.PddPorduceBean;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.model.presenter.WholeSearchPresenter;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.utils.ProgressDlgUtil;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.activity.PDDGoodsDetailActivity;
import com.bridaro.cps.shoping.view.custom.CommonPopWindow;
import com.bridaro.cps.shoping.view.custom.GlideRoundTransform;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A simple {@link Fragment} subclass.
 */
public class WholeSearchPDDfragment extends Fragment implements CommonPopWindow.ViewClickListener, WholeSearchContract.View {

    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.switchImage)
    ImageView switchImage;
    @Bind(R.id.switchLayout)
    LinearLayout switchLayout;
    @Bind(R.id.ticket_show)
    ImageView ticketShow;
    @Bind(R.id.youhuiquan)
    TextView youhuiquan;
    @Bind(R.id.discountCouponSelector)
    ImageView discountCouponSelector;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;

    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Every item loaded for the current search, in order. SwitchLayout builds its new adapter from
     * a copy of this list, so the list must stay in step with what the adapter shows.
     */
    private List<PddPorduceBean.DatasBean> mList = new ArrayList<>();
    /**
     * SwitchLayout replaces this on each layout change. getData writes into whichever adapter this
     * field holds when the reply arrives.
     */
    private PDDGoodsAdapter adapter;
    private WholeSearchPresenter presenter;
    /**
     * Kept as one instance because RecyclerView removes a decoration by identity. SwitchLayout
     * removes it before adding it back, so the grid never gets the spacing twice.
     */
    private GridSpacingItemDecoration decoration;
    /**
     * The search requests. onDestroyView cancels any still on their way, so no reply reaches the
     * unbound views.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * 1-based page number sent to pddSearch. onLoadMore increments it, every filter change resets
     * it to 1, and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Either 0 or 1. The coupon toggle in onViewClicked sets it, and it is passed straight to
     * pddSearch.
     */
    private int hasCoupon = 0;
    private String keywords = "";
    /**
     * Sort code sent to pddSearch. SwitchCouponSales sets it for the first three tabs, and the
     * commission popup in getChildView sets it for tab 3.
     */
    private String sort = "0";
    /**
     * True means the single-column list with item_priduct_sum_odd, and false means the two-column
     * grid. SwitchLayout flips it.
     */
    private Boolean isImageSelected = true;

    /**
     * Extra keys under which item clicks pass the item id and search id to PDDGoodsDetailActivity.
     */
    private String INTENT_PDD_ITEMID = "intent_pdd_itemid";
    private String INTENT_PDD_SEARCHID = "intent_pdd_searchId";//拼多多 商品标识

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_whole_search_tbfragment, container, false);
        // Binding must come first, because initview and initEvent use the bound fields straight
        // away.
        ButterKnife.bind(this, view);
        initview();
        // initEvent needs the adapter created in initview, so these two calls must run in this
        // order.
        initEvent();
        return view;//1.显示视图
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setUserVisibleHint may run before the view exists, and in that case the first load
        // happens here. Example: a hint of true arrives first and fails the isViewInitiated check;
        // this call then finds all three conditions met and loads.
        isViewInitiated = true;//5.表示View创建完毕
        if (isVisibleToUser && !isDataInitiated && isViewInitiated) {//6.条件满足,initData
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that onActivityCreated can start a load that had to wait. isDataInitiated
        // stops a second automatic load when the fragment becomes visible again.
        this.isVisibleToUser = isVisibleToUser;//2.变量赋值
        if (isVisibleToUser && !isDataInitiated && isViewInitiated) {//3.条件满足,initData
            initData();
        }
    }

    private void initview() {
        // The arguments must hold a non-null "keywords" string, because initData trims it.
        keywords = getArguments().getString("keywords");
        // 默认选中的标签，数据可以自己修改，初始化设置几个标签
        String tabList[] = {"综合", "券后价", "销量", "佣金"};
        // 新建一个view，数据适配器，设置布局
        for (int i = 0; i < tabList.length; i++) {
            // Each tab gets a custom view with a text and an arrow icon. The tab listeners read
            // back the TabViewHolder stored as its tag.
            View tabView = getLayoutInflater().inflate(R.layout.item_tab_view, null);
            TabViewHolder holder = new TabViewHolder(tabView);
            tabView.setTag(holder);
            holder.tv.setText(tabList[i]);
            // Tab 0 hides its arrow, so reselecting it never changes the direction. Tab 3 shows a
            // different icon because it opens the commission popup instead of sorting.
            if (i == 0) {
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 默认选中是加粗
                holder.im.setVisibility(View.GONE); // 默认是隐藏的
            } else if (i == 3) {
                holder.im.setImageResource(R.mipmap.icon_hiddenlist);
            }
            // 这里注意要放在最后面 add
            tablayout.addTab(tablayout.newTab().setCustomView(tabView));
        }

        presenter = new WholeSearchPresenter(getActivity(), this);
        // Two spans with dp_10 spacing, which matches the two-column GridLayoutManager built in
        // SwitchLayout. It stays detached while the list layout is active.
        decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first adapter shares the mList object itself. SwitchLayout later gives its new
        // adapters a copy.
        adapter = new PDDGoodsAdapter(R.layout.item_priduct_sum_odd, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);
        // Only pulling up to load more is enabled, and auto load-more also starts it when the list
        // reaches its end.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // Asks for the next page with the current keywords, sort and coupon filter.
                // getData appends the result; on failure, onFailure rolls page back so the same
                // page is requested next time.
                page = page + 1;
                initData();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });
    }

    /**
     * Entry point for a new search text from outside the fragment. It resets to page 1 and
     * requests at once, whatever the visibility flags say. An empty text still replaces keywords
     * but only shows a toast.
     */
    public void refresh(String sercontent) {
        keywords = sercontent;
        if (TextUtils.isEmpty(keywords)) {
            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog();
            page = 1;
            if (page != 1 && recyclerView.getChildCount() < 20) {
                discussProgressDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            } else {
                getData(keywords, "" + sort, hasCoupon, page, 20, CacheInfo.getUserID(getActivity()));
            }
        }
    }

    /**
     * Shared request path for the first load, load-more and every filter change. Blank keywords
     * only show a toast. For page 2 or later, if the RecyclerView has fewer than 20 child views,
     * no request is sent and only the dialog and refresh animations are stopped. Otherwise 20
     * items of the current page are requested.
     */
    private void initData() {
        if (TextUtils.isEmpty(keywords.trim())) {
            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog();

            if (page != 1 && recyclerView.getChildCount() < 20) {
                discussProgressDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            } else {
                getData(keywords, "" + sort, hasCoupon, page, 20, CacheInfo.getUserID(getActivity()));
                // Set once a request is sent, so that setUserVisibleHint and onActivityCreated
                // skip later automatic loads.
                isDataInitiated = true;
            }
        }
    }

    /**
     * The request runs on the io scheduler and reports back on the main thread, so both callbacks
     * may touch views. Its subscription joins subscriptions so that onDestroyView can cancel it.
     * Each request captures its own page argument, so a reply is placed by the page it asked for
     * even if the field has changed since.
     */
    private void getData(String keywords, String sort, int hasCoupon, final int page, int pageSize, String userID) {

        subscriptions.add(RetrofitFactory.getInstence().API()
                .pddSearch(keywords, CacheInfo.getUserID(getActivity()), hasCoupon, page, pageSize, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PddPorduceBean>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<PddPorduceBean> pddPorduceBeanBaseEntity) throws Exception {
                        Log.e("---onSuccees----", "---onSuccees----");
                        // Nothing is updated unless the entity is non-null.
                        if (pddPorduceBeanBaseEntity != null) {
                            discussProgressDialog();
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            // A reply without data or without a list counts as an empty page.
                            List<PddPorduceBean.DatasBean> datas = pddPorduceBeanBaseEntity.getData() == null || pddPorduceBeanBaseEntity.getData().getDatas() == null
                                    ? new ArrayList<PddPorduceBean.DatasBean>() : pddPorduceBeanBaseEntity.getData().getDatas();

                            // An empty page tells the adapter there is nothing more to load.
                            if (datas.size() == 0) {
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();

                            }
                            // Page 1 replaces everything shown and scrolls back to the top. Later
                            // pages append to the adapter's current data.
                            if (page == 1) {
                                recyclerView.removeAllViews();
                                mList.clear();
                                adapter.setNewData(datas);
                                recyclerView.scrollToPosition(0);
                                scrollView.scrollTo(0, 0);
                                scrollView.scrollTo(0, 0);
                            } else {
                                adapter.addData(datas);
                            }
                            // mList mirrors the adapter: it is cleared above for page 1, then
                            // extended with the same items. Example: page 1 with 20 items followed
                            // by page 2 with 20 items leaves mList at 40.
                            mList.addAll(datas);
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Log.e("---onFailure----", "---onFailure----" + e.toString());
                        discussProgressDialog();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // Undoes the increment from onLoadMore so the next load asks for the same
                        // page; page 1 is never decremented. Example: a failed page 3 leaves page
                        // at 2, and the next pull asks for 3 again.
                        if (WholeSearchPDDfragment.this.page > 1) {
                            WholeSearchPDDfragment.this.page--;
                        }
                    }
                }));

    }

    private void initEvent() {
        // The listener is added after initview has created the tabs, so building the tabs starts
        // no search.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab sets its arrow tag to true, which SwitchCouponSales reads as the
                // first direction. Tabs 0 to 2 show the down arrow and search, while tab 3 only
                // opens the popup.
                TabViewHolder holder = ((TabViewHolder) tab.getCustomView().getTag());
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 默认选中是加粗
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
                // The commission tab keeps its own idle icon, and the others go back to the
                // neutral sort icon. The match is by label text, so it must equal the tabList
                // entry.
                TabViewHolder holder = ((TabViewHolder) tab.getCustomView().getTag());
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (holder.tv.getText().toString().equals("佣金")) {
                    holder.im.setImageResource(R.mipmap.icon_hiddenlist);
                } else {
                    holder.im.setImageResource(R.mipmap.icon_unsorting);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabViewHolder holder = ((TabViewHolder) tab.getCustomView().getTag());

                // Reselecting tab 3 opens the popup again. For a tab with a visible arrow, each
                // reselect flips the tag and icon between up and down, then reloads with the
                // matching sort code. Tab 0, whose arrow is hidden, only reloads.
                if (tab.getPosition() == 3) {
                    SwitchCommission();
                } else {
                    if (holder.im.getVisibility() == View.VISIBLE) {

                        if ((boolean) holder.im.getTag()) {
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

        // Opens the detail screen for the tapped item, passing its item id and search id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PddPorduceBean.DatasBean pddPorduceBean = (PddPorduceBean.DatasBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), PDDGoodsDetailActivity.class);
                intent.putExtra(INTENT_PDD_ITEMID, pddPorduceBean.getItemId());
                intent.putExtra(INTENT_PDD_SEARCHID, pddPorduceBean.getSearchId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels pending requests but, unlike unsubscribe, leaves subscriptions usable, so
        // requests made after the view is recreated can still be added. It runs before unbind so
        // that no callback finds null view fields.
        subscriptions.clear();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.discountCouponSelector, R.id.switchLayout})
    public void onViewClicked(View view) {
        // Both bound views reach this method through the binder's debounced listeners.
        switch (view.getId()) {
            case R.id.discountCouponSelector:
                // The button's selected state is the toggle. Switching it flips hasCoupon between
                // 0 and 1, recolours the label and reloads from page 1.
                if (discountCouponSelector.isSelected()) {
                    discountCouponSelector.setSelected(false);
                    youhuiquan.setTextColor(Color.parseColor("#666666"));
                    page = 1;
                    hasCoupon = 0;
                    initData();
                } else {

                    discountCouponSelector.setSelected(true);
                    youhuiquan.setTextColor(Color.parseColor("#333333"));
                    page = 1;
                    hasCoupon = 1;
                    initData();
                }
                break;
            case R.id.switchLayout:
                SwitchLayout();
                break;
        }
    }

    /**
     * Rebuilds the adapter from a copy of mList each time, because the grid and the list use
     * different item layouts, and the new adapter needs its own click listener. Both branches
     * remove the decoration first, and only the grid branch adds it back.
     */
    private void SwitchLayout() {
        isImageSelected = !isImageSelected;
        if (!isImageSelected) {
            recyclerView.removeItemDecoration(decoration);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new PDDGoodsAdapter(R.layout.item_priduct_sum, new ArrayList<>(mList));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PddPorduceBean.DatasBean pddPorduceBean = (PddPorduceBean.DatasBean) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), PDDGoodsDetailActivity.class);
                    intent.putExtra(INTENT_PDD_ITEMID, pddPorduceBean.getItemId());
                    intent.putExtra(INTENT_PDD_SEARCHID, pddPorduceBean.getSearchId());
                    startActivity(intent);
                }
            });

        } else {
            recyclerView.removeItemDecoration(decoration);
            final LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager1);
            adapter = new PDDGoodsAdapter(R.layout.item_priduct_sum_odd, new ArrayList<>(mList));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PddPorduceBean.DatasBean pddPorduceBean = (PddPorduceBean.DatasBean) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), PDDGoodsDetailActivity.class);
                    intent.putExtra(INTENT_PDD_ITEMID, pddPorduceBean.getItemId());
                    intent.putExtra(INTENT_PDD_SEARCHID, pddPorduceBean.getSearchId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens the commission sort popup under the tab bar. CommonPopWindow calls back into
     * getChildView with this layout so the popup's buttons can be set up.
     */
    private void SwitchCommission() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.popu_commission_select)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .build(getActivity())
                .showAsDown(tablayout);
    }

    /**
     * Maps the tab label and arrow tag to a sort code. 综合 gives "0"; 销量 gives "6" when the tag is
     * true and "5" when false; 券后价 gives "10" or "9". Any other label keeps the current sort.
     * Either way the list then reloads from page 1.
     */
    private void SwitchCouponSales(TabViewHolder holder) {
        switch (holder.tv.getText().toString()) {
            case "综合":
                sort = "0";
                break;
            case "销量":
                if ((boolean) holder.im.getTag()) {
                    sort = "6";
                } else {
                    sort = "5";
                }
                break;
            case "券后价":
                if ((boolean) holder.im.getTag()) {
                    sort = "10";
                } else {
                    sort = "9";
                }
                break;
        }
        page = 1;
        initData();
    }

    /**
     * Called with the popup's inflated view, and only the commission layout is handled. The button
     * states are set from the current sort before the listeners are attached. Each choice updates
     * tab 3's icon, sets sort, resets to page 1, closes the popup and reloads.
     */
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int mLayoutResId) {
        switch (mLayoutResId) {
            case R.layout.popu_commission_select:
                final RadioButton proportionDescending = view.findViewById(R.id.proportion_descending);
                final RadioButton descendingOrder = view.findViewById(R.id.descending_order);
                View viewAlpha = view.findViewById(R.id.view_alpha);

                if (sort.equals("2")) {
                    proportionDescending.setSelected(true);
                    descendingOrder.setSelected(false);
                } else if (sort.equals("1")) {
                    descendingOrder.setSelected(true);
                    proportionDescending.setSelected(false);
                }

                TabLayout.Tab tabAt = tablayout.getTabAt(3);
                final TabViewHolder holder = ((TabViewHolder) tabAt.getCustomView().getTag());

                proportionDescending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked2);
                        proportionDescending.setSelected(true);
                        descendingOrder.setSelected(false);
                        sort = "2";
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
                        sort = "14";
                        page = 1;
                        mPopupWindow.dismiss();
                        initData();
                    }
                });

                // Tapping the dimmed area closes the popup without changing the sort.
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
     * Part of WholeSearchContract.View and left empty here, since results arrive through getData.
     */
    @Override
    public void tbkSearchSuccees(List<ProductEntity.DatasBean> datasBeans) {

    }

    /**
     * Errors reported through the contract only close the loading dialog.
     */
    @Override
    public void onError() {
        discussProgressDialog();
    }

    /**
     * Binds one search result into either item layout, so both layouts must contain every id that
     * convert uses.
     */
    public class PDDGoodsAdapter extends BaseQuickAdapter<PddPorduceBean.DatasBean, BaseViewHolder> {
        public PDDGoodsAdapter(int layoutResId, @Nullable List<PddPorduceBean.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PddPorduceBean.DatasBean item) {
            String titlestr = item.getName();
            helper.setText(R.id.item_home_pro_title, StringUtils.addImageLabel(mContext, R.mipmap.icon_pdd, titlestr));
            // The coupon badge is removed from the layout when there is no coupon amount.
            if (!TextUtils.isEmpty(item.getCouponAmount())) {
                helper.getView(R.id.item_home_pro_quan).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_home_pro_quan, "¥" + item.getCouponAmount() + "券");
            } else {
                helper.getView(R.id.item_home_pro_quan).setVisibility(View.GONE);
            }
            helper.setText(R.id.item_home_pro_yuanjia, "¥" + item.getPrice());
            helper.setText(R.id.item_home_pro_quanhoujia, "" + item.getDiscountPrice());
            helper.setText(R.id.tv_commision, "预估佣金：¥" + item.getMineCommision());

            final TextView textView = helper.getView(R.id.item_home_pro_yuanjia);
            // Setting both flags together adds the strike-through to the price before discount
            // while keeping anti-aliasing.
            textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            if (!TextUtils.isEmpty(item.getOutIcon())) {
                Glide.with(mContext)
                        .load(item.getOutIcon())
                        .placeholder(R.drawable.timg)
                        .crossFade()
                        .transform(new GlideRoundTransform(mContext, 5))
                        .into(((ImageView) helper.getView(R.id.item_home_pro_image)));
            } else {
                Glide.with(mContext)
                        .load(item.getOutIcon())
                        .placeholder(R.drawable.timg)  //占位图片
                        .crossFade()
                        .transform(new GlideRoundTransform(mContext, 5))
                        .into(((ImageView) helper.getView(R.id.item_home_pro_image)));
            }
            helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum());
            // INVISIBLE rather than GONE keeps the row height the same when there is no seller
            // name.
            if (!TextUtils.isEmpty(item.getNick())) {
                helper.getView(R.id.item_seller_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_seller_name, item.getNick());
            } else {
                helper.getView(R.id.item_seller_name).setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Shows the same dialog each time and creates it only once.
     */
    public void showProgressDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.show();
    }

    /**
     * 取消进度提示
     */
    public void discussProgressDialog() {
        // Dismisses the dialog only if it is showing, then also stops ProgressDlgUtil's dialog.
        // Calling it when nothing is shown does nothing harmful.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
        ProgressDlgUtil.stopProgressDlg();
    }

    /**
     * 辅助控制：当前fragment是否可见
     */
    protected boolean isVisibleToUser = false;

    /**
     * 辅助控制：View是否创建完成
     */
    protected boolean isViewInitiated = false;

    /**
     * 辅助控制：数据是否初始化了
     */
    protected boolean isDataInitiated = false;

    /**
     * Stored as the tag of each tab's custom view, so the tab listeners and getChildView can reach
     * the text and arrow of any tab.
     */
    private class TabViewHolder {
        public TextView tv;
        public ImageView im;

        public TabViewHolder(View view) {
            tv = view.findViewById(R.id.textView);
            im = view.findViewById(R.id.imageView);
        }
    }
}
