/*
 * Shows a tab strip over a pager with one page per category of kind 3 from the server.
 * onCreateView inflates and binds the views, then initData asks for the categories on an io thread
 * and handles the reply on the main thread. A non-empty reply rebuilds two parallel lists, of
 * child fragments and of tab titles. The first category gets a PublicityMaterialChildFristFragment
 * and each later one a PublicityMaterialChildSecFragment. The inner adapter reads both lists live,
 * and the tab layout is then linked to the pager. A failed or empty reply leaves the pager with no
 * adapter.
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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicityMaterialSecFragment extends Fragment {


    @Bind(R.id.publicitymaterial_tablayout)
    SlidingTabLayout publicitymaterialTablayout;
    @Bind(R.id.vp_publicitymaterialsec)
    ViewPager vpPublicitymaterialsec;
    /**
     * fragmentList and mTitles are kept the same length and order, so index i of each describes
     * the same page; the adapter reads both directly.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public PublicityMaterialSecFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_publicity_material_sec, container, false);
        // Binding must come before initData, because the reply callback writes to the bound pager
        // and tab layout.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        initEvent();
        return view;
    }


    private void initView(View view) {

    }

    private void initData() {


        RetrofitFactory.getInstence().API()
                .getCategorys(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CategoryEntity>>() {
                    @Override
                    protected void onSuccees(BaseEntity<List<CategoryEntity>> t) throws Exception {
                        // A null reply, null data or an empty category list leaves any existing
                        // pages untouched.
                        if (t != null && t.getData() != null && !t.getData().isEmpty()) {
                            // Both lists are cleared together so they stay aligned if a reply is
                            // handled more than once.
                            mTitles.clear();
                            fragmentList.clear();

                            //第一个
                            PublicityMaterialChildFristFragment publicityMaterialChildFristFragment = new PublicityMaterialChildFristFragment();
                            Bundle bundlefrist = new Bundle();
                            bundlefrist.putInt("id", 1);
                            // Every child gets "id" fixed at 1 and the category id under "TYPE".
                            bundlefrist.putInt("TYPE", t.getData().get(0).getId());
                            publicityMaterialChildFristFragment.setArguments(bundlefrist);
                            mTitles.add(t.getData().get(0).getName());
                            fragmentList.add(publicityMaterialChildFristFragment);

                            // Starts at 1 because index 0 was handled above. For example, 4
                            // categories give 1 first fragment plus 3 second-kind fragments, and 4
                            // titles.
                            for (int i = 1; i < t.getData().size(); i++) {

                                CategoryEntity e = t.getData().get(i);
                                mTitles.add(e.getName());

                                PublicityMaterialChildSecFragment publicityMaterialChildSecFragment = new PublicityMaterialChildSecFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", 1);
                                bundle.putInt("TYPE", e.getId());
                                publicityMaterialChildSecFragment.setArguments(bundle);
                                fragmentList.add(publicityMaterialChildSecFragment);


                            }


                            WharfCollegeSecondAdapter wharfCollegeSecondAdapter = new WharfCollegeSecondAdapter(getChildFragmentManager());
                            vpPublicitymaterialsec.setAdapter(wharfCollegeSecondAdapter);
                            // The limit equals the page count, so once built every page stays
                            // alive while the user swipes; for 4 tabs the limit is 4.
                            vpPublicitymaterialsec.setOffscreenPageLimit(mTitles.size());
                            // Called after setAdapter so the tab strip can build its tabs from the
                            // adapter's page titles.
                            publicitymaterialTablayout.setViewPager(vpPublicitymaterialsec);
                        }
                    }

                    // On failure nothing is shown or retried; the pager simply keeps whatever it
                    // had.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {


                    }
                });

    }

    private void initEvent() {

    }

    /**
     * Serves pages straight from the fragment's lists, so its count and titles always match their
     * current contents.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }


}
