/*
 * Shows a paged list of tutorials for the category carried in the launching Intent, and opens the
 * one that is tapped. initView builds the adapter over the datas list and points its load-more
 * listener back at initData. initData requests page number page, 10 items at a time, and then
 * replaces the list, appends to it or ends loading. The page counter and the adapter's list are
 * the state shared by the first load and every later load-more call. Tapping a row first fetches
 * that tutorial's details by id, and only then picks which screen to open.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BusinessIndexBean;
import com.bridaro.cps.shoping.model.entity.SchoolWordEntity;
import com.bridaro.cps.shoping.model.entity.WordEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新人推荐列表
 */
public class NewUserRecommendListActivity extends BaseActivity {

    @Bind(R.id.recy_newuserrecommendlist)
    RecyclerView recyNewuserrecommendlist;
    private NewUserRecommendListAdapter newUserRecommendListAdapter;
    /**
     * Handed to the adapter at construction; the adapter's current list size is compared with the
     * server total on each page result to decide when paging stops.
     */
    private List<SchoolWordEntity.DatasBean> datas = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 so that the first response replaces the list, and it
     * goes up by one only after a page whose data was applied, never after a failure.
     */
    private int page = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_new_user_recommend_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must build the adapter before initData and initEvent run, because the response
        // callback and the click setup both use it.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        getToolbarTitle().setText("教程");
        newUserRecommendListAdapter = new NewUserRecommendListAdapter(R.layout.item_newuserrecommendlist, datas);
        newUserRecommendListAdapter.openLoadAnimation();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyNewuserrecommendlist.setLayoutManager(linearLayoutManager);
        recyNewuserrecommendlist.setAdapter(newUserRecommendListAdapter);
        // Each load-more request runs initData again with the current page value, so scrolling to
        // the end fetches the next page.
        newUserRecommendListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, recyNewuserrecommendlist);
    }

    //获取业务Code
    private void initData() {
        // The extra is read again on every call; without it no request is made and the list stays
        // empty.
        BusinessIndexBean businessIndexBean = (BusinessIndexBean) getIntent().getSerializableExtra("BusinessIndexBean");
        if (businessIndexBean != null) {
            //资源专区列表
            RetrofitFactory.getInstence().API().getSchoolTypeWord(businessIndexBean.getCategory(), page, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<SchoolWordEntity>(this) {
                        @Override
                        protected void onSuccees(BaseEntity<SchoolWordEntity> t) throws Exception {
                            // The size check runs before this page's data is added. For example,
                            // with a total of 25, pages 1 to 3 bring 10, 10 and 5 items, all are
                            // added and page becomes 4; the next load-more then finds 25 >= 25,
                            // ignores that response and ends loading.
                            if (newUserRecommendListAdapter.getData().size() >= t.getData().getTotal()) {
                                newUserRecommendListAdapter.loadMoreComplete();
                                newUserRecommendListAdapter.loadMoreEnd();
                            } else {
                                if (page == 1) {
                                    // The first page replaces whatever the adapter holds, and
                                    // later pages append to it.
                                    newUserRecommendListAdapter.setNewData(t.getData().getDatas());
                                } else {
                                    newUserRecommendListAdapter.addData(t.getData().getDatas());
                                }
                                page++;
                                newUserRecommendListAdapter.loadMoreComplete();
                            }
                            // An empty or missing page also ends loading, even if it was just
                            // applied above, so a server total larger than the real item count
                            // cannot keep load-more running.
                            if (t.getData().getDatas() == null || t.getData().getDatas().size() == 0) {
                                newUserRecommendListAdapter.loadMoreComplete();
                                newUserRecommendListAdapter.loadMoreEnd();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                            // A failed request ends load-more and leaves page unchanged.
                            newUserRecommendListAdapter.loadMoreEnd();
                        }
                    });
        }
    }

    private void initEvent() {
        newUserRecommendListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's current data at the clicked position, and
                // its id drives the detail request.
                SchoolWordEntity.DatasBean bean = (SchoolWordEntity.DatasBean) adapter.getData().get(position);
                //查询教程信息
                RetrofitFactory.getInstence().API().getWord(bean.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<WordEntity>(NewUserRecommendListActivity.this) {
                            @Override
                            protected void onSuccees(BaseEntity<WordEntity> t) throws Exception {
                                // An empty notLink opens the content screen by id. The value "1"
                                // opens the web screen, passing the title and using the content as
                                // its url. Any other value falls back to the content screen.
                                if (TextUtils.isEmpty(t.getData().getNotLink())) {
                                    //内容页
                                    Intent intent = new Intent(NewUserRecommendListActivity.this, ShowWordActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    startActivity(intent);
                                } else if (t.getData().getNotLink().equals("1")) {
                                    Intent intent = new Intent(NewUserRecommendListActivity.this, WharfSchoolwebActivity.class);
                                    intent.putExtra("title", t.getData().getTitle());
                                    intent.putExtra("url", t.getData().getContent());
                                    startActivity(intent);
                                } else {
                                    //内容页
                                    Intent intent = new Intent(NewUserRecommendListActivity.this, ShowWordActivity.class);
                                    intent.putExtra("id", bean.getId());
                                    startActivity(intent);
                                }
                            }

                            // A failed detail request is ignored, so the tap opens nothing.
                            @Override
                            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                            }
                        });
            }
        });
    }

    /**
     * Renders one tutorial row from a DatasBean, using the row layout that initView passes in.
     */
    class NewUserRecommendListAdapter extends BaseQuickAdapter<SchoolWordEntity.DatasBean, BaseViewHolder> {

        public NewUserRecommendListAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolWordEntity.DatasBean item) {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_sharenum = helper.getView(R.id.tv_sharenum);
            TextView tv_createTime = helper.getView(R.id.tv_createTime);
            ImageView iv_imageUrl = helper.getView(R.id.iv_imageUrl);
            tv_title.setText(item.getTitle());
            tv_createTime.setText(item.getCreateTime());
            // The share count is shown with a fixed suffix, and Glide ties the image load to this
            // activity.
            tv_sharenum.setText(item.getSharenum() + "人已学习");
            Glide.with(NewUserRecommendListActivity.this).load(item.getImageUrl()).into(iv_imageUrl);
        }
    }
}
