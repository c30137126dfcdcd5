/*
 * Shows a paged, pull-to-refresh list of daily share posts, each with share count, title, comment
 * text, age and an image grid. onCreateView wires the refresh layout and the HomeAdapter, then
 * calls initData for page 1. Both pull gestures also call initData, which fetches the current page
 * and, on success, advances the shared page counter. Each row lets the user open a share dialog
 * for the post title or copy the post comment to the clipboard.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.DayShareEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.LogUtil;
import com.bridaro.cps.shoping.utils.Util;
import com.bridaro.cps.shoping.view.custom.FriendsCircleImageLayout;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每日分享
 */
public class DailySharingFragment extends Fragment {

    private TwinklingRefreshLayout refreshlayout;
    private HomeAdapter adapter;
    private View emptylayout;
    private GradientRecycleView recyclerView;
    /**
     * Initial backing list handed to HomeAdapter; after the first successful page, setNewData
     * gives the adapter the response list instead.
     */
    private List<DayShareEntity.DatasBean> mList;
    /**
     * Next page to request; 1 means the next response replaces the list rather than appending to
     * it.
     */
    private int page = 1;
    private int pageSize = 12;
    private TextView tv_copy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_sharing, container,
                false);
        initview(view);
        mList = new ArrayList<>();
        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setEnableRefresh(true);
        // Loading is driven by the refresh layout's pull-up callback, so scrolling to the bottom
        // triggers onLoadMore and fetches the next page.
        refreshlayout.setAutoLoadMore(true);
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to page 1 makes the next success call setNewData, replacing every row
                // instead of appending.
                page = 1;
                initData();
                // Load-more is turned back on so paging can resume after a refresh.
                refreshLayout.setEnableLoadmore(true);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HomeAdapter(R.layout.item_day_share, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // First fetch for page 1, made once the adapter is attached so the result has somewhere to
        // go.
        initData();

        return view;
    }

    private void initview(View view) {
        refreshlayout = view.findViewById(R.id.refreshlayout);
        emptylayout = view.findViewById(R.id.emptylayout);
        recyclerView = view.findViewById(R.id.rlv);
    }


    /**
     * Each call shows its own loading dialog and requests `page` with `pageSize` items; both
     * callbacks dismiss it and end any refresh or load-more gesture.
     */
    private void initData() {
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.setMessage("加载中...");
        dialog.show();
        RetrofitFactory.getInstence()
                .API()
                .getDayShare(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DayShareEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<DayShareEntity> t) throws Exception {
                        // Any successful response hides the empty placeholder, even one with no
                        // items.
                        emptylayout.setVisibility(View.GONE);
                        dialog.dismiss();
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        // Stops paging once the adapter already holds the server total. With total
                        // 30 and size 12, pages 1 to 3 give 12, 24 and 30 rows and leave page at
                        // 4; the next call sees 30 >= 30 and ends without adding.
                        if (page > 1 && adapter.getData().size() >= t.getData().getTotal()) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd();
                            return;
                        }
                        if (page == 1) {
                            adapter.setNewData(t.getData().getDatas());
                        } else {
                            adapter.addData(t.getData().getDatas());
                        }
                        // Advances only after data is applied, so a failed request retries the
                        // same page.
                        page++;
                        adapter.loadMoreComplete();

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure page is left unchanged and the list keeps what it had.
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        dialog.dismiss();
                    }
                });


    }

    /**
     * Binds one sub-item image into its ImageView with Glide.
     */
    class ImageAdapter extends BaseQuickAdapter<DayShareEntity.DatasBean.SubListBean, BaseViewHolder> {

        public ImageAdapter(int layoutResId, @Nullable List<DayShareEntity.DatasBean.SubListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DayShareEntity.DatasBean.SubListBean item) {
            Glide.with(getActivity())
                    .load(item.getImageUrl())
                    .into((ImageView) helper.getView(R.id.image));
        }
    }

    class HomeAdapter extends BaseQuickAdapter<DayShareEntity.DatasBean, BaseViewHolder> {
        public HomeAdapter(int layoutResId, @Nullable List<DayShareEntity.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DayShareEntity.DatasBean item) {
            // The `+ ""` makes the count a String, so setText uses it as text rather than as a
            // resource id.
            helper.setText(R.id.item_tv_ds_shar_count, item.getSharenum() + "");
            final TextView ts = helper.getView(R.id.item_tv_ds_shar_count);
            // The title is stored on the view, so the listener reads the value of the row
            // currently bound to this recycled view.
            ts.setTag(item.getTitle());
            // Opens the share dialog with the app name plus "APP" as title and this row's title as
            // content. The share link carries the cached user's recommend code.
            ts.setOnClickListener(v -> {
                Bundle args = new Bundle();
                LogUtil.i("码头分享推荐code=" + CacheInfo.getUserInfoFromCache(getActivity()).getRecommendCode());
                args.putString("title", getString(R.string.app_name) + "APP");
                args.putString("content", (String) v.getTag());
                args.putString("iconUrl", "https://images.example/share_icon.png");
                args.putString("shareUrl", "http://share.example/app/other/recommend?recommend=" + CacheInfo.getUserInfoFromCache(getActivity()).getRecommendCode());
                ShareDialogs.newInstance(getActivity(), args, null).show(getChildFragmentManager(), "shareApp");
            });
            helper.setText(R.id.item_tv_ds_content, item.getTitle());
            helper.setText(R.id.item_tv_ds_copy_content, item.getComment());
            // Passes the create time and a date-time pattern to Util.timeDifference and shows the
            // result as the post's age.
            helper.setText(R.id.item_tv_ds_time, Util.timeDifference(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            FriendsCircleImageLayout imageLayout = helper.getView(R.id.item_rlv_ds_img);
            // The grid layout receives the post's sub-list and renders its images.
            imageLayout.setImageUrls(item.getSubList());
            final TextView tv = helper.getView(R.id.tv_copy);
            // Tagging the comment keeps the copy action tied to the currently bound row, as with
            // the share button.
            tv.setTag(item.getComment());
            tv.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copying happens only when cached user info exists; otherwise the tap does
                // nothing and no toast appears.
                if (CacheInfo.getUserInfoFromCache(getActivity()) != null) {
                    cm.setText(v.getTag() + "");
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
