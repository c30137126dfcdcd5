/*
 * Runs a product search screen. The query from the launching intent fills the search box, and
 * every change of query, sort order, coupon filter or page goes through initData. initData asks
 * WholeSearchPresenter for a page, and the answer comes back in tbkSearchSuccees or onError. The
 * fields page, sort, hasCoupon and keywords describe the current request: each new search or
 * filter change resets page to 1, and reaching the end of the list raises it to load the next
 * page. Results build up in mList, which the item-click handler reads by position, and the list
 * can be shown as one column or as a two-column grid.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.contract.WholeSearchContract;
import com.bridaro.cps.shoping.model.entity.GoodsDetailEntity;
import com.bridaro.cps.shoping.model.entity.ProductEntity;
import com.bridaro.cps.shoping.model.presenter.WholeSearchPresenter;
import com.bridaro.cps.shoping.utils.AppUtils;
import com.bridaro.cps.shoping.utils.EventBusType;
import com.bridaro.cps.shoping.utils.GridSpacingItemDecoration;
import com.bridaro.cps.shoping.utils.StringUtils;
import com.bridaro.cps.shoping.view.adapter.JuhuasuanTaosnapAdapter;
import com.bridaro.cps.shoping.view.custom.CommonPopWindow;
import com.bridaro.cps.shoping.view.custom.ObservableScrollView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CommonPopWindow.ViewClickListener so it can wire the commission popup in
 * getChildView, and WholeSearchContract.View so the presenter can hand results and errors back
 * here.
 */
public class WholeSearchActivity extends BaseActivity implements CommonPopWindow.ViewClickListener, WholeSearchContract.View {

    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.et_search_text)
    EditText etSearchText;
    @Bind(R.id.ll_heand)
    LinearLayout llHeand;
    @Bind(R.id.text_delete)
    ImageView textDelete;
    @Bind(R.id.discountCouponSelector)
    ImageView discountCouponSelector;
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.tv_seaech)
    TextView tvSeaech;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.switchImage)
    ImageView switchImage;
    @Bind(R.id.switchLayout)
    LinearLayout switchLayout;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.youhuiquan)
    TextView youhuiquan;

    /**
     * Every item received for the current query, in display order; item clicks index into it, and
     * tbkSearchSuccees clears it on page 1 and appends to it on later pages.
     */
    private List<ProductEntity.DatasBean> mList = new ArrayList<>();
    /**
     * One-based page number sent with each request; onLoadMore raises it before requesting and
     * onError steps it back.
     */
    private int page = 1;
    /**
     * Coupon filter passed to the presenter: 0 while the coupon selector is off, 1 while it is on.
     */
    private int hasCoupon = 0;

    private String keywords = "";
    private JuhuasuanTaosnapAdapter adapter;
    /**
     * Sort key sent with each request; the tabs set tk_total_sales, price_des/price_asc or
     * total_sales_des/total_sales_asc, and the commission popup sets tk_rate_des or
     * tk_total_commi_des.
     */
    private String sort = "tk_total_sales";
    private WholeSearchPresenter presenter;
    /**
     * Created once in initView so SwitchLayout can remove and re-add the same instance, since
     * removeItemDecoration matches by instance.
     */
    private GridSpacingItemDecoration decoration;
    /**
     * True while the single-column list is shown; SwitchLayout flips it before choosing the
     * layout.
     */
    private Boolean isImageSelected = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keywords = getIntent().getStringExtra("keywords");
        // The order matters. initViews builds the tabs, and initView creates the presenter and
        // adapter that initData and initListener use; initListener would fail on a null adapter
        // before initView. Attaching the tab listener after the tabs exist means the automatic
        // selection of the first added tab does not start a second search.
        initViews();
        initView();
        initData();
        initListener();

    }

    private void initViews() {
        // The tab order fixes the positions used elsewhere: position 3 is the commission tab,
        // which opens a popup instead of sorting.
        String titles[] = new String[]{"综合", "券后价", "销量", "佣金"};
        for (int i = 0; i < titles.length; i++) {
            View v = getLayoutInflater().inflate(R.layout.item_tab_view, null);
            final TabViewHolder holder = new TabViewHolder(v);
            v.setTag(holder);
            holder.tv.setText(titles[i]);
            // The default tab starts bold and has no arrow, so reselecting it never changes
            // direction; the commission tab gets its own icon instead of a sort arrow.
            if (i == 0) {
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.im.setVisibility(View.GONE);
            } else if (i == 3) {
                holder.im.setImageResource(R.mipmap.icon_hiddenlist);
            }
            tablayout.addTab(tablayout.newTab().setCustomView(v));
        }
    }


    // 一些小的事件绑定放在此处
    private void initListener() {

        // The arrow's tag holds the sort direction as a Boolean, true for descending; it is set on
        // selection, flipped on reselection, and read by SwitchCouponSales to pick the sort key.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // A newly selected tab starts descending; for example, tapping the price tab sets
                // the tag to true, so sort becomes price_des.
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
                // The commission tab is recognised by its label here, and it gets its own idle
                // icon back instead of the unsorted arrow.
                if (holder.tv.getText().toString().equals("佣金"))
                    holder.im.setImageResource(R.mipmap.icon_hiddenlist);
                else holder.im.setImageResource(R.mipmap.icon_unsorting);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                if (tab.getPosition() == 3) {
                    SwitchCommission();
                } else {
                    // Only tabs with a visible arrow change direction. The first tab's arrow is
                    // gone, so reselecting it repeats the same search. Example: reselecting the
                    // sales tab flips its tag to false, shows the up arrow, and sort becomes
                    // total_sales_asc.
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

        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the box holds text, including text typed after
                // the button cleared it.
                if (!TextUtils.isEmpty(s.toString())) textDelete.setVisibility(View.VISIBLE);
                else textDelete.setVisibility(View.GONE);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList, so mList must match what the adapter shows; the product
                // is converted to a GoodsDetailEntity and passed as a serializable extra together
                // with TYPE 4.
                final GoodsDetailEntity entity = StringUtils.modelA2B(mList.get(position), GoodsDetailEntity.class);
                Intent intent = new Intent(WholeSearchActivity.this, GoodsDetailActivity.class);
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


    @Override
    public int bindLayout() {
        return R.layout.activity_whole_search;
    }

    private void initView() {
        removeToolBar();
        setTranslucentStatus();
        // The presenter gets this activity as its view, so its replies arrive in tbkSearchSuccees
        // and onError.
        presenter = new WholeSearchPresenter(this, this);
        // Top padding equal to the status bar height keeps the header below the translucent status
        // bar set on the line above.
        llHeand.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        etSearchText.setText(keywords);
        // Puts the cursor after the pre-filled query so typing continues at its end.
        etSearchText.setSelection(keywords.length());
        if (!TextUtils.isEmpty(keywords)) textDelete.setVisibility(View.VISIBLE);

        // Two columns with 10dp spacing; the decoration is attached only while the grid layout is
        // active.
        decoration = new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.dp_10), false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The first adapter is built on mList itself, unlike the copies that SwitchLayout passes.
        adapter = new JuhuasuanTaosnapAdapter(R.layout.item_priduct_sum_odd, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableLoadmore(true);
        // Pull-down refresh is off; the list grows only through automatic load-more at the bottom,
        // and a fresh first page comes only from the search controls.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // Requests the next page. Example: with page 2 shown, scrolling to the end
                // requests page 3; if that fails, onError sets page back to 2, so the next
                // load-more asks for page 3 again.
                page++;
                initData();
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
            }
        });
    }


    /**
     * Checks the query, then either sends a request for the current page, sort and coupon filter
     * or just closes the loading indicators. The trimmed box text replaces keywords on each call,
     * so the box, not keywords, decides what is searched.
     */
    private void initData() {
        if (TextUtils.isEmpty(etSearchText.getText().toString().trim())) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog();
            keywords = etSearchText.getText().toString().trim();
            // On a page after the first, when the RecyclerView has fewer than 20 attached child
            // views, no request is sent and the dialog and both loading indicators close at once;
            // a page-1 request with a non-empty query always goes to the presenter.
            if (page != 1 && recyclerView.getChildCount() < 20) {
                discussProgressDialog();
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            } else presenter.tbkSearch(keywords, hasCoupon, page, sort);
        }
    }


    @OnClick({R.id.discountCouponSelector, R.id.ic_back, R.id.tv_seaech, R.id.switchLayout, R.id.text_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_delete:
                etSearchText.setText("");
                break;
            case R.id.discountCouponSelector:
                // Toggles the coupon filter: selecting it sets hasCoupon to 1 and darkens the
                // label, deselecting restores 0 and the lighter colour, and either way the search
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
            case R.id.ic_back:
                finish();
                break;
            case R.id.tv_seaech:
                // Searches only when results already exist or the box text differs from the last
                // query; for example, an empty result list with unchanged text ignores the tap.
                // The hot-search event is posted and the keyboard hidden only when a search
                // starts.
                if (mList.size() > 0 || !keywords.equals(etSearchText.getText().toString())) {
                    page = 1;
                    keywords = etSearchText.getText().toString();
                    initData();
                    EventBus.getDefault().post(EventBusType.Hot_Search);
                    hideInput();
                }
                break;

            case R.id.switchLayout:
                SwitchLayout();
                break;
        }
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view, and then there is no
        // window token to hide the keyboard for.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void SwitchLayout() {
        BaseQuickAdapter.OnItemClickListener itemClickListener = adapter.getOnItemClickListener();
        // The flag is flipped first, so false means the grid is now wanted; the decoration is
        // removed in both branches and added back only for the grid, so it never attaches twice.
        isImageSelected = !isImageSelected;
        if (!isImageSelected) {
            recyclerView.removeItemDecoration(decoration);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // the adapter gets its own copy so that addData does not also grow mList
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
        // The new adapter takes over the item-click listener of the one it replaces.
        adapter.setOnItemClickListener(itemClickListener);
    }

    private void SwitchCommission() {
        // Shows the commission popup below the tabs; CommonPopWindow then calls getChildView with
        // the layout id so this activity can wire the popup's buttons.
        CommonPopWindow.newBuilder()
                .setView(R.layout.popu_commission_select)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true)
                .setViewOnClickListener(this)
                .build(this)
                .showAsDown(tablayout);
    }


    private void SwitchCouponSales(TabViewHolder holder) {
        // Maps the tab label and its arrow tag to a sort key; the commission tab never reaches
        // here, because position 3 goes to SwitchCommission.
        switch (holder.tv.getText().toString()) {
            case "券后价":
                if ((boolean) holder.im.getTag())
                    sort = "price_des";
                else sort = "price_asc";
                break;
            case "综合":
                sort = "tk_total_sales";
                break;
            case "销量":
                if ((boolean) holder.im.getTag())
                    sort = "total_sales_des";
                else sort = "total_sales_asc";
                break;
        }
        // Every sort change restarts at page 1, so tbkSearchSuccees replaces the list instead of
        // appending to it.
        page = 1;
        initData();
    }


    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int mLayoutResId) {
        // Only the commission layout is handled; any other layout id leaves the popup unwired.
        switch (mLayoutResId) {
            case R.layout.popu_commission_select:
                final RadioButton proportionDescending = view.findViewById(R.id.proportion_descending);
                final RadioButton descendingOrder = view.findViewById(R.id.descending_order);
                View viewAlpha = view.findViewById(R.id.view_alpha);

                // Marks the option that matches the current sort; when sort is not a commission
                // key, neither option's selected state is changed.
                if (sort.equals("tk_rate_des")) {
                    proportionDescending.setSelected(true);
                    descendingOrder.setSelected(false);
                } else if (sort.equals("tk_total_commi_des")) {
                    descendingOrder.setSelected(true);
                    proportionDescending.setSelected(false);
                }
                // The commission tab's icon changes to show which option was picked, and both
                // options reset page to 1 and dismiss the popup before searching.
                final TabLayout.Tab tab = tablayout.getTabAt(3);
                final TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                proportionDescending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked2);
                        proportionDescending.setSelected(true);
                        descendingOrder.setSelected(false);
                        sort = "tk_rate_des";
                        page = 1;
                        mPopupWindow.dismiss();
                        initData();
                    }
                });
                descendingOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked1);
                        descendingOrder.setSelected(true);
                        proportionDescending.setSelected(false);
                        sort = "tk_total_commi_des";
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


    @Override
    public void tbkSearchSuccees(List<ProductEntity.DatasBean> datasBeans) {
        // Every response first closes the progress dialog and both loading indicators.
        discussProgressDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // A null or empty page tells the adapter there is nothing more to load.
        if (datasBeans == null || datasBeans.size() == 0) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }

        // Page 1 replaces everything: mList is cleared before the new items are added back below,
        // and both scroll positions return to the top. Later pages are appended to the adapter.
        if (page == 1) {
            recyclerView.removeAllViews();
            mList.clear();
            adapter.setNewData(datasBeans);
            recyclerView.scrollToPosition(0);
            scrollView.scrollTo(0, 0);
            scrollView.scrollTo(0, 0);
        } else if (datasBeans != null) {
            adapter.addData(datasBeans);
        }
        // mList receives the same items the adapter shows, which keeps item-click positions valid.
        if (datasBeans != null) mList.addAll(datasBeans);
        adapter.loadMoreComplete();
    }

    @Override
    public void onError() {
        discussProgressDialog();
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        // Undoes the increment made in onLoadMore so a retry asks for the same page; page 1 is
        // never lowered.
        if (page > 1) page--;
    }

    /**
     * Holds the label and arrow of one custom tab view; it is stored as that view's tag so the tab
     * listeners can get it back through tab.getCustomView().
     */
    private class TabViewHolder {
        public TextView tv;
        public ImageView im;

        public TabViewHolder(View v) {
            tv = v.findViewById(R.id.textView);
            im = v.findViewById(R.id.imageView);
        }
    }
}
