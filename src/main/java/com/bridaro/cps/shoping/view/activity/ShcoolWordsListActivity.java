/*
 * Lists the items of one category in pages of 12, loading the next page when the user scrolls to
 * the end and opening ShowWordActivity for a tapped item. onCreate reads the category id and title
 * from the intent, builds the adapter over list, and requests the first page. getData handles both
 * the first load and every load-more, and advances page only while more items remain.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.SchoolWordEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShcoolWordsListActivity extends BaseActivity {

    @Bind(R.id.rlv)
    RecyclerView rlv;
    private List<SchoolWordEntity.DatasBean> list = new ArrayList<>();
    private int page = 1;

    private HomeAdapter homeAdapter;
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText(getIntent().getStringExtra("title"));
        // Uses 15 as the category id when the intent carries no id extra.
        id = getIntent().getIntExtra("id", 15);
        rlv.setLayoutManager(new GridLayoutManager(this, 1));
        homeAdapter = new HomeAdapter(R.layout.item_words, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        rlv.setAdapter(homeAdapter);
        rlv.setItemAnimator(new DefaultItemAnimator());
        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            SchoolWordEntity.DatasBean item = (SchoolWordEntity.DatasBean) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(ShcoolWordsListActivity.this, ShowWordActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("title", item.getTitle());
                startActivity(intent);
            }
        });
        // Reaching the end of the list calls getData again, which requests whatever value page
        // holds now.
        homeAdapter.setOnLoadMoreListener(this::getData, rlv);
        homeAdapter.setEmptyView(R.layout.view_empty);
        getData();
    }

    private void getData() {
        RetrofitFactory.getInstence()
                .API()
                .getSchoolTypeWord(id, page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SchoolWordEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<SchoolWordEntity> t) throws Exception {
                        // list gathers every item received so far, and its size against the
                        // server's total decides whether more pages exist.
                        list.addAll(t.getData().getDatas());
                        // Once list holds at least the server's total, the last page is shown,
                        // load-more is ended and page stays unchanged.
                        if (list.size() >= t.getData().getTotal()) {
                            if (page > 1) {
                                homeAdapter.addData(t.getData().getDatas());
                            }
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                        } else {
                            if (page == 1) {
                                homeAdapter.setNewData(t.getData().getDatas());
                            } else {
                                homeAdapter.addData(t.getData().getDatas());
                            }
                            // page advances only while items remain. Example: with a total of 30,
                            // page 1 brings 12 and page 2 brings 24 in all, so page becomes 3;
                            // page 3 brings 6 more, list reaches 30 and load-more ends.
                            page++;
                            homeAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed request ends load-more, so no further pages are requested on
                        // this screen.
                        homeAdapter.loadMoreEnd();
                    }
                });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shcool_words_list;
    }

    /**
     * Fills each item_words row with the item's title, creation time and image.
     */
    private class HomeAdapter extends BaseQuickAdapter<SchoolWordEntity.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, @Nullable List<SchoolWordEntity.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolWordEntity.DatasBean item) {
            helper.setText(R.id.tv_word_title, item.getTitle());
            helper.setText(R.id.tv_word_time, item.getCreateTime());
            // Glide loads the image asynchronously and ties the request to this activity's
            // lifecycle.
            Glide.with(ShcoolWordsListActivity.this).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.im_word));
        }
    }

}
