/*
 * Lists the titles of the home page's scrolling newsletter in a divided vertical list. onCreate
 * binds an empty adapter and fires a single featured-data request. The request's callback then
 * swaps in the returned newsletter beans, or leaves the empty view if none come back. A progress
 * dialog spans the request and is closed on both success and failure.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.HomePageEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 快报列表：首页滚动快报（精选数据的 terminalNewsletterList）的全部标题。
 */
public class NewsListActivity extends BaseActivity {

    private RecyclerView rvNewsList;
    private NewsAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("快报");
        rvNewsList = findViewById(R.id.rv_news_list);
        rvNewsList.setLayoutManager(new LinearLayoutManager(this));
        rvNewsList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts on an empty mutable list, so the empty view shows until the response
        // replaces the data.
        adapter = new NewsAdapter(R.layout.item_text_view, new ArrayList<HomePageEntity.TerminalNewsletterListBean>());
        // setEmptyView with a layout id inflates against the bound recycler view, so binding has
        // to happen first.
        adapter.bindToRecyclerView(rvNewsList);
        adapter.setEmptyView(R.layout.view_empty);
        getData();
    }

    private void getData() {
        showProgressDialog();
        RetrofitFactory.getInstence().API().getFeatured()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomePageEntity>(this) {
                    @Override
                    protected void onSuccees(BaseEntity<HomePageEntity> t) throws Exception {
                        discussProgressDialog();
                        // A null body or a null newsletter list leaves the list on its empty view;
                        // the dialog is already closed either way.
                        if (t.getData() != null && t.getData().getTerminalNewsletterList() != null) {
                            adapter.setNewData(t.getData().getTerminalNewsletterList());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Failure only closes the dialog; there is no retry here and the list
                        // stays empty.
                        discussProgressDialog();
                    }
                });
    }

    /**
     * Renders each newsletter bean into the item_text_view row by putting its title into the
     * textView.
     */
    class NewsAdapter extends BaseQuickAdapter<HomePageEntity.TerminalNewsletterListBean, BaseViewHolder> {

        public NewsAdapter(int layoutResId, List<HomePageEntity.TerminalNewsletterListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomePageEntity.TerminalNewsletterListBean item) {
            helper.setText(R.id.textView, item.getTitle());
        }
    }
}
