/*
 * Shows a pull-to-refresh, paged list of goods under an auto-playing image banner, and opens
 * search, detail, share, pay or login screens from taps. initview wires the views, then initDate
 * starts two Retrofit/RxJava requests: GetDate fetches one page of 12 goods and getBanner fetches
 * the banner entries. Both run on the io scheduler and deliver on the main thread, where the
 * adapter's setNewData or addData updates its own list and the fragment's mList together. The page
 * field is shared state: a refresh resets it to 1, each merged page advances it, and a load-more
 * fetches whatever page it holds.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.SelfListModel;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.GlideRoundCornersTransUtils;
import com.bridaro.cps.shoping.utils.UserInfoUtils;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.LoginActivity;
import com.bridaro.cps.shoping.view.activity.PayActivity;
import com.bridaro.cps.shoping.view.activity.SearchMainActivity;
import com.bridaro.cps.shoping.view.activity.ShareComissionActivity;
import com.bridaro.cps.shoping.view.activity.WebSecondActivity;
import com.bridaro.cps.shoping.view.custom.GlideImageLoader;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TerminalOperationFragment extends Fragment {


    /**
     * Lives in the list's header view rather than in the fragment layout, so it scrolls away with
     * the rows.
     */
    private Banner fragmentHomeBanner;
    private TextView tv_search;
    private ListView rlv;
    private TwinklingRefreshLayout refreshlayout;

    public TerminalOperationFragment() {
    }

    /**
     * Next page to request, starting at 1; reset by pull-to-refresh and advanced only after a page
     * has been merged into the list.
     */
    private int page = 1;

    /**
     * Kept in the same order and length as the adapter's rows by setNewData and addData; item
     * clicks and the share button index into it, and GetDate compares its size with the server
     * total.
     */
    private List<SelfListModel.DatasBean> mList = new ArrayList<>();
    private HomeAdapter homeAdapter;
    Button mButton2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminal_operation, container, false);
        initview(view);
        return view;
    }

    public static TerminalOperationFragment newInstance() {
        return new TerminalOperationFragment();
    }

    private void initview(View view) {
        tv_search = view.findViewById(R.id.tv_search);
        rlv = view.findViewById(R.id.rlv);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        mButton2 = view.findViewById(R.id.button2);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchMainActivity.class));
            }
        });
        // Inflated without a parent because ListView lays out header views itself. Adding it
        // before setAdapter keeps this working on older ListView versions that reject headers
        // added after an adapter is set.
        View v = View.inflate(getContext(), R.layout.header_layout, null);
        fragmentHomeBanner = v.findViewById(R.id.fragment_home_banner);
        rlv.addHeaderView(v);
        // Passing null makes the adapter start with its own empty list, filled later by GetDate.
        homeAdapter = new HomeAdapter(getContext(), null);
        rlv.setAdapter(homeAdapter);

        rlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position 0 is the banner header
                if (position >= 1 && position - 1 < mList.size()) {
                    // The header shifts every row down by one, so tapping the first goods row
                    // gives position 1 and reads mList index 0.
                    SelfListModel.DatasBean baseEntity = mList.get(position - 1);
                    if (baseEntity != null) {
                        Log.d("TAG", "onItemClick: ssssss" + baseEntity.getId()+"====="+baseEntity.getIconUrl());
                        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                        intent.putExtra("id", baseEntity.getId());
                        intent.putExtra("url", baseEntity.getIconUrl());
                        intent.putExtra("TYPE", 7);
                        startActivity(intent);
                    }

                }
            }
        });
        fragmentHomeBanner.setImageLoader(new GlideImageLoader());
        fragmentHomeBanner.isAutoPlay(true);
        // Delay between automatic slides, in milliseconds.
        fragmentHomeBanner.setDelayTime(3000);
        fragmentHomeBanner.setIndicatorGravity(6);


        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setEnableRefresh(true);
        // Lets the layout begin a load-more by itself when the list is scrolled to the bottom,
        // which lands in onLoadMore below.
        refreshlayout.setAutoLoadMore(true);
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                //加载下一页数据
                GetDate();

            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to 1 makes the next GetDate replace the rows through setNewData
                // instead of appending.
                page = 1;
                // Clearing the banner URLs first stops the fresh getBanner result from being
                // appended after the old images.
                list1.clear();
                initDate();
                refreshLayout.setEnableLoadmore(true);
            }
        });
        // First load when the view is built; it also runs again each time the fragment's view is
        // recreated.
        initDate();
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The int is autoboxed, so the event is posted as an Integer on the default
                // EventBus.
                EventBus.getDefault().post(196);

            }
        });

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The two requests are independent and their callbacks may arrive in either order.
     */
    private void initDate() {
        GetDate();
        getBanner();
    }

    /**
     * Requests page number page with a page size of 12 for the user ID read from CacheInfo.
     */
    private void GetDate() {
        RetrofitFactory
                .getInstence()
                .API()
                .GetSelfList(CacheInfo.getUserID(getContext()), page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SelfListModel>(getContext()) {

                @Override
                protected void onSuccees(BaseEntity<SelfListModel> t) throws Exception {
                    // The same callback serves both pull-to-refresh and load-more, so both
                    // indicators are stopped whichever one started it.
                    refreshlayout.finishRefreshing();
                    refreshlayout.finishLoadmore();
                    // After page 1, compares the items already held with the server total before merging.
                    // Example: with a total of 30, pages of 12, 12 and 6 bring mList to 30, so the
                    // next load-more only shows the toast and page stays 4.
                    if(page != 1 && mList.size() >= t.getData().getTotal()){
                        Toast.makeText(mContext,"已经最后一页",Toast.LENGTH_SHORT).show();
                    }else{
                        // Page 1 replaces everything; later pages are appended to both adapter
                        // data and mList.
                        if (page == 1) {
                            homeAdapter.setNewData(t.getData().getDatas());
                        } else {
                            homeAdapter.addData(t.getData().getDatas());
                        }
                        // Advancing only on a merged page means a failed or empty-handed request
                        // leaves page unchanged, so the next load-more retries the same page.
                        page++;
                    }
                }

                @Override
                protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    // On failure the list and page are left as they were; only the loading
                    // indicators are stopped.
                    refreshlayout.finishRefreshing();
                    refreshlayout.finishLoadmore();
                }
            });


    }

    /**
     * Banner image URLs in display order; only onRefresh clears it, and each getBanner success
     * appends to it.
     */
    List<String> list1 = new ArrayList<>();

    private void getBanner() {
        RetrofitFactory
                .getInstence()
                .API()
                .getBanner(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<BannerEntity>> t) throws Exception {

                        // URLs are added in response order, and OnBannerClick below looks up the
                        // tapped entry in t.getData() by the same position.
                        for (BannerEntity bannerEntity : t.getData()) {
                            list1.add(bannerEntity.getImageUrl());
                        }
                        fragmentHomeBanner.setImages(list1);
                       fragmentHomeBanner.setOnBannerListener(new OnBannerListener() {
                           @Override
                           public void OnBannerClick(int position) {
                               // URL type 1 opens a web page with the entry's title and target,
                               // type 3 opens goods detail with its id and image; any other type
                               // ignores the tap.
                               if (t.getData().get(position).getUrlType() == 1) {
                                   Intent intent = new Intent(getActivity(), WebSecondActivity.class);
                                   intent.putExtra("title", t.getData().get(position).getTitle());
                                   intent.putExtra("url", t.getData().get(position).getTarget());
                                   startActivity(intent);
                               } else if (t.getData().get(position).getUrlType() == 3) {
                                   Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                                   intent.putExtra("id", t.getData().get(position).getId());
                                   intent.putExtra("url", t.getData().get(position).getImageUrl());
                                   startActivity(intent);
                               }
                           }
                       });
                       // Called after images and listener are set, so the banner builds its slides
                       // from the current list1 and begins auto-play.
                       fragmentHomeBanner.start();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });


    }

    /**
     * An inner class so it can reach the fragment's mList, getActivity and startActivity. It is
     * also the click listener for every row's share and buy buttons, telling them apart by view id
     * and finding the row from the view's tag.
     */
    class HomeAdapter extends BaseAdapter implements View.OnClickListener {
        Context context;
        List<SelfListModel.DatasBean> data;
        LayoutInflater inflater;

        /**
         * A null list is replaced with an empty one, so data is never null afterwards.
         */
        public HomeAdapter(Context context, List<SelfListModel.DatasBean> data) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            if (data != null) {
                this.data = data;
            } else {
                this.data = new ArrayList<SelfListModel.DatasBean>();
            }

        }

        /**
         * How many items are in the data set represented by this Adapter.
         *
         * @return Count of items.
         */
        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        /**
         * Get the data item associated with the specified position in the data set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Object getItem(int position) {
            // Returns null for a position at or past the end instead of throwing.
            return data.size() <= position ? null : data.get(position);
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item whose row id we want.
         */
        @Override
        public long getItemId(int position) {
            // Row id is the position itself, so ids are not stable across data changes.
            return position;
        }

        /**
         * Inflates a row only when there is no recycled view; the holder cached in the view's tag
         * saves the lookups, and every field is rebound on each call because a recycled row still
         * shows the old item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View current = convertView;
            if (current == null) {
                current = inflater.inflate(R.layout.selflistitem_layout, parent, false);
                holder = new ViewHolder(current);
                current.setTag(holder);
            } else {
                holder = (ViewHolder) current.getTag();
            }
            Glide
                    .with(context)
                    .load(data.get(position).getIconUrl())
                    .bitmapTransform(new GlideRoundCornersTransUtils(context, 10, GlideRoundCornersTransUtils.CornerType.TOP))
                    .into(holder.headerimg);
            // Missing values fall back to an empty title, a price of "0.00" and a commission label
            // of 0.00.
            holder.title.setText(data.get(position).getName() != null ? data.get(position).getName() : "");
            holder.price.setText(data.get(position).getDiscountPrice() != null ? data.get(position).getDiscountPrice() : "0.00");
            holder.tv_commision.setText(data.get(position).getMineCommision() != null ? "预估佣金  ￥" + data.get(position).getMineCommision() : "预估佣金  ￥0.00");
            holder.sellnum.setText("已售" + data.get(position).getSellNum() + "件");
            holder.share_tv.setOnClickListener(this);
            // The tag is reset on each bind because a recycled button still carries the previous
            // row's index; onClick reads it back.
            holder.share_tv.setTag(position);
            holder.buy_tv.setOnClickListener(this);
            holder.buy_tv.setTag(position);
            return current;
        }

        @Override
        public void onClick(View v) {
            // The tag holds the row index within data, which does not count the banner header.
            int p = (int) v.getTag();
            switch (v.getId()) {
                case R.id.share_tv:
                    // Without a login the user gets a toast and is sent to LoginActivity instead
                    // of the share screen; the buy branch follows the same rule.
                    if (UserInfoUtils.isSharedLogin(getActivity())) {
                        Intent intent = new Intent(getActivity(), ShareComissionActivity.class);
                        intent.putExtra("id", mList.get(p).getId());
                        intent.putExtra("url", mList.get(p).getIconUrl());
                        intent.putExtra("TYPE", 2);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.buy_tv:
                    if (UserInfoUtils.isSharedLogin(getActivity())) {
                        Intent intent1 = new Intent(getActivity(), PayActivity.class);
                        intent1.putExtra("id", data.get(p).getId());
                        startActivity(intent1);
                    } else {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
            }
        }

        /**
         * Clears and refills data and mList together so they stay in step; a null list leaves both
         * untouched and shows the old rows.
         */
        public void setNewData(List<SelfListModel.DatasBean> datas) {
            if (datas != null) {
                data.clear();
                mList.clear();
                data.addAll(datas);
                mList.addAll(datas);
                notifyDataSetChanged();
            }
        }

        /**
         * Appends to both lists; null input is ignored without a redraw.
         */
        public void addData(List<SelfListModel.DatasBean> datas) {

            if (datas != null) {
                data.addAll(datas);
                mList.addAll(datas);
                notifyDataSetChanged();
            }
        }


        class ViewHolder {
            ImageView headerimg;
            TextView title, price, sellnum, tv_commision;
            TextView share_tv;
            TextView buy_tv;

            public ViewHolder(View convertView) {
                headerimg = convertView.findViewById(R.id.big_img);
                title = convertView.findViewById(R.id.title);
                price = convertView.findViewById(R.id.price);
                tv_commision = convertView.findViewById(R.id.tv_commision);
                sellnum = convertView.findViewById(R.id.sellnum);
                share_tv = convertView.findViewById(R.id.share_tv);
                buy_tv = convertView.findViewById(R.id.buy_tv);
            }
        }
    }

}
