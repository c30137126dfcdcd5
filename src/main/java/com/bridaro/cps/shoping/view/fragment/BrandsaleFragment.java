/*
 * Shows brand sale categories as swipeable tabs. After the layout is inflated and bound, a
 * category list is requested on an IO thread. Back on the main thread, each category becomes one
 * tab title and one child fragment. The first category gets a BrandsaleChildFirstFragment and
 * every later one a BrandsaleChildFragment, each given the category id under the key "id". The
 * inner pager adapter reads the shared mTitles and fragmentList fields, so both lists must be
 * filled in the same order before the adapter is set on the pager.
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
import com.bridaro.cps.shoping.model.BrandCategoryBean;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BrandsaleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BrandsaleFragment extends Fragment {

    @Bind(R.id.brandsale_tablayout)
    SlidingTabLayout brandsaleTablayout;
    @Bind(R.id.vp_brandsale)
    ViewPager vpBrandsale;

    public BrandsaleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BrandsaleFragment.
     */
    public static BrandsaleFragment newInstance() {
        return new BrandsaleFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_brandsale, container, false);
        // Fields must be bound before initView starts the request whose callback uses them.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    private List<String> mTitles;//每个tab页面的标题
    private List<Fragment> fragmentList;
    /**
     * Creates new empty title and fragment lists before starting the request, so each view
     * creation builds its tabs from scratch rather than adding to an earlier set.
     */
    private void initView() {

        mTitles = new ArrayList<>();
        if (mTitles.size() > 0)
            mTitles.clear();
        fragmentList = new ArrayList<>();
        if (fragmentList.size() > 0)
            fragmentList.clear();

        getData();
    }

    private void getData() {
        RetrofitFactory.getInstence().API().getBrandCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BrandCategoryBean>>(getActivity()) {
                    @Override
                    protected void onSuccees(BaseEntity<List<BrandCategoryBean>> t) throws Exception {
                        // The response can arrive after onDestroyView has unbound these fields;
                        // returning here avoids touching a released view.
                        if (vpBrandsale == null || brandsaleTablayout == null)
                            return;
                        // A missing or empty category list leaves the pager without an adapter, so
                        // no tabs are shown.
                        if (t == null || t.getData() == null || t.getData().size() == 0)
                            return;
                        //创建tabs第一个标签对应的fragment
                        mTitles.add(t.getData().get(0).getName());
                        BrandsaleChildFirstFragment brandsaleChildFirstFragment = new BrandsaleChildFirstFragment();
                        Bundle bundlefrist = new Bundle();
                        bundlefrist.putInt("id", t.getData().get(0).getId());
                        brandsaleChildFirstFragment.setArguments(bundlefrist);
                        fragmentList.add(brandsaleChildFirstFragment);
                        //其余的fragment
                        for (int i = 1; i < t.getData().size(); i++) {
                            mTitles.add(t.getData().get(i).getName());
                        }
                        // mTitles now holds one entry per category, so index i lines up with
                        // t.getData() index i; for example, three categories give titles 0 to 2,
                        // and this loop adds child fragments for 1 and 2 after the first.
                        for (int i = 1; i < mTitles.size(); i++) {
                            BrandsaleChildFragment brandsaleChildFragment = new BrandsaleChildFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", t.getData().get(i).getId());
                            brandsaleChildFragment.setArguments(bundle);
                            fragmentList.add(brandsaleChildFragment);
                        }
                        // The child fragment manager is used because the pages are nested inside
                        // this fragment.
                        BrandsaleAdapter brandsaleAdapter = new BrandsaleAdapter(getChildFragmentManager());
                        vpBrandsale.setAdapter(brandsaleAdapter);
                        //设置预加载
                        vpBrandsale.setOffscreenPageLimit(fragmentList.size());
                        // The tab strip takes its titles from the pager, so it is connected only
                        // after the adapter is in place.
                        brandsaleTablayout.setViewPager(vpBrandsale);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void initData() {
    }

    private void initEvent() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Serves pages from fragmentList and titles from mTitles by position; the count follows
     * fragmentList, so the two lists must stay the same length.
     */
    class BrandsaleAdapter extends FragmentPagerAdapter {

        public BrandsaleAdapter(FragmentManager fm) {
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
