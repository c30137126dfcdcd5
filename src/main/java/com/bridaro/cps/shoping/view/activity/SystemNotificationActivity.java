/*
 * Lists system notifications page by page. onCreate sets the title, builds the list and adapter,
 * fetches the first page, and registers a load-more listener that fetches the next page. Each
 * successful response either appends its items and advances page, or, once the loaded count
 * reaches the server's total, marks loading finished. HomeAdapter fills each row with the time,
 * title and content.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.MessageEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemNotificationActivity extends BaseActivity {
    @Bind(R.id.recy_systemnotification)
    RecyclerView recySystemnotification;
    /**
     * Handed to the adapter as its data; the end check compares its size with the server's total.
     */
    private List<MessageEntity.DatasBean> mList = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private String title;
    /**
     * One-based page number, advanced only after a page is appended, so a failed request retries
     * the same page.
     */
    private int page = 1;
    @Override
    public int bindLayout() {
        return R.layout.activity_system_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("系统通知");
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        recySystemnotification.setLayoutManager(new GridLayoutManager(this, 1));
        homeAdapter = new HomeAdapter(R.layout.noticeof_system_item, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        recySystemnotification.setAdapter(homeAdapter);
        homeAdapter.bindToRecyclerView(recySystemnotification);
        // setEmptyView with a layout id uses the bound RecyclerView, so it comes after
        // bindToRecyclerView.
        homeAdapter.setEmptyView(R.layout.view_empty);
    }

    private void initData() {
        getData();
    }

    public void getData(){
        // Requests six items per page for the stored user id.
        RetrofitFactory.getInstence().API().getMsgs("",page, 6,CacheInfo.getUserID(this), 102)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MessageEntity>(SystemNotificationActivity.this) {
                    @Override
                    protected void onSuccees(BaseEntity<MessageEntity> t) throws Exception {
                        // Checked before adding: with a total of 14, pages of 6, 6 and 2 bring the
                        // list to 14, and the next request then ends loading.
                        if (mList.size() >= t.getData().getTotal()) {
                            homeAdapter.loadMoreEnd();
                        } else {
                            homeAdapter.addData(t.getData().getDatas());
                            homeAdapter.loadMoreComplete();
                            page++;
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Loading is marked failed, so more is requested again only when the row
                        // is tapped. Page is unchanged, so the same page is retried.
                        homeAdapter.loadMoreFail();
                    }
                });
    }

    private void initEvent() {
        // Fires when the list scrolls to its end and fetches the next page.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recySystemnotification);
    }

    /**
     * Binds each notification to one row of noticeof_system_item.
     */
    class HomeAdapter extends BaseQuickAdapter<MessageEntity.DatasBean, BaseViewHolder> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageEntity.DatasBean item) {
            helper.setText(R.id.tv_createtime, item.getCreateTime());
            helper.setText(R.id.tv_tilte, item.getTitle());
            helper.setText(R.id.tv_cotnent, item.getContent());
        }
    }
}
