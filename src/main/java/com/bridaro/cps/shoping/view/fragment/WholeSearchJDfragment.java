/*
 * Shows paged search results for a keyword taken from the fragment's arguments, with sort tabs, a
 * coupon filter, a list/grid switch and a commission-sort popup. The first load runs once the view
 * exists and the page is visible. After that, load-more, tab selection, popup options and the
 * coupon toggle set page, sort or hasCoupon and call initData, which calls getData. getData sends
 * one request for 20 rows. Its reply replaces the rows on page 1 and appends them on later pages,
 * and it keeps mList in step so a layout switch can rebuild the adapter from it.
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
import android.view.WindowManager;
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
import com.bridaro.cps.shoping.model.entity.JdPorduceBean;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.model.presenter.WholeSearchPresenter;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.utils.ProgressDlgUtil;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.activity.JdGoodsDetailActivity;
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
public class WholeSearchJDfragment extends Fragment implements CommonPopWindow.ViewClickListener,WholeSearchContract.View {
    /**
     * The fields below are filled by the generated binder in onCreateView and nulled in
     * onDestroyView, so they can be used only between those two calls.
     */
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
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private LoadingDialog mLoadingDialog;
    private WholeSearchPresenter presenter;
    /**
     * SwitchLayout replaces this adapter on every toggle, so each new instance needs its own item
     * click listener.
     */
    private JdGoodsAdapter adapter;
    /**
     * Built once in initview and added only in grid mode. It is removed before either layout is
     * set, so it is never added twice.
     */
    private GridSpacingItemDecoration decoration;
    /**
     * Holds every loaded row. SwitchLayout hands each new adapter a copy of it, so it must stay in
     * step with what the adapter shows.
     */
    private List<JdPorduceBean.DatasBean> mList = new ArrayList<>();
    /**
     * The search requests. onDestroyView cancels any still on their way, so no reply reaches the
     * unbound views.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * One-based page number. Every filter or sort change resets it to 1, load-more raises it, and
     * a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Sent as the coupon filter: 1 while the coupon selector is selected, 0 otherwise.
     */
    private int hasCoupon=0;
    private String keywords="";//关键字搜索内容
    /**
     * Sort code sent with every request. The sort tabs and the commission popup set it.
     */
    private String sort = "0";//排序
    /**
     * true means the one-column list, which is the starting layout; false means the two-column
     * grid.
     */
    private Boolean isImageSelected = true;
    private String INTENT_JD_ITEMID = "intent_jd_itemid";

    public WholeSearchJDfragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_whole_search_tbfragment, container, false);
        ButterKnife.bind(this,view);
        initview();
        initEvent();
        return view;
    }

    /**
     * Lazy-load flags. Data is fetched once both the view exists and the page is visible;
     * whichever of onActivityCreated and setUserVisibleHint comes last triggers it.
     */
    protected boolean isVisibleToUser=false;
    protected boolean isViewInitiated=false;
    protected boolean isDataInitiated=false;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        if (isVisibleToUser && !isDataInitiated && isViewInitiated) {
            initData();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // This hint can arrive before onActivityCreated. The isViewInitiated check then defers the
        // load until the view exists.
        if (isVisibleToUser && !isDataInitiated && isViewInitiated) {
            initData();
        }
    }

    private void initview() {
        // The arguments bundle must be set; initData later trims the string read here.
        keywords=getArguments().getString("keywords");
        // The labels also act as keys: SwitchCouponSales and onTabUnselected match on this text,
        // and position 3 is treated as the commission tab.
        String[]tabs={"综合","单价","销量","佣金"};
        for (int i = 0; i < tabs.length; i++) {
            View v=getLayoutInflater().inflate(R.layout.item_tab_view, null);
            TabViewHolder holder = new TabViewHolder(v);
            v.setTag(holder);
            holder.tv.setText(tabs[i]);
            // The first tab is selected when it is added, before initEvent attaches the listener,
            // so it is styled here by hand. With its arrow gone, reselecting it never flips a
            // direction.
            if (i==0){
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.im.setVisibility(View.GONE);
            }else if (i==3){
                holder.im.setImageResource(R.mipmap.icon_hiddenlist);
            }
            tablayout.addTab(tablayout.newTab().setCustomView(v));
        }
        presenter = new WholeSearchPresenter(getActivity(),this);
        decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first adapter starts on mList itself; the adapters made in SwitchLayout get a copy
        // of it instead.
        adapter = new JdGoodsAdapter(R.layout.item_priduct_sum_odd, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);
        // Only load-more is enabled, and it fires on its own at the list end. Pull-down refresh is
        // off.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // The page is raised before the request. onFailure lowers it again, so the same
                // page is asked for next time.
                page++;
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });
    }
    /**
     * Public entry for a new search term. It stores the term and restarts at page 1; unlike
     * initData it does not trim the term and does not set isDataInitiated.
     */
    public void refresh(String sercontent){
        keywords=sercontent;
        if (TextUtils.isEmpty(keywords)){
            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog();
        page=1;
        if (page != 1 && recyclerView.getChildCount() < 20) {
            //页面未加载满不请求
            discussProgressDialog();
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            return;
        }
        getData(keywords,""+sort,hasCoupon,page,20, CacheInfo.getUserID(getActivity()));
    }
    /**
     * Requests the current page with the current sort and coupon filter. A blank or all-space
     * keyword shows a toast and sends nothing. isDataInitiated is set only after a request goes
     * out, so a blank keyword leaves the lazy first load armed.
     */
    private void initData(){
        if (TextUtils.isEmpty(keywords.trim())){
            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog();
        // For pages after the first, fewer than 20 attached child views closes the spinners
        // without a request. Example: page 2 with 12 attached views stops here, while page 1
        // always passes.
        if (page != 1 && recyclerView.getChildCount() < 20) {
            //页面未加载满不请求
            discussProgressDialog();
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
            return;
        }
        getData(keywords,""+sort,hasCoupon,page,20, CacheInfo.getUserID(getActivity()));
        isDataInitiated=true;
    }

    /**
     * The call is added to subscriptions, so onDestroyView can cancel it. It runs on the io
     * scheduler and its reply is handled on the main thread, where views may be touched. The
     * observer captures the page argument, so each reply is judged by the page it was sent for,
     * not by the field's current value.
     */
    private void getData(String keyword,String sort,int hasCoupon,int page,int size,String userId){
        subscriptions.add(RetrofitFactory.getInstence().API()
                .jdSearch(keyword,CacheInfo.getUserID(getActivity()),hasCoupon,page,size,sort,"1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JdPorduceBean>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<JdPorduceBean> t) throws Exception {
                        Log.e("---onSuccees----","---onSuccees----");
                        // With a null entity none of the handling below runs.
                        if (t!=null){
                            discussProgressDialog();
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            // Missing data or a missing list counts as an empty page.
                            List<JdPorduceBean.DatasBean> datas = t.getData() == null || t.getData().getDatas() == null
                                    ? new ArrayList<JdPorduceBean.DatasBean>() : t.getData().getDatas();
                            // An empty page tells the adapter there is nothing more to load.
                            if (datas.size()==0){
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd();
                            }
                            // A first-page reply replaces the rows and scrolls both the list and
                            // the outer scroll view back to the top. Later pages append.
                            if (page==1){
                                recyclerView.removeAllViews();
                                mList.clear();
                                adapter.setNewData(datas);
                                recyclerView.scrollToPosition(0);
                                scrollView.scrollTo(0, 0);
                                scrollView.scrollTo(0, 0);
                            }else {
                                adapter.addData(datas);
                            }
                            // mList gets the same rows as the adapter, so SwitchLayout can rebuild
                            // from it. Example: page 1 with 20 rows leaves mList at 20, and page 2
                            // with 8 rows brings it to 28.
                            mList.addAll(datas);
                            adapter.loadMoreComplete();
                        }
                    }
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Example for the step-back below: page 3 fails while the field is still
                        // 3, so the field becomes 2 and the next load-more asks for 3 again. If
                        // the user has meanwhile restarted at page 1, the field is left as it is.
                        Log.e("---onFailure----","---onFailure----"+e.toString());
                        // On failure, the dialog and spinners are closed and the list is left
                        // unchanged. A failed later page will be asked for again.
                        if (page > 1 && page == WholeSearchJDfragment.this.page) WholeSearchJDfragment.this.page--;
                        discussProgressDialog();
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                }));
    }

    /**
     * Each tab's image view carries a Boolean tag for its arrow direction: selection sets it to
     * true and each reselect flips it. SwitchCouponSales reads the tag to pick the sort code.
     */
    private void initEvent() {

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中
                // The custom view's tag is the TabViewHolder stored in initview.
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.im.setTag(true);
                // The fourth tab opens the commission popup. The sort changes only when one of the
                // popup's options is clicked.
                if (tab.getPosition() == 3){
                    SwitchCommission();
                }else {
                    holder.im.setImageResource(R.mipmap.icon_downsorting);
                    SwitchCouponSales(holder);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选中
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Matched by label text rather than position, so the fourth tab's label must stay
                // as it is set in initview.
                if (holder.tv.getText().toString().equals("佣金")){
                    holder.im.setImageResource(R.mipmap.icon_hiddenlist);
                }else {
                    holder.im.setImageResource(R.mipmap.icon_unsorting);
                }
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {//重复选中
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                if (tab.getPosition() == 3){
                    SwitchCommission();
                }else {
                    // Only tabs that show an arrow flip direction. Reselecting the first tab just
                    // reloads with the same sort.
                    if (holder.im.getVisibility() == View.VISIBLE){
                        // Example: reselecting the second tab while its tag is true shows the up
                        // arrow and sets the tag to false, so SwitchCouponSales sends sort 9
                        // instead of 10.
                        if ((Boolean) holder.im.getTag()){
                            holder.im.setImageResource(R.mipmap.icon_upsorting);
                            holder.im.setTag(false);
                        }else{
                            holder.im.setImageResource(R.mipmap.icon_downsorting);
                            holder.im.setTag(true);
                        }
                    }
                    SwitchCouponSales(holder);
                }
            }
        });
        // This listener belongs to the first adapter only; SwitchLayout attaches its own listener
        // to each replacement.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JdPorduceBean.DatasBean pddPorduceBean= (JdPorduceBean.DatasBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), JdGoodsDetailActivity.class);
                // Only the item id is passed to the detail screen, under the INTENT_JD_ITEMID key.
                intent.putExtra(INTENT_JD_ITEMID, pddPorduceBean.getItemId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels the pending calls but keeps the CompositeSubscription open, so a recreated
        // view can still add requests to it.
        subscriptions.clear();
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the generated binder's debouncing listener for both ids.
     */
    @OnClick({R.id.discountCouponSelector, R.id.switchLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discountCouponSelector:
                // The selector's selected state drives the coupon filter. Each click flips it,
                // sets hasCoupon to match and reloads from page 1.
                if (discountCouponSelector.isSelected()) {
                    discountCouponSelector.setSelected(false);
                    youhuiquan.setTextColor(Color.parseColor("#666666"));
                    page=1;
                    hasCoupon=0;
                    initData();
                } else {
                    discountCouponSelector.setSelected(true);
                    youhuiquan.setTextColor(Color.parseColor("#333333"));
                    page=1;
                    hasCoupon=1;
                    initData();
                }
                break;
            case R.id.switchLayout:
                SwitchLayout();
                break;
        }
    }
    /**
     * Switches between the one-column list and the two-column grid. An adapter's item layout is
     * fixed when it is built, so each switch makes a new adapter from a copy of mList and
     * reattaches the click listener. The decoration is removed first so it never piles up.
     * Example: with 28 rows loaded in list mode, one click shows the same 28 rows in two columns.
     */
    private void SwitchLayout() {
        isImageSelected = !isImageSelected;
        if (!isImageSelected){
            recyclerView.removeItemDecoration(decoration);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new JdGoodsAdapter(R.layout.item_priduct_sum, new ArrayList<>(mList));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    JdPorduceBean.DatasBean pddPorduceBean= (JdPorduceBean.DatasBean) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), JdGoodsDetailActivity.class);
                    intent.putExtra(INTENT_JD_ITEMID, pddPorduceBean.getItemId());
                    startActivity(intent);
                }
            });
        }else {
            recyclerView.removeItemDecoration(decoration);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new JdGoodsAdapter(R.layout.item_priduct_sum_odd, new ArrayList<>(mList));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    JdPorduceBean.DatasBean pddPorduceBean= (JdPorduceBean.DatasBean) adapter.getItem(position);
                    Intent intent = new Intent(getActivity(), JdGoodsDetailActivity.class);
                    intent.putExtra(INTENT_JD_ITEMID, pddPorduceBean.getItemId());
                    startActivity(intent);
                }
            });
        }
    }
    /**
     * Shows the commission popup under the tab bar. The fragment is its click listener, so
     * getChildView sets up the popup's options.
     */
    private void SwitchCommission() {
        CommonPopWindow.newBuilder()
                .setView(R.layout.popu_commission_select)
                .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .build(getActivity())
                .showAsDown(tablayout);
    }
    /**
     * Maps a tab label and its arrow tag to a sort code, then reloads from page 1. A label with no
     * case leaves the sort unchanged.
     */
    private void SwitchCouponSales(TabViewHolder holder) {
        switch (holder.tv.getText().toString()) {
            case "综合":
                sort = "0";
                break;
            case "单价":
                if ((Boolean) holder.im.getTag()){
                    sort = "10";
                }else {
                    sort = "9";
                }
                break;
            case "销量":
                if ((Boolean) holder.im.getTag()){
                    sort = "6";
                }else {
                    sort = "5";
                }
                break;
        }
        page = 1;
        initData();
    }
    @Override
    public void getChildView(PopupWindow mPopupWindow, View view, int mLayoutResId) {
        switch (mLayoutResId) {
            case R.layout.popu_commission_select:
                RadioButton proportionDescending = view.findViewById(R.id.proportion_descending);
                RadioButton descendingOrder = view.findViewById(R.id.descending_order);
                View viewAlpha = view.findViewById(R.id.view_alpha);
                if (sort.equals("2")) {
                    proportionDescending.setSelected(true);
                    descendingOrder.setSelected(false);
                }else if(sort.equals("1")){
                    descendingOrder.setSelected(true);
                    proportionDescending.setSelected(false);
                }
                // The fourth tab's holder is looked up once here and captured by both option
                // listeners.
                TabLayout.Tab layout = tablayout.getTabAt(3);
                TabViewHolder holder = (TabViewHolder) layout.getCustomView().getTag();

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
                viewAlpha.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public void tbkSearchSuccees(List<ProductEntity.DatasBean> datasBeans) {

    }

    @Override
    public void onError() {
        discussProgressDialog();
    }

    /**
     * Holds the label and arrow views of one custom tab. It is stored as the tab view's tag, so
     * the listeners can get back to them.
     */
    private class TabViewHolder {
        public TabViewHolder(View v) {
            tv = v.findViewById(R.id.textView);
            im = v.findViewById(R.id.imageView);
        }

        public TextView tv;
        public ImageView im;
    }
    /**
     * One dialog is reused, and its message is set again on every show.
     */
    public void showProgressDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.show();
    }
    /**
     * Leaves the dialog alone when it was never created or is already hidden, and always stops the
     * ProgressDlgUtil dialog.
     */
    public void discussProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        ProgressDlgUtil.stopProgressDlg();
    }
    /**
     * Fills one product row. It serves both the list and the grid item layouts, so each of those
     * layouts must contain every id set here.
     */
    public class JdGoodsAdapter extends BaseQuickAdapter<JdPorduceBean.DatasBean, BaseViewHolder> {

        public JdGoodsAdapter(int layoutResId, @Nullable List<JdPorduceBean.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JdPorduceBean.DatasBean item) {
            helper.setText(R.id.item_home_pro_title, StringUtils.addImageLabel(mContext,R.mipmap.icon_jd,item.getName()));
            // The coupon badge is shown only when a coupon amount is present.
            if (!TextUtils.isEmpty(item.getCouponAmount())){
                helper.getView(R.id.item_home_pro_quan).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_home_pro_quan, "¥"+item.getCouponAmount()+"券");
            }else {
                helper.getView(R.id.item_home_pro_quan).setVisibility(View.GONE);
            }

            helper.setText(R.id.item_home_pro_yuanjia, "¥"+item.getPrice());
            helper.setText(R.id.item_home_pro_quanhoujia, "" + item.getDiscountPrice());
            helper.setText(R.id.tv_commision,"预估佣金：¥"+item.getMineCommision());
            TextView priceView=helper.getView(R.id.item_home_pro_yuanjia);
            // Strikes through the original price. setFlags replaces any flags the paint had
            // before.
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            if (!TextUtils.isEmpty(item.getOutIcon())){
                Glide.with(mContext)
                        .load(item.getOutIcon())
                        .placeholder(R.drawable.timg)
                        .crossFade()
                        .transform(new GlideRoundTransform(mContext, 5))
                        .into((ImageView) helper.getView(R.id.item_home_pro_image));
            }else {
                Glide.with(mContext)
                        .load(item.getOutIcon())
                        .placeholder(R.drawable.timg)
                        .crossFade()
                        .transform(new GlideRoundTransform(mContext, 5))
                        .into((ImageView) helper.getView(R.id.item_home_pro_image));
            }
            helper.setText(R.id.item_home_xiaoliang, "月销  " + item.getSellNum());
            // INVISIBLE rather than GONE keeps the seller line's space when there is no seller
            // name.
            if (!TextUtils.isEmpty(item.getNick())){
                helper.getView(R.id.item_seller_name).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_seller_name, item.getNick());
            }else {
                helper.getView(R.id.item_seller_name).setVisibility(View.INVISIBLE);
            }

        }
    }
}
