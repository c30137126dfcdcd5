/*
 * Builds a tabbed screen of daily-share categories. onCreateView binds views with ButterKnife,
 * creates the title and fragment lists, then requests the categories. On success it rebuilds both
 * lists in step, with a fixed "全部" tab first and one child fragment per category. It then attaches
 * a pager adapter that reads those lists. onDestroyView cancels the request and unbinds the views.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.CategoryEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每日分享二级界面
 */
public class DailySharingSecFragment extends Fragment {
    @Bind(R.id.dailysharingsec_tablayout)
    SlidingTabLayout dailysharingsecTablayout;
    @Bind(R.id.vp_dailysharingsec)
    ViewPager vpDailysharingsec;
    /**
     * Kept parallel to mTitles: index i holds the page whose tab title is mTitles.get(i).
     */
    private List<Fragment> fragmentList;//Fragment集合
    private List<String> mTitles;
    /**
     * Held so onDestroyView can cancel a pending response before the bound views are released.
     */
    private Subscription categorySubscription;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_sharing_sec, container,
                false);
        // Binding must happen before initData, because the success callback uses the bound pager
        // and tab layout.
        ButterKnife.bind(this, view);
        initview(view);
        initData();
        initEvent();

        return view;
    }

    private void initEvent() {

    }
    private void initview(View view) {
        mTitles = new ArrayList<>();
        if(mTitles.size()>0){
            mTitles.clear();
        }
        fragmentList = new ArrayList<>();
        if(fragmentList.size()>0){
            fragmentList.clear();
        }
    }
    private void initData() {

        // Requests the categories with argument 1; there is no retry, so the tabs appear only on
        // success.
        categorySubscription = RetrofitFactory.getInstence()
                .API()
                .getCategorys(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CategoryEntity>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<CategoryEntity>> t) throws Exception {
                        if(t!=null&&t.getData()!=null){
                            // Both lists are cleared together so they stay index-aligned when the
                            // response rebuilds them.
                            mTitles.clear();
                            fragmentList.clear();
                            CategoryEntity entity = new CategoryEntity();
                            entity.setId(0);
                            entity.setName("全部");
                            DailyShareChildFristFragment dailyShareChildFristFragment=new DailyShareChildFristFragment();
                            Bundle bundlefrist=new Bundle();
                            bundlefrist.putInt("id", 1);
                            // The leading tab uses a different fragment class, with TYPE 0 and
                            // name "全部"; category tabs pass their own id as TYPE.
                            bundlefrist.putInt("TYPE", 0);
                            bundlefrist.putString("daily_share_category_name", "全部");
                            dailyShareChildFristFragment.setArguments(bundlefrist);
                            fragmentList.add(dailyShareChildFristFragment);
                            mTitles.add("全部");
                            // Each category adds a title and a fragment in the same iteration. For
                            // example, three categories yield four tabs.
                            for (int i = 0; i < t.getData().size() ; i++) {
                                CategoryEntity e = t.getData().get(i);
                                mTitles.add(e.getName());
                                DailyShareChildFragment dailyShareChildFragment=new DailyShareChildFragment();
                                Bundle bundle=new Bundle();
                                bundle.putInt("id", 1);
                                bundle.putInt("TYPE", e.getId());
                                bundle.putString("daily_share_category_name", e.getName());
                                dailyShareChildFragment.setArguments(bundle);
                                fragmentList.add(dailyShareChildFragment);
                            }
                            WharfCollegeSecondAdapter wharfCollegeSecondAdapter = new WharfCollegeSecondAdapter(getChildFragmentManager());
                            vpDailysharingsec.setAdapter(wharfCollegeSecondAdapter);
                            // Setting the limit to the tab count keeps every page alive. With four
                            // tabs the limit is 4, so switching tabs does not recreate child
                            // fragments.
                            vpDailysharingsec.setOffscreenPageLimit(mTitles.size());
                            // The tab layout reads titles from the adapter's getPageTitle, so it
                            // is attached after the adapter is set.
                            dailysharingsecTablayout.setViewPager(vpDailysharingsec);
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing first keeps a late response from touching views that unbind is about to
        // release.
        if (categorySubscription != null) {
            categorySubscription.unsubscribe();
            categorySubscription = null;
        }
        ButterKnife.unbind(this);
    }

    /**
     * Serves pages and titles straight from fragmentList and mTitles, so its count follows
     * whatever those lists hold.
     */
    class WharfCollegeSecondAdapter extends FragmentPagerAdapter {

        public WharfCollegeSecondAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
