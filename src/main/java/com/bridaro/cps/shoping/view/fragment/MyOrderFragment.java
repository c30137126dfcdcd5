/*
 * Hosts the order screen: a TabLayout above a ViewPager with four pages. Each page is a
 * MyChildFragment whose "title" argument selects which order type it loads. initview also shows
 * the customer-service notice bar. It links the tab strip to the pager before the adapter is set.
 */
package com.bridaro.cps.shoping.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;

public class MyOrderFragment extends Fragment {
    private TabLayout mTab;
    private ViewPager mVP;
    private LinearLayout llt_add_wxid;
    private TextView tv_des;
    /**
     * Each title is both the tab label and the argument that MyChildFragment matches exactly to
     * choose its type code. A title it does not recognise loads nothing.
     */
    private String[] titles = {"全部", "已付款", "已结算", "已失效",};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tao_bao_order, container, false);
        initview(view);

        return view;
    }

    private void initview(View view) {
        mVP = view.findViewById(R.id.ordervp);
        mTab = view.findViewById(R.id.ordertab);
        llt_add_wxid = view.findViewById(R.id.llt_add_wxid);
        tv_des = view.findViewById(R.id.tv_des);
        tv_des.setText("如有售后问题，请咨询专属客服，微信号：wx_service01");
        llt_add_wxid.setVisibility(View.VISIBLE);
        // setupWithViewPager links the tabs to the pager, and the extra page-change listener keeps
        // the tab indicator in step while the user swipes.
        mTab.setupWithViewPager(mVP);
        mVP.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTab));
        // The child fragment manager is used because the pages are nested inside this fragment.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        mVP.setAdapter(adapter);
    }


    class TabPagerAdapter extends FragmentPagerAdapter {


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh MyChildFragment is created for each position, carrying the matching title in
            // its arguments bundle. FragmentPagerAdapter calls getItem only when it holds no
            // fragment for that position.
            MyChildFragment testFragment = new MyChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", titles[position]);
            testFragment.setArguments(bundle);
            return testFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }


}
