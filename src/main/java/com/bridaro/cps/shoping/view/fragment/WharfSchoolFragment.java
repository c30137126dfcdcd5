/*
 * Shows an article page: an auto-playing banner at the top, a row of category links, and a paged
 * list loaded from the server with pull-to-refresh and load-more. onViewCreated configures the
 * refresh layout and the list adapter, then requests the banner and the first page. A refresh
 * resets the paging state and repeats both requests. page and list are the state shared between
 * refresh and getWordList: page is the next page to ask for, and list's size is compared with the
 * server's total to decide when loading stops. Banner clicks, row clicks and category clicks each
 * open another activity, passing ids as intent extras.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.SchoolWordEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.ProductSumActivity;
import com.bridaro.cps.shoping.view.activity.SearchWordsActivity;
import com.bridaro.cps.shoping.view.activity.ShcoolWordsListActivity;
import com.bridaro.cps.shoping.view.activity.ShowWordActivity;
import com.bridaro.cps.shoping.view.activity.WebThActivity;
import com.bridaro.cps.shoping.view.custom.GlideImageLoader;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WharfSchoolFragment extends Fragment {

    /**
     * These four fields are set with findViewById in onCreateView, not by annotation; this class's
     * binder only wires clicks.
     */
    Banner schoolBanner;
    RecyclerView rlv;
    TwinklingRefreshLayout refreshlayout;
    TextView tvSearch;
    /**
     * The next page number to request. It starts at 1, is reset to 1 on refresh and advances only
     * after a page's rows have been added.
     */
    private int page = 1;
    /**
     * Every row loaded so far across pages, also passed to the adapter as its starting data.
     * refresh clears it.
     */
    private List<SchoolWordEntity.DatasBean> list = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private List<String> bannerUrls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_wharf, container, false);
        tvSearch = view.findViewById(R.id.tv_search);
        schoolBanner = view.findViewById(R.id.school_banner);
        rlv = view.findViewById(R.id.rlv);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        // Here this only installs the click listeners that lead to onViewClicked.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshlayout.setEnableLoadmore(true);
        refreshlayout.setEnableRefresh(true);
        // Load-more also fires when the list is scrolled to its end; each time it requests the
        // current page through getWordList.
        refreshlayout.setAutoLoadMore(true);
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refresh) {
                super.onLoadMore(refresh);
                getWordList();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // page and list are reset before the requests because getWordList reads both. With
                // page 1, the response replaces the adapter's rows instead of appending to them.
                page = 1;
                list.clear();
                getBanners();
                getWordList();
                refreshLayout.setEnableLoadmore(true);
            }
        });
        // A grid with one column, so the rows lay out as a single vertical list.
        rlv.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        homeAdapter = new HomeAdapter(R.layout.item_words, list);
        homeAdapter.openLoadAnimation();
        homeAdapter.setUpFetchEnable(true);
        rlv.setAdapter(homeAdapter);
        rlv.setItemAnimator(new DefaultItemAnimator());
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows for which getItem returns null open nothing. Otherwise the row's id is sent
                // as the "id" extra.
                SchoolWordEntity.DatasBean datasBean = (SchoolWordEntity.DatasBean) adapter.getItem(position);
                if (datasBean != null) {
                    Intent intent = new Intent(getActivity(), ShowWordActivity.class);
                    intent.putExtra("id", datasBean.getId());
                    startActivity(intent);
                }
            }

        });
        getBanners();
        getWordList();
    }

    /**
     * Fetches banners on the io scheduler and handles the result on the main thread. On success it
     * collects each image url, sets autoplay with 3000 ms between slides, and starts the banner.
     * Failures are ignored, leaving the banner as it was.
     */
    private void getBanners() {
        // Cleared first, so a refresh replaces the urls instead of appending to the previous set.
        bannerUrls.clear();
        RetrofitFactory.getInstence().
                API()
                .getBanner(13)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerEntity>>(getActivity()) {
                    @Override
                    protected void onSuccees(final BaseEntity<List<BannerEntity>> t) throws Exception {
                        for(BannerEntity entity : t.getData()){
                            bannerUrls.add(entity.getImageUrl());
                        }
                        schoolBanner.setImageLoader(new GlideImageLoader());
                        schoolBanner.isAutoPlay(true);
                        schoolBanner.setDelayTime(3000);
                        schoolBanner.setIndicatorGravity(6);
                        schoolBanner.setImages(bannerUrls);
                        schoolBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The click position indexes the same response list the urls were
                                // built from, so url i and entity i always match.
                                bannerClick(t.getData().get(position));
                            }
                        });
                        schoolBanner.start();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Chooses a screen by urlType. 1 opens a web page with target as the url. 2 opens a product
     * listing with target as a string id and TYPE 2. 3 opens a goods detail with target as the id.
     * Any other type, or a null banner, does nothing.
     */
    private void bannerClick(BannerEntity bannerBean) {
        if(bannerBean != null){
            if(bannerBean.getUrlType() == 1){
                Intent intent = new Intent(getActivity(), WebThActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                intent.putExtra("url", bannerBean.getTarget());
                startActivity(intent);
            }else if(bannerBean.getUrlType() == 2){
                Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                // Appending "" sends target as a String extra; the other branches pass it
                // unchanged.
                intent.putExtra("id", bannerBean.getTarget() + "");
                intent.putExtra("TYPE",2);
                startActivity(intent);
            }else if(bannerBean.getUrlType() == 3){
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id",bannerBean.getTarget());
                startActivity(intent);
            }
        }
    }

    /**
     * Requests page number page with 12 rows per page. Every response first ends the refresh and
     * load-more animations. On success it then either stops loading, or adds the rows and advances
     * page.
     */
    private void getWordList(){
        RetrofitFactory.getInstence().
                API()
                .getSchoolWord(page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SchoolWordEntity>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<SchoolWordEntity> t) throws Exception {
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                        // This check runs before the new rows are added. Example with a total of
                        // 30: calls 1 to 3 bring 12, 12 and 6 rows, and list reaches 30. Call 4
                        // then requests page 4, sees 30 >= 30, ends load-more and adds nothing.
                        if(list.size() >= t.getData().getTotal()){
                            homeAdapter.loadMoreComplete();
                            homeAdapter.loadMoreEnd();
                        }else {
                            // The first page replaces what the adapter shows, so a refresh drops
                            // the old rows; later pages are appended.
                            if (page == 1){
                                homeAdapter.setNewData(t.getData().getDatas());
                            }else {
                                homeAdapter.addData(t.getData().getDatas());
                            }
                            // list counts the loaded rows for the total check above.
                            list.addAll(t.getData().getDatas());
                            page++;
                            homeAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // On failure, page and list stay unchanged, so the next load-more requests
                        // the same page again.
                        refreshlayout.finishRefreshing();
                        refreshlayout.finishLoadmore();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This class's binder has an empty unbind, so this call clears no fields.
        ButterKnife.unbind(this);
    }

    /**
     * Fills each item_words row with the item's title and creation time, and loads its image with
     * Glide into im_word.
     */
    private class HomeAdapter extends BaseQuickAdapter<SchoolWordEntity.DatasBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, @Nullable List<SchoolWordEntity.DatasBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SchoolWordEntity.DatasBean item) {
            helper.setText(R.id.tv_word_title, item.getTitle());
            helper.setText(R.id.tv_word_time, item.getCreateTime());
            // Glide is given the activity, so image loads follow the activity's lifecycle rather
            // than this fragment's.
            Glide.with(getActivity()).load(item.getImageUrl()).into((ImageView)helper.getView(R.id.im_word));
        }
    }

    /**
     * Each category view opens the same list activity with its own fixed id and its displayed text
     * as the "title" extra. The cast assumes every category view is a TextView. tv_search instead
     * opens the search screen with a new intent.
     */
    @OnClick({R.id.tv_new_come, R.id.tv_new_teach, R.id.tv_mid_come, R.id.tv_dil_toke, R.id.tv_team_manager, R.id.tv_make_money, R.id.tv_search})
    public void onViewClicked(View view) {
        Intent intent = new Intent(getActivity(), ShcoolWordsListActivity.class);
        switch (view.getId()) {
            case R.id.tv_new_come:
                intent.putExtra("id", 15);
                intent.putExtra("title", ((TextView)view).getText());
                startActivity(intent);
                break;
            case R.id.tv_new_teach:
                intent.putExtra("id", 16);
                intent.putExtra("title", ((TextView)view).getText());
                startActivity(intent);
                break;
            case R.id.tv_mid_come:
                intent.putExtra("id", 17);
                intent.putExtra("title", ((TextView)view).getText());
                startActivity(intent);
                break;
            case R.id.tv_dil_toke:
                intent.putExtra("id", 18);
                intent.putExtra("title", ((TextView)view).getText());
                startActivity(intent);
                break;
            case R.id.tv_team_manager:
                intent.putExtra("id", 19);
                intent.putExtra("title", ((TextView)view).getText());
                startActivity(intent);
                break;
            case R.id.tv_make_money:
                intent.putExtra("id", 20);
                intent.putExtra("title", ((TextView)view).getText());
                startActivity(intent);
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchWordsActivity.class));
                break;
        }
    }
}
