/*
 * Shows a scrolling list of business index items under a header that holds an auto-playing banner,
 * the current banner's title and subtitle, and a search entry. onCreateView binds the views,
 * builds the header and adapter in initview, then initData fills the banner from cached JSON
 * before requesting a fresh banner and the list data over the network. loadData rebuilds three
 * parallel lists (image URLs, titles, subtitles), which onPageSelected reads to keep the header
 * text matched to the visible page. Pull-to-refresh reruns initData, and tapping a banner opens a
 * web page, product list or goods detail screen chosen by its urlType.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridaro.cps.shoping.Constant.Constants;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BannerEntity;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.BusinessIndexBean;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.utils.SharedPreUtil;
import com.bridaro.cps.shoping.view.activity.GoodsDetailActivity;
import com.bridaro.cps.shoping.view.activity.ProductSumActivity;
import com.bridaro.cps.shoping.view.activity.SearchWordsActivity;
import com.bridaro.cps.shoping.view.activity.WebThActivity;
import com.bridaro.cps.shoping.view.adapter.WharfSchoolSecAdapter;
import com.bridaro.cps.shoping.view.custom.GlideImageLoader;
import com.bridaro.cps.shoping.view.custom.GradientRecycleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 内容: 码头学校-码头学习
 * 包名: com.bridaro.cps.shoping.view.fragment
 */

public class WharfSchoolSecFragment extends Fragment implements ViewPager.OnPageChangeListener {


    /**
     * Set by the generated ViewBinder and nulled again in onDestroyView.
     */
    @Bind(R.id.recy_wharfschoolsec)
    GradientRecycleView recyWharfschoolsec;
    @Bind(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Created in initview and given the header view, so the header appears above the list rows.
     */
    private WharfSchoolSecAdapter wharfSchoolSecAdapter;

    /**
     * These header widgets are found by hand in initview, because the header is inflated
     * separately from the bound layout.
     */
    Banner fragmentShowBanner;
    TextView tvTitle;
    TextView tvSubtitle;//副标题
    LinearLayout lltSearch;
    /**
     * The three lists share one order: index i describes the same banner page in each, which
     * onPageSelected relies on.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> titleDatas = new ArrayList<>();
    private List<String> subtitleDatas = new ArrayList<>();


    /**
     * 描述:创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wharf_school_sec, container, false);
        // Binding must come first, because initview uses recyWharfschoolsec and refreshLayout.
        ButterKnife.bind(this, view);
        // initview must run before initData and initEvent, since those use the header views it
        // assigns.
        initview(view);
        initData();
        initEvent();
        return view;
    }

    private void initview(View view) {
        // Inflated with no parent; the adapter places it as the list header.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_wharfschool_sec, null, false);
        fragmentShowBanner = header.findViewById(R.id.fragment_show_banner);
        tvTitle = header.findViewById(R.id.tv_title);
        tvSubtitle = header.findViewById(R.id.tv_subtitle);
        lltSearch = header.findViewById(R.id.llt_search);
        recyWharfschoolsec.setHasFixedSize(true);
        recyWharfschoolsec.setNestedScrollingEnabled(false);
        wharfSchoolSecAdapter = new WharfSchoolSecAdapter(getActivity());
        wharfSchoolSecAdapter.setHeaderView(header);
        recyWharfschoolsec.setAdapter(wharfSchoolSecAdapter);
        LinearLayoutManager linNewrecyWharfschoolsec = new LinearLayoutManager(getActivity());
        recyWharfschoolsec.setLayoutManager(linNewrecyWharfschoolsec);
        // Page changes reach this fragment's onPageSelected.
        fragmentShowBanner.setOnPageChangeListener(this);
        // Only pull-to-refresh is active; loading more is turned off.
        refreshLayout.setEnableLoadmore(false);
    }

    private void initData() {
        // The cached banner is shown first, so the header has content before the network answers;
        // a successful getBanner then runs loadData again and overwrites it.
        getCacheBanner();
        getBanner();
        getListData();
    }

    /**
     * 描述:获取缓存信息
     */
    private void getCacheBanner() {
        String home_featured = SharedPreUtil.getInstance(getActivity()).getString(Constants.WHARFSCHOOL_FEATURED);
        BaseEntity<List<BannerEntity>> t = new Gson().fromJson(home_featured, new TypeToken<BaseEntity<List<BannerEntity>>>() {
        }.getType());
        // The null check skips loading when the stored text parses to nothing.
        if (t != null) {
            loadData(t);
        }
    }

    /**
     * 描述:请求轮播图
     */
    private void getBanner() {
        // Results are delivered on the main thread so the callbacks can update views directly.
        RetrofitFactory.getInstence().API()
                .getBanner(13)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BannerEntity>>(getActivity()) {

                    @Override
                    protected void onSuccees(final BaseEntity<List<BannerEntity>> t) throws Exception {
                        // Only a non-empty result is cached and shown, so an empty response leaves
                        // the current banner in place.
                        if (t != null && t.getData() != null && t.getData().size() != 0) {
                            // The whole entity is saved as JSON, the same shape getCacheBanner
                            // parses back.
                            SharedPreUtil.getInstance(getActivity()).saveParam(Constants.WHARFSCHOOL_FEATURED, new Gson().toJson(t).toString());
                            loadData(t);
                        }
                    }

                    // A failed request changes nothing, so any cached banner stays on screen.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void loadData(final BaseEntity<List<BannerEntity>> t) {
        // Clearing first stops repeated calls (cache, then network, then each refresh) from
        // appending duplicate pages.
        bannerUrls.clear();
        titleDatas.clear();
        subtitleDatas.clear();
        for (BannerEntity bannerEntity : t.getData()) {
            bannerUrls.add(bannerEntity.getImageUrl());
            titleDatas.add(bannerEntity.getTitle());
            subtitleDatas.add(bannerEntity.getSubTitle());
        }
        // The header starts with the first item's text; onPageSelected updates it as pages change.
        tvTitle.setText(t.getData().get(0).getTitle());
        tvSubtitle.setText(t.getData().get(0).getSubTitle());
        fragmentShowBanner.setImageLoader(new GlideImageLoader());
        fragmentShowBanner.isAutoPlay(true);
        fragmentShowBanner.setDelayTime(3000);
        fragmentShowBanner.setIndicatorGravity(6);
        fragmentShowBanner.setImages(bannerUrls);
        fragmentShowBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The listener keeps this response's list, so position indexes the same items the
                // images came from.
                bannerClick(t.getData().get(position));
            }
        });
        fragmentShowBanner.start();
    }


    /**
     * 描述:加载列表数据
     */
    private void getListData() {
        RetrofitFactory.getInstence().API()
                .getBusinessIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BusinessIndexBean>>(getActivity()) {

                    @Override
                    protected void onSuccees(final BaseEntity<List<BusinessIndexBean>> t) throws Exception {
                        // The refresh indicator is stopped on both success and failure, so a
                        // pull-to-refresh always ends.
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // An empty or missing list leaves the rows already shown.
                        if (t != null && t.getData() != null && t.getData().size() != 0) {
                            wharfSchoolSecAdapter.setData(t.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The size check avoids a modulo by zero; the modulo maps the banner's page position onto
        // the lists, e.g. with 3 titles, position 4 gives 4 % 3 = 1, the second title.
        if (titleDatas.size() != 0 && tvTitle != null) {
            tvTitle.setText(titleDatas.get(position % titleDatas.size()));
            tvSubtitle.setText(subtitleDatas.get(position % subtitleDatas.size()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 描述:图片点击
     */
    private void bannerClick(BannerEntity bannerBean) {
        if (bannerBean != null) {
            // urlType 1 opens a web page at the target, 2 a product list, 3 a goods detail screen;
            // any other value, or a null banner, does nothing.
            if (bannerBean.getUrlType() == 1) {
                Intent intent = new Intent(getActivity(), WebThActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                intent.putExtra("url", bannerBean.getTarget());
                startActivity(intent);
            } else if (bannerBean.getUrlType() == 2) {
                Intent intent = new Intent(getActivity(), ProductSumActivity.class);
                intent.putExtra("title", bannerBean.getTitle());
                // The concatenation makes the id extra a String whatever type getTarget returns.
                intent.putExtra("id", "" + bannerBean.getTarget());
                intent.putExtra("TYPE", 2);
                startActivity(intent);
            } else if (bannerBean.getUrlType() == 3) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("id", bannerBean.getTarget());
                startActivity(intent);
            }
        }
    }



    private void initEvent() {
        // lltSearch is assigned in initview, which must have run first.
        lltSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchWordsActivity.class);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh reloads the cached banner, the banner request and the list; the list
                // callbacks end the refresh animation.
                initData();
            }
        });
    }



    /**
     * 描述:释放
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls only the two bound fields; the header widgets keep their references.
        ButterKnife.unbind(this);
    }
}
