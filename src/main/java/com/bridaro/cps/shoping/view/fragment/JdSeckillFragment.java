/*
 * Shows a paged list of JD seckill goods for the category passed in the fragment arguments under
 * "categoryId". The first load is lazy: initData runs only once the view exists
 * (onActivityCreated) and the fragment is visible (setUserVisibleHint). Later loads come from
 * pull-to-refresh, load-more, a tab change or a choice in the commission popup. The page number
 * and the sortName/sort pair are shared fields that every request reads. Page 1 replaces the
 * adapter data and later pages append to it. The third tab opens a CommonPopWindow, which calls
 * back into getChildView to wire its buttons, while a countdown center shared with the adapter is
 * bound to the RecyclerView.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the popup callback so that SwitchCommission can pass this fragment in to fill the
 * commission popup.
 */
public class JdSeckillFragment extends Fragment implements CommonPopWindow.ViewClickListener{
    /**
     * These four fields are filled by the view binder in onCreateView and are null after
     * onDestroyView.
     */
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.scrollView)
    ObservableScrollView scrollView;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private ListAdapter myAdapter;
    private List<JdsecGoodsBean.DatasBean> mList = new ArrayList<JdsecGoodsBean.DatasBean>();
    /**
     * Page number sent with each request, starting at 1 and using a page size of 10; load-more
     * raises it, while refresh and any sort change reset it to 1.
     */
    int page = 1;
    private String INTENT_JD_ITEMID = "intent_jd_itemid";
    private LinearLayoutManager linearLayoutManager;

    /**
     * The sort field and direction sent with every request: "" with "desc" is the first tab's
     * order, and the others are "seckillPrice" or "commissionShare" with "desc" or "asc".
     */
    private String sortName = "";
    private String sort = "desc";
    private ICountDownCenter countDownCenter;

    private Timer mTimer;

    private TimerTask timerTask;

    private Handler mHandler;

    /**
     * Cancels the timer that message 3 schedules, so its repeating task stops calling
     * setAdapterData once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Recomputes the countdown text for each visible row, then always notifies the adapter, even
     * when the list is null or empty.
     */
    public void setAdapterData(final List<JdsecGoodsBean.DatasBean> tasks) {
        if (tasks != null && tasks.size() > 0) {
            // Index i in tasks is treated as the adapter position; when nothing is laid out both
            // values are RecyclerView.NO_POSITION (-1), so no index matches.
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            for (int i = 0; i < tasks.size(); i++) {

                if (i >= firstVisible && i <= lastVisible) {
                    //执行一些需要倒计时时间变换的操作
                    recyclerView.findViewHolderForPosition(i).getItemViewType();
                    // Rows of view type 0 are skipped and only the other types carry a countdown.
                    if (recyclerView.findViewHolderForPosition(i).getItemViewType() != 0) {
                        // The end time is a string of epoch seconds, compared with the current
                        // time in seconds; a non-numeric value makes parseLong throw
                        // NumberFormatException.
                        long endtime = Long.parseLong(tasks.get(i).getSecKillEndTime());
                        long time = endtime - (System.currentTimeMillis() / 1000);
                        int hour = (int) (time / 3600);
                        int min = (int) (time / 60 % 60);
                        int second = (int) (time % 60);
                        // Takes one more second off, borrowing from minutes and hours: 3725 s
                        // gives 1 h 2 m 5 s, which becomes "01","02","04", and 3600 s gives 1 h 0
                        // m 0 s, which becomes "00","59","59".
                        --second;
                        if (second < 0) {
                            --min;
                            second = 59;
                            if (min < 0) {
                                --hour;
                                min = 59;
                            }
                        }

                        String mHour = null;
                        // Pads each part to two digits so the row shows fixed-width text such as
                        // "05".
                        if (hour < 10) {
                            mHour = "0" + hour;
                        } else {
                            mHour = hour + "";
                        }

                        String mMin = null;
                        if (min < 10) {
                            mMin = "0" + min;
                        } else {
                            mMin = min + "";
                        }

                        String mSecond = null;
                        if (second < 10) {
                            mSecond = "0" + second;
                        } else {
                            mSecond = second + "";
                        }
                        tasks.get(i).setHour(mHour);
                        tasks.get(i).setMin(mMin);
                        tasks.get(i).setSec(mSecond);
                    }
                }
            }
        }
        myAdapter.notifyDataSetChanged();
    }
    /**
     * Created with the fragment and only cancelled in onDestroy; once it is null, message 3
     * schedules nothing.
     */
    private Timer timer = new Timer();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_jd_seckill,container,false);

        // Binding must come before initview and initEvent, because both use the bound fields.
        ButterKnife.bind(this,view);

        initview();

        initEvent();


        return view;

    }
    /**
     * Lazy-load flags. isDataInitiated is set only after a non-empty successful response, so an
     * empty or failed first load lets a later visibility change try again.
     */
    protected boolean isVisibleToUser = false;
    protected boolean isViewInitiated = false;
    protected boolean isDataInitiated = false;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the flag, and loads here if setUserVisibleHint already arrived before the view
        // existed.
        isViewInitiated = true;
        if (isVisibleToUser && !isDataInitiated) {
            initData();
        }
    }

    /**
     * This can arrive before the view exists, so isViewInitiated keeps initData from touching
     * unbound views; onActivityCreated then handles that case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if(isVisibleToUser && !isDataInitiated && isViewInitiated) {
            initData();
        }
    }

    /**
     * The tabs are added before initEvent registers the tab listener, so the automatic selection
     * of the first tab fires no listener, and initTabs styles it by hand.
     */
    private void initview(){
        initTabs();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
            countDownCenter = new com.bridaro.cps.shoping.FloorCountDownLib.Center(1000, false);
            myAdapter = new ListAdapter(getActivity(), countDownCenter);
            recyclerView.setAdapter(myAdapter);
            // The center is created once per view and shared by the adapter and the RecyclerView;
            // onDestroyView removes its observers.
            countDownCenter.bindRecyclerView(recyclerView);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                // The page advances before the request and is stepped back when the next page
                // comes back empty or fails.
                page++;
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to page 1 makes the response replace the list rather than append to
                // it.
                page = 1;
                initData();
            }
        });

    }

    private void initTabs() {
        // The labels mean overall, price and commission ratio. SwitchCouponSales and
        // onTabUnselected match on this text, so they must change together with it.
        String[] tabs = new String[]{"综合","价格","佣金比例"};
        for (int i = 0; i <tabs.length; i++) {

            // Each tab uses a custom view that carries its TabViewHolder as a tag; the tab
            // listeners read the holder back from that tag.
            View v = getLayoutInflater().inflate(R.layout.item_tab_view, null);
            TabViewHolder holder = new TabViewHolder(v);
            v.setTag(holder);
            holder.tv.setText(tabs[i]);
            // The first tab starts bold with no arrow, the third shows the popup icon, and the
            // second keeps the icon from its layout.
            if(i == 0){
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.im.setVisibility(View.GONE);
            }else {
                if(i == 2) holder.im.setImageResource(R.mipmap.icon_hiddenlist);
            }

            tablayout.addTab(tablayout.newTab().setCustomView(v));
        }
    }

    /**
     * Requests one page with the current page, page size 10, sort field and direction, plus the
     * user id from CacheInfo. getArguments() must hold "categoryId", because with no arguments at
     * all this call throws.
     */
    private void initData() {
        RetrofitFactory.getInstence().API()
                .getJdsecGoods("0","", "", getArguments().getString("categoryId"), "", "", CacheInfo.getUserID(getActivity()),
                        page + "", 10 + "",sortName,sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JdsecGoodsBean>(getActivity()) {
                    // Runs on the main thread because of observeOn, so the views and the adapter
                    // can be touched here.
                    @Override
                    protected void onSuccees(BaseEntity<JdsecGoodsBean> t) throws Exception {
                        // A null or empty list clears the list on page 1 and otherwise steps the page
                        // back, after the refresh and load-more indicators are finished and before
                        // isDataInitiated is set.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        if (t == null || t.getData() == null || t.getData().getDatas() == null||t.getData().getDatas().size() == 0) {
                            if (page == 1) {
                                mList.clear();
                                myAdapter.setDatas(new ArrayList<JdsecGoodsBean.DatasBean>());
                            } else {
                                page--;
                            }
                            return;
                        }
                        if (t.getData() != null && t.getData().getDatas().size() == 0) {
                        }

                        // A first page clears the old row views and the list, installs the new
                        // data and scrolls both the list and the outer scroll view back to the
                        // top.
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
                        // The lazy-load guard is only closed here, after data was actually shown.
                        isDataInitiated = true;
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // Only pages above 1 are stepped back, so page never falls below 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void initEvent() {
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Each selection resets the arrow tag to true (descending). The tag has to exist
                // before onTabReselected or SwitchCouponSales casts it. Tab 0 never reads it,
                // because its arrow is GONE and its sort case ignores the tag.
                holder.im.setTag(true);
                // The commission tab opens the popup instead of sorting directly; the sort is
                // chosen inside the popup.
                if(tab.getPosition() == 2){
                    SwitchCommission();
                }else {
                    holder.im.setImageResource(R.mipmap.icon_downsorting);
                    SwitchCouponSales(holder);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                holder.tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Unselecting restores the idle icon by label: the popup icon for commission, the
                // unsorted arrow for the others.
                if(holder.tv.getText().toString().equals("佣金比例"))
                    holder.im.setImageResource(R.mipmap.icon_hiddenlist);
                else
                    holder.im.setImageResource(R.mipmap.icon_unsorting);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TabViewHolder holder = (TabViewHolder) tab.getCustomView().getTag();
                if(tab.getPosition() == 2){
                    SwitchCommission();
                }else{
                    // Reselecting flips the direction: a true tag shows the up arrow and becomes
                    // false, which SwitchCouponSales maps to "asc"; the next reselect goes back to
                    // "desc".
                    if(holder.im.getVisibility() == View.VISIBLE){
                        boolean sortType = (boolean) holder.im.getTag();
                        if(sortType){
                            holder.im.setImageResource(R.mipmap.icon_upsorting);
                            holder.im.setTag(false);
                        }else {
                            holder.im.setImageResource(R.mipmap.icon_downsorting);
                            holder.im.setTag(true);
                        }
                    }
                    SwitchCouponSales(holder);
                }

            }
        });

    }

    /**
     * Shows the popup full-width under the tab bar with a darkened background; passing this as the
     * listener routes its setup to getChildView.
     */
    private void SwitchCommission() {
        CommonPopWindow.newBuilder().setView(R.layout.popu_jd_sec_commission_select)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundDarkEnable(true) // 设置PopupWindow背景窗口变暗
                .setViewOnClickListener(this)
                .build(getActivity())
                .showAsDown(tablayout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // countDownCenter is created in initview, so it is set whenever a view was created.
        countDownCenter.deleteObservers();
    }

    /**
     * Cancels and purges mTimer and drops it; a second call does nothing because the field is then
     * null.
     */
    public void destroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * Maps the tab label to a sort. "价格" uses seckillPrice, descending when the arrow tag is true
     * and ascending when false; a label with no case leaves the sort unchanged. The list then
     * always reloads from page 1.
     */
    private void SwitchCouponSales(TabViewHolder holder) {
        switch (holder.tv.getText().toString()) {
            case "综合":
                sortName="";
                sort="desc";
                break;
            case "价格":
                boolean sortType=(boolean) holder.im.getTag();
                if(sortType){
                    sortName="seckillPrice";
                    sort="desc";
                }else{
                    sortName="seckillPrice";
                    sort="asc";
                }
                break;
        }
        page = 1;
        initData();
    }

    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int mLayoutResId) {
        switch (mLayoutResId){
            case R.layout.popu_jd_sec_commission_select:

                    final RadioButton proportionDescending = view.findViewById(R.id.proportion_descending);
                    final RadioButton descendingOrder = view.findViewById(R.id.descending_order);
                    View viewAlpha = view.findViewById(R.id.view_alpha);
                    // When the current sort is not commissionShare, neither option is marked.
                    if(sortName.equals("commissionShare") && sort.equals("desc")){
                        proportionDescending.setSelected(true);
                        descendingOrder.setSelected(false);
                    }else if(sortName.equals("commissionShare") && sort.equals("asc")){
                        descendingOrder.setSelected(true);
                        proportionDescending.setSelected(false);
                    }

                final RadioButton finalProportionDescending = proportionDescending;
                // Uses the third tab's holder so the tab icon shows which commission direction was
                // picked.
                TabLayout.Tab layout = tablayout.getTabAt(2);
                final TabViewHolder holder =(TabViewHolder) layout.getCustomView().getTag();
                proportionDescending.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked2);
                        finalProportionDescending.setSelected(true);
                        descendingOrder.setSelected(false);
                        sortName="commissionShare";
                        sort="desc";
                        page =1;
                        mPopupWindow.dismiss();
                        initData();
                    }
                });
                descendingOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.im.setImageResource(R.mipmap.icon_hiddenlist_clicked1);
                        descendingOrder.setSelected(true);
                        finalProportionDescending.setSelected(false);
                        sortName="commissionShare";
                        sort="asc";
                        page=1;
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

        }
    }


    /**
     * Holds the label and arrow views of one custom tab view.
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
     * Quick adapter for one goods row: it shows image, name, estimated commission and both prices,
     * and its buy button opens the detail screen.
     */
    class JdSeckilleAdapter extends BaseQuickAdapter<JdsecGoodsBean.DatasBean, BaseViewHolder> {
        private SparseArray<CountDownTimer> countDownMap;

        public JdSeckilleAdapter(int layoutResId, List data) {
            super(layoutResId, data);
            this.countDownMap = new SparseArray<>();
        }

        @Override
        protected void convert(BaseViewHolder helper, final JdsecGoodsBean.DatasBean item) {
            // The image is loaded only when an icon URL is present, with rounded corners and a
            // placeholder.
            if (!TextUtils.isEmpty(item.getOutIcon())) {
                Glide.with(mContext).load(item.getOutIcon())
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
            // setFlags replaces the paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            tv_discountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线
            TextView tv_gobuy = helper.getView(R.id.tv_gobuy);
            tv_gobuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), JdGoodsDetailActivity.class);
                    // The item id goes under INTENT_JD_ITEMID, the key JdGoodsDetailActivity is
                    // started with here.
                    intent.putExtra(INTENT_JD_ITEMID, item.getItemId());
                    startActivity(intent);
                }
            });
        }
    }

    // 收到消息3后每秒刷新一次倒计时
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each message 3 adds another task to timer, first run after 1000 ms and then
                // every 1000 ms; it switches to the UI thread to call setAdapterData(mList).
                case 3:
                    if (timer != null) {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAdapterData(mList);
                                    }
                                });
                            }
                        }, 1000, 1000);
                    }
                    super.handleMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };
}
