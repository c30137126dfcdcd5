/*
 * Displays a paged vertical list of SchoolEntity.DatasBean entries from getSchools, 12 per page,
 * using the id (default 3) and TYPE (default 0) arguments. A TwinklingRefreshLayout drives
 * loading: pull-to-refresh and onResume reset page to 1, while load-more reuses the current page.
 * initData shows a new LoadingDialog for each request, replaces the data for page 1 or appends it
 * for later pages, and then advances page. Tapping a row's share count opens a ShareDialogs whose
 * content is that item's comment.
 */
package com.bridaro.cps.shoping.view.fragment;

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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.SchoolEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.bridaro.cps.shoping.view.custom.LoadingDialog;
import com.bridaro.cps.shoping.view.dialog.ShareDialogs;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolsFragment extends Fragment {

    private TwinklingRefreshLayout refreshlayout;
    private View emptylayout;
    private GradientRecycleView recyclerView;
    private int id;
    /**
     * The next page to request. initData advances it after each response it shows, so the
     * load-more callback never changes it itself.
     */
    private int page = 1;
    private int pageSize = 12;
    private HomeAdapter adapter;
    private List<SchoolEntity.DatasBean> mList;
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_sharing, container, false);
        id = getArguments().getInt("id", 3);
        type = getArguments().getInt("TYPE",0);
        // Must run before refreshlayout and recyclerView are used below.
        initview(view);
        mList = new ArrayList<>();
        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setEnableRefresh(true);
        refreshlayout.setAutoLoadMore(true);
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                initData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting to page 1 makes initData call setNewData instead of addData. Load-more
                // is re-enabled as soon as the request starts, not when it returns.
                page = 1;
                initData();
                refreshLayout.setEnableLoadmore(true);
            }
        });
        LinearLayoutManager mBannerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mBannerLayoutManager);
        adapter = new HomeAdapter(R.layout.item_day_school, mList);
        adapter.openLoadAnimation();
        adapter.setUpFetchEnable(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and replaces the list. onCreateView never loads data itself,
        // so the first data also arrives here.
        page = 1;
        initData();
    }

    private void initview(View view) {
        refreshlayout = view.findViewById(R.id.refreshlayout);
        emptylayout = view.findViewById(R.id.emptylayout);
        recyclerView = view.findViewById(R.id.rlv);
    }

    private void initData() {
        // A new dialog is made for each call, and each callback dismisses its own instance through
        // this final reference.
        final LoadingDialog dialog = new LoadingDialog(getActivity());
        dialog.setMessage("加载中...");
        dialog.show();
        RetrofitFactory.getInstence().API().getSchools(id,type,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SchoolEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<SchoolEntity> t) throws Exception {
                        // The empty layout is hidden on any success, even when the returned list
                        // is empty.
                        emptylayout.setVisibility(View.GONE);
                        dialog.dismiss();
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        // On later pages compares the adapter's loaded size, not the response,
                        // against the total. Once it is reached, the response is not shown and
                        // load-more ends; a total of 0 shows nothing. Null data throws here.
                        if (page > 1 && adapter.getData().size() >= t.getData().getTotal()) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd();
                        } else {
                            if (page == 1) {
                                adapter.setNewData(t.getData().getDatas());
                            } else {
                                adapter.addData(t.getData().getDatas());
                            }
                            // Worked example with a total of 30: page 1 shows 12 items and page
                            // becomes 2, then 24 items and page 3, then 30 items and page 4. The
                            // next load-more finds 30 >= 30 and ends.
                            page++;
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure neither page nor the data changes, so the next load-more
                        // retries the same page.
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Binds each entry from item_day_school: its comment, image, creation time and share count.
     */
    class HomeAdapter extends BaseQuickAdapter<SchoolEntity.DatasBean,BaseViewHolder> {

        public HomeAdapter(int layoutResId, @Nullable List<SchoolEntity.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolEntity.DatasBean item) {
            helper.setText(R.id.item_tv_ds_content,""+item.getComment());
            Glide.with(getActivity()).load(item.getImageUrl())
                    .into((ImageView) helper.getView(R.id.item_rlv_ds_img));
            helper.setText(R.id.item_tv_ds_time,""+item.getCreateTime());
            helper.setText(R.id.item_tv_ds_shar_count,""+item.getSharenum());
            TextView ts = helper.getView(R.id.item_tv_ds_shar_count);
            // The comment is stored as the view's tag, so the click handler reads the text of the
            // currently bound item even after the row view is reused.
            ts.setTag(item.getComment());
            ts.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putString("title", getString(R.string.app_name));
                args.putString("content",v.getTag().toString());
                args.putString("iconUrl", "https://thumbnail.example/share_icon.jpg");
                // The share link carries the cached user's recommend code, read when the tap
                // happens.
                args.putString("shareUrl", "http://app.example/share/other/recommend?recommend="+
                        CacheInfo.getUserInfoFromCache(getActivity()).getRecommendCode());
                ShareDialogs dialogs = ShareDialogs.newInstance(getActivity(), args, null);
                // The dialog uses the child fragment manager with the tag "shareApp", so it
                // belongs to this fragment.
                dialogs.show(getChildFragmentManager(), "shareApp");
            });
        }
    }
}
