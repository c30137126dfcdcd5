/*
 * Builds a tabbed pager of categories fetched with getCategorys(3). On success it puts an extra
 * category named "全部" with id 0 at the front of the list. It then creates one SchoolsFragment per
 * category with arguments "id" = 3 and "TYPE" = the category id, and installs them in the
 * ViewPager through MyFragmentPageAdapter. The tab strip is then styled and linked to the pager,
 * with tab titles read from the same category list, so tabs and pages match by position.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.model.entity.BaseEntity;
import com.bridaro.cps.shoping.model.entity.CategoryEntity;
import com.bridaro.cps.shoping.model.http.BaseObserver;
import com.bridaro.cps.shoping.model.http.RetrofitFactory;
import com.bridaro.cps.shoping.view.custom.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推广素材
 */
public class PublicityMaterialFragment extends Fragment {

    private ViewPager mVP;
    private PagerSlidingTabStrip mTab;
    /**
     * Parallel to the category list: index i holds the page for category i once the leading entry
     * has been added.
     */
    private ArrayList<Fragment> fragments;
    private List<String> titles;
    private MyFragmentPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publicity_material
                , container, false);
        // Created before initData so the success callback can clear and refill them.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        initview(view);
        initData();
        return view;
    }

    private void initData() {
        //获取推广素材目录
        final int id = 3;
        RetrofitFactory.getInstence().API().getCategorys(id).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<CategoryEntity>>() {

            @Override
            protected void onSuccees(BaseEntity<List<CategoryEntity>> t) throws Exception {
                // Cleared first so a repeated success does not keep pages from an earlier
                // response.
                titles.clear();
                fragments.clear();
                CategoryEntity quanbu = new CategoryEntity();
                quanbu.setId(0);
                quanbu.setName("全部");
                // Inserted at index 0 of the server's own list, so position 0 of the pages and of
                // the tab titles is this entry; e.g. two server categories give three tabs.
                t.getData().add(0, quanbu);
                for (CategoryEntity item : t.getData()) {
                    titles.add(item.getName());
                    SchoolsFragment schoolsFragment = new SchoolsFragment();
                    Bundle args = new Bundle();
                    args.putInt("id", id);
                    args.putInt("TYPE", item.getId());
                    schoolsFragment.setArguments(args);
                    fragments.add(schoolsFragment);
                }
                // getChildFragmentManager keeps the pages nested in this fragment's lifecycle.
                adapter = new MyFragmentPageAdapter(getChildFragmentManager(), fragments);
                // Must run before the pager asks for titles, because getPageTitle reads this list
                // and it is null until set here.
                adapter.setTitleList(t.getData());
                mVP.setAdapter(adapter);
                mTab.setDividerColorResource(R.color.bg_gray);
                mTab.setIndicatorColorResource(R.color.colorPrimary);
                // An ARGB color value, not a resource id.
                mTab.setSelectedTextColor(0xFFF96C74);


                mTab.setViewPager(mVP);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });

    }

    private void initview(View view) {
        mVP = view.findViewById(R.id.fansvp);
        mTab = view.findViewById(R.id.fanstab);

    }

    public class MyFragmentPageAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;
        List<CategoryEntity> datasBeans;

        public MyFragmentPageAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragmentList) {
            super(fragmentManager);
            this.list = fragmentList;


        }

        public void setTitleList(List<CategoryEntity> datas) {

            datasBeans = datas;
            Log.e("TAG", JSON.toJSONString(datasBeans));
        }


        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Positions match getItem because both lists come from the same category list in the
            // same order.
            return datasBeans.get(position).getName();
        }

    }
}
