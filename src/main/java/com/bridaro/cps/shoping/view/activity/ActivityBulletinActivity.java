/*
 * Shows a paged list of activity announcements in one column and appends more entries as the user
 * scrolls. getData requests the current page, hands the entries to the adapter and advances page,
 * and the adapter's load-more listener calls it again. HomeAdapter draws each entry with an
 * overlay for expired ones. Tapping an entry opens its url in WebSecondActivity, unless it has
 * expired, in which case a toast is shown.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.ActivityMessageEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.CacheInfo;
import com.bridaro.cps.shoping.utils.GlideRoundCornersTransUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityBulletinActivity extends BaseActivity {


    @Bind(R.id.recy_activitybulletin)
    RecyclerView recyActivitybulletin;
    private HomeAdapter homeAdapter;
    /**
     * This list is handed to the adapter, and the click handler reads it by position, so it must
     * stay the adapter's data list.
     */
    private List<ActivityMessageEntity.DatasBean> mList = new ArrayList<>();
    /**
     * Starts at 1 and is advanced only after a page has been appended. A failure leaves it
     * unchanged, so the next request asks for the same page again.
     */
    private int page = 1;
    private String title;


    @Override
    public int bindLayout() {
        return R.layout.activity_bulletin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("活动公告");
        // initView must run first because initData and initEvent both use homeAdapter, which it
        // creates.
        initView();
        initData();
        initEvent();

    }


    private void initView() {
        // A GridLayoutManager with a span count of 1 lays entries out as a single column.
        recyActivitybulletin.setLayoutManager(new GridLayoutManager(this, 1));
        homeAdapter = new HomeAdapter(R.layout.activity_bulletin_item, mList);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        recyActivitybulletin.setAdapter(homeAdapter);
        homeAdapter.bindToRecyclerView(recyActivitybulletin);
        // Called after bindToRecyclerView, which gives the adapter the RecyclerView it needs to
        // inflate the empty view from a layout id.
        homeAdapter.setEmptyView(R.layout.view_empty);

    }


    private void initData() {
        getData();
    }


    public void getData() {
        RetrofitFactory.getInstence()
                .API()
                .getActivityMsgs(1, "", page, 6, CacheInfo.getUserID(this),103)
                .subscribeOn(Schedulers.io())               //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new BaseObserver<ActivityMessageEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<ActivityMessageEntity> t) throws Exception {

                        // With 6 entries per page and a total of 14, pages add 6, 12 and then 14
                        // entries. The next request sees 14 >= 14, ends loading and discards the
                        // response.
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
                        // Marks the load-more footer as failed instead of complete.
                        homeAdapter.loadMoreFail();
                    }
                });
    }

    private void initEvent() {
        // Scrolling to the end calls getData again, which requests whatever page currently holds.
        homeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recyActivitybulletin);
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Expired entries only show a toast, and their url is never opened.
                if (mList.get(position).isExpired() == true) {
                    Toast.makeText(ActivityBulletinActivity.this, "活动已结束", Toast.LENGTH_SHORT).show();

                } else {

                    ActivityMessageEntity.DatasBean menuEntity = homeAdapter.getItem(position);
                    Intent intent_seek = new Intent(ActivityBulletinActivity.this, WebSecondActivity.class);
                    intent_seek.putExtra("title", menuEntity.getTitle());
                    intent_seek.putExtra("url", menuEntity.getUrl());
                    startActivity(intent_seek);
                }

            }
        });

    }


    class HomeAdapter extends BaseQuickAdapter<ActivityMessageEntity.DatasBean, BaseViewHolder> {
        public HomeAdapter(int layoutResId, List<ActivityMessageEntity.DatasBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, ActivityMessageEntity.DatasBean item) {

            // Both branches set the overlay's visibility because item views are reused for other
            // entries.
            if (item.isExpired() == true) {
                helper.getView(R.id.rlt_expired).setVisibility(View.VISIBLE);
            } else {

                helper.getView(R.id.rlt_expired).setVisibility(View.GONE);
            }

            helper.setText(R.id.tv_createTime, item.getCreateTime());
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getContent());


            //圆角矩形
            Glide
                    .with(ActivityBulletinActivity.this)
                    .load(item.getImageUrl())
                    .bitmapTransform(new GlideRoundCornersTransUtils(ActivityBulletinActivity.this, DensityUtil.dip2px(10), GlideRoundCornersTransUtils.CornerType.TOP))
                    .into((ImageView) helper.getView(R.id.iv_activity_Bulletin));


        }
    }


}
