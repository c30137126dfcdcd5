/*
 * Shows product search results for a keyword in a one-column list or two-column grid, with tabs
 * and a popup to pick the sort order and a toggle for coupon items. The keyword comes from the
 * fragment arguments; initData sends keywords, hasCoupon, page and sort to WholeSearchPresenter,
 * and the presenter answers through tbkSearchSuccees or onError. The shared fields page, sort and
 * hasCoupon are changed by the tab, popup and toggle handlers, and each of those resets page to 1
 * before calling initData, while load-more raises page. The first load waits until both
 * onActivityCreated and a visible hint have arrived. mList keeps the loaded items and feeds item
 * clicks.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.graphics.Color;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.WholeSearchContract;
import com.bridaro.cps.shoping.model.entity.GoodsDetailEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.presenter.WholeSearchPresenter;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.utils.ProgressDlgUtil;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.adapter.JuhuasuanTaosnapAdapter;
import com.bridaro.cps.shoping.view.custom.CommonPopWindow;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class WholeSearchTBfragment  extends Fragment implements CommonPopWindow.ViewClickListener, WholeSearchContract.View {
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.switchImage)
    ImageView switchImage;
    @Bind(R.id.switchLayout)
    LinearLayout switchLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.ticket_show)
    ImageView ticketShow;
    @Bind(R.id.youhuiquan)
    TextView youhuiquan;
    @Bind(R.id.discountCouponSelector)
    ImageView discountCouponSelector;
    /**
     * Created lazily by showProgressDialog and reused for every later request.
     */
    private LoadingDialog mLoadingDialog;

    private WholeSearchPresenter presenter;
    /**
     * The search requests. onDestroyView cancels any still on their way, so no reply reaches the
     * unbound views.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Items loaded so far for the current query, in the order they arrived; item clicks index into
     * it by adapter position. A page-1 result clears it before the new items go in.
     */
    private List<ProductEntity.DatasBean> mList = new ArrayList<>();
    private JuhuasuanTaosnapAdapter adapter;
    /**
     * Goes up by one on each load-more and back down by one when that request fails, so the next
     * attempt asks for the same page again.
     */
    private int page = 1;//获取商品列表的页面，默认为1
    private int hasCoupon = 0;//是否为好券商品，即：有优惠券的淘宝客商品，1表示有优惠券，0表示没有优惠券
    private String keywords = "";//搜索关键字
    /**
     * Set by SwitchCouponSales and by the commission popup; getChildView reads it to mark which
     * commission option is current.
     */
    private String sort = "tk_total_sales";//排序_des（降序），排序_asc（升序），销量（total_sales），淘客佣金比率（tk_rate）， 累计推广量（tk_total_sales），总支出佣金（tk_total_commi），价格（price）
    /**
     * true means the one-column list. SwitchLayout flips it before building the layout, so the
     * first click gives the grid.
     */
    private Boolean  isImageSelected=true;
    /**
     * One shared instance: only the grid carries it, and it is removed before being added, so
     * switching back and forth never stacks the spacing.
     */
    private GridSpacingItemDecoration decoration;

    /**
     * Lazy-load gate: initData runs the first time the view exists and the page is visible, and
     * isDataInitiated stops later hints from loading again.
     */
    protected boolean isVisibleToUser = false;
    protected boolean isViewInitiated = false;
    protected boolean isDataInitiated = false;

    public WholeSearchTBfragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whole_search_tbfragment, container, false);
        // Binding has to come before initview and initEvent, which use the bound tablayout,
        // recyclerView and refreshLayout.
        ButterKnife.bind(this, view);
         initview();
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        // Covers a visible hint that came before the view existed: setUserVisibleHint could not
        // load then, so the load happens here.
        if (isVisibleToUser && !isDataInitiated && isViewInitiated) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Covers the other order, with the hint arriving after onActivityCreated; isViewInitiated
        // keeps this from touching views that are not yet bound.
        if (isVisibleToUser && !isDataInitiated && isViewInitiated ) {
            initData();
        }

    }

    private void initview() {

        // The fragment needs arguments carrying a "keywords" string, because initData calls trim
        // on it.
        keywords = getArguments().getString("keywords");
        String[] tabs = {"综合", "券后价", "销量","佣金"};
        // Each tab gets a custom view whose holder is stored as its tag, so the tab listeners
        // reach the text and arrow. Tab 0 starts bold with no arrow, and tab 3 gets the list icon
        // because it opens the commission popup.
        for (int i = 0; i < tabs.length; i++) {
            View v = getLayoutInflater().inflate(R.layout.item_tab_view, null);
            TabViewHolder holder=new TabViewHolder(v);
            v.setTag(holder);
            holder.tv.setText(tabs[i]);
            if(i==0){
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                holder.im.setVisibility(View.GONE);
            }else if(i==3){
                holder.im.setImageResource(R.mipmap.icon_hiddenlist);
            }
            tablayout.addTab(tablayout.newTab().setCustomView(v));
        }

        presenter = new WholeSearchPresenter(getActivity(), this);
        // Two-column spacing for the grid; it is attached only when SwitchLayout turns the grid
        // on.
        decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first adapter is built over mList in list layout; page-1 results later replace its
        // data through setNewData.
        adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum_odd, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);
        // Only pull-up loading is on, and it starts automatically. Pull-down refresh is off, so
        // onRefresh does nothing beyond the base call.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // Raised before initData so the request asks for the next page; onError steps it
                // back if the request fails.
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
     * Starts a new search for sercontent from page 1 with the current sort and coupon filter, or
     * shows a toast when the text is blank. Unlike initData, it leaves isDataInitiated as it is.
     */
    public void refresh(String sercontent){
        keywords=sercontent;
        if(TextUtils.isEmpty(keywords.trim())){
            Toast.makeText(getActivity(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
        }else {
            page =1;
            showProgressDialog();
            if(page!=1&&recyclerView.getChildCount()<20){
                discussProgressDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }else {
                subscriptions.add(presenter.tbkSearch(keywords, hasCoupon, page, sort));
            }
        }
    }

    /**
     * 初始化.
     */
    private void initData() {

        // Blank keywords only show a toast. Otherwise the dialog is shown and a search for the
        // current keywords, hasCoupon, page and sort is sent, except in the case below.
        if(TextUtils.isEmpty(keywords.trim())){
            Toast.makeText(getActivity(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
        }else {
            Log.e("请输入搜索内容1",System.currentTimeMillis()+"");
            System.currentTimeMillis();
            showProgressDialog();
            // For page 2 or later with fewer than 20 attached child views, no request is made and
            // the dialog and load-more state are closed instead. Example: page 2 with 12 child
            // views ends here.
            if(page!=1&&recyclerView.getChildCount()<20){
                discussProgressDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }else {
                // The subscription is kept so onDestroyView can cancel it, and isDataInitiated is
                // set only when a request is actually sent.
                subscriptions.add(presenter.tbkSearch(keywords, hasCoupon, page, sort));
                isDataInitiated = true;
            }
        }

    }

    private void initEvent() {
        // Selecting a tab makes it bold and sets its arrow to descending before choosing the sort.
        // Reselecting flips the arrow, so repeated taps switch between descending and ascending.
        // Tab 3 never sorts directly; it opens the commission popup.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabViewHolder holder=(TabViewHolder)tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The image tag holds the direction that SwitchCouponSales reads: true means
                // descending, false ascending.
                holder.im.setTag(true);
                if(tab.getPosition()==3) SwitchCommission();//佣金筛选出现
                else {
                    holder.im.setImageResource(R.mipmap.icon_downsorting);//默认下箭头
                    SwitchCouponSales(holder);
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabViewHolder holder=(TabViewHolder)tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // The tab text, not its position, picks the icon here: the commission tab goes
                // back to its list icon and the others to the unsorted arrow.
                if(holder.tv.getText().toString().equals("佣金")){
                    holder.im.setImageResource(R.mipmap.icon_hiddenlist);
                }else holder.im.setImageResource(R.mipmap.icon_unsorting);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabViewHolder holder=(TabViewHolder)tab.getCustomView().getTag();
                if(tab.getPosition()==3) SwitchCommission();//佣金筛选出现
                else {
                    //箭头点击改变方向刷新
                    if(holder.im.getVisibility()==View.VISIBLE){
                        if((Boolean)holder.im.getTag()) {
                            holder.im.setImageResource(R.mipmap.icon_upsorting);//默认上箭头
                            holder.im.setTag(false);
                        }
                        else{
                            holder.im.setImageResource(R.mipmap.icon_downsorting);
                            holder.im.setTag(true);
                        }
                    }
                    SwitchCouponSales(holder);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Converts the item at position in mList into a GoodsDetailEntity and opens
                // GoodsDetailActivity with it as the serializable "data" extra, with TYPE 4 and
                // the isTmall flag.
                GoodsDetailEntity entity = StringUtils.modelA2B(mList.get(position), GoodsDetailEntity.class);
                Intent intent =new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("isTmall",entity.getTmall());
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", entity);
                intent.putExtra("TYPE", 4);
                intent.putExtra("isTmall",entity.getTmall());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions are cleared before ButterKnife nulls the fields.
        // CompositeSubscription.clear leaves the composite usable, so a recreated view can add new
        // requests to it.
        subscriptions.clear();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.discountCouponSelector, R.id.switchLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.discountCouponSelector:
                // The selector's selected state is the coupon filter. Selecting it sets hasCoupon
                // to 1 and darkens the label, and unselecting sets 0; either way the search
                // restarts from page 1.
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

            default:
                break;
        }
    }

    /**
     * Each switch builds a new adapter over a copy of mList, so the item click listener has to be
     * set again on it.
     */
    private void SwitchLayout() {
        // false after the flip means the two-column grid with spacing, true the single-column
        // list. No new search is sent.
        isImageSelected =!isImageSelected;
        if (!isImageSelected ) {
            recyclerView.removeItemDecoration(decoration);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum, new ArrayList<>(mList));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsDetailEntity entity = StringUtils.modelA2B(mList.get(position), GoodsDetailEntity.class);
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("isTmall", entity.getTmall());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", entity);
                    intent.putExtra("TYPE", 4);
                    intent.putExtra("isTmall", entity.getTmall());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else {
            recyclerView.removeItemDecoration(decoration);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum_odd, new ArrayList<>(mList));
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsDetailEntity entity = StringUtils.modelA2B(mList.get(position), GoodsDetailEntity.class);
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    intent.putExtra("isTmall", entity.getTmall());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", entity);
                    intent.putExtra("TYPE", 4);
                    intent.putExtra("isTmall", entity.getTmall());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    //佣金顯示
    private void SwitchCommission() {
        // Shows the commission popup below the tab bar over a dimmed background. This fragment is
        // its view click listener, so getChildView wires the popup's buttons.
        CommonPopWindow.newBuilder()
                .setView(R.layout.popu_commission_select)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .build(getActivity())
                .showAsDown(tablayout);
    }

    //行sort條件
    private void SwitchCouponSales(TabViewHolder holder) {
        // Maps the tab text and its arrow tag to a sort key. For example, 销量 with tag true gives
        // total_sales_des and with tag false gives total_sales_asc, while 综合 always gives
        // tk_total_sales.
        switch (holder.tv.getText().toString()){
            case "券后价":
                if((Boolean)holder.im.getTag()) sort="price_des";
                else sort="price_asc";
                break;
            case "销量":
                if((Boolean)holder.im.getTag())  sort="total_sales_des";
                else  sort="total_sales_asc";
                break;
            case "综合":
                sort="tk_total_sales";
                break;
        }
        page = 1;
        initData();
    }

    //佣金選擇彈窗取值
    @Override
    public void getChildView(final PopupWindow mPopupWindow,View view, int mLayoutResId) {
        // Receives the popup's view and layout id. Only the commission layout is handled.
        switch (mLayoutResId) {
            case R.layout.popu_commission_select:
                final RadioButton proportionDescending = view.findViewById(R.id.proportion_descending);
                final RadioButton descendingOrder = view.findViewById(R.id.descending_order);
                View viewAlpha = view.findViewById(R.id.view_alpha);
                //佣金默认一个 选择状态
                if(sort.equals("tk_rate_des")){
                    proportionDescending.setSelected(true);
                    descendingOrder.setSelected(false);
                }else if(sort.equals("tk_total_commi_des")){
                    descendingOrder.setSelected(true);
                    proportionDescending.setSelected(false);
                }
                 // Tab 3's holder lets the chosen option swap that tab's icon.
                 TabLayout.Tab layout= tablayout.getTabAt(3);
                 final TabViewHolder holder=(TabViewHolder)layout.getCustomView().getTag();

                //佣金定比重排序
                proportionDescending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked2);
                        proportionDescending.setSelected(true);
                        descendingOrder.setSelected(false);
                        // Each option sets its sort key, resets to page 1 and closes the popup
                        // before searching.
                        sort="tk_rate_des";
                        page=1;
                        mPopupWindow.dismiss();
                        initData();
                    }
                });
                //佣金金额从大到小
                descendingOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked1);
                        descendingOrder.setSelected(true);
                        proportionDescending.setSelected(false);
                        sort="tk_total_commi_des";
                        page=1;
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
            default:
                break;
        }
    }

    @Override
    public void tbkSearchSuccees(List<ProductEntity.DatasBean> datasBeans) {
        // The dialog and the refresh layout's loading state are closed first, whatever the result.
        discussProgressDialog();
        Log.e("请输入搜索内容1",System.currentTimeMillis()+"");
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // An empty or null result marks load-more as ended on the adapter.
        if (datasBeans==null ||datasBeans.size()==0  ) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
        // Page 1 replaces everything: mList is cleared, the adapter gets the new list, and both
        // the list and the outer scroll view go back to the top. Later pages are appended to the
        // adapter.
        if (page == 1 ) {
            recyclerView.removeAllViews();
            mList.clear();
            adapter.setNewData(datasBeans);
            recyclerView.scrollToPosition(0);
            scrollView.scrollTo(0,0);
            scrollView.scrollTo(0,0);
        } else if (datasBeans != null) {
        adapter.addData(datasBeans);
        }
        // mList receives the same items the adapter just got, in both the page-1 case and the
        // later-page case.
        if (datasBeans != null) {
            mList.addAll(datasBeans);
        }
        adapter.loadMoreComplete();

    }

    @Override
    public void onError() {
        discussProgressDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Steps back the page that load-more raised, so the next attempt requests that page again;
        // page 1 stays at 1. Example: a failed load of page 3 leaves page at 2, and the next
        // load-more asks for 3 again.
        if (page > 1) {
            page--;
        }
    }

    public void showProgressDialog(){
        // Built only once, on first use; later calls reuse it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.show();
    }

    /**
     * Closes this fragment's dialog if it is showing, and also any dialog that ProgressDlgUtil
     * holds.
     */
    public void discussProgressDialog(){
        if (mLoadingDialog != null) {
            if(mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        }
        ProgressDlgUtil.stopProgressDlg();
    }
    /**
     * Stored as each tab's custom view tag so the listeners reach the tab's text and arrow without
     * looking them up again.
     */
    private class TabViewHolder{
        public TextView tv;
        public ImageView im;
        //取值 item_tab_view
        public TabViewHolder(View v){
            tv=v.findViewById(R.id.textView);
            im=v.findViewById(R.id.imageView);
        }
    }
}
