/*
 * Hosts four TaoBaoChildFragment tabs in a ViewPager linked to a TabLayout, one per status title,
 * and passes each child its title as the "title" argument. fragmentList and the four named fields
 * hold the children. instantiateItem writes back the instances the FragmentManager actually
 * returns, so refersh reaches the fragments on screen. refersh sends a platform type code to all
 * four children, each of which restarts at page 1.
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

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.myview.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class TaoBaoOrderFragment extends Fragment {

    private TabLayout mTab;
    private ViewPager mVP;
    /**
     * The order of these titles fixes tab positions 0 to 3. The titles supply the page titles and
     * getCount, and they are the exact strings the children compare in initData.
     */
    private String[] titles = {"全部", "已付款", "已结算", "已失效"};
    private List<Fragment> fragmentList;
    private MarqueeTextView tv_des;

    /**
     * These mirror the entries in fragmentList and are replaced in instantiateItem when the pager
     * supplies different instances.
     */
    private TaoBaoChildFragment taoBaoChildFragmentall;
    private TaoBaoChildFragment taoBaoChildFragmentPaid;
    private TaoBaoChildFragment taoBaoChildFragmentSettled;
    private TaoBaoChildFragment taoBaoChildFragmentFailure;


    public TaoBaoOrderFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tao_bao_order, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {


        mVP = view.findViewById(R.id.ordervp);
        mTab = view.findViewById(R.id.ordertab);

        tv_des = view.findViewById(R.id.tv_des);


        tv_des.setText("所有订单数据及订单状态均以淘宝、京东、拼多多官方平台返回数据为准。");


        fragmentList = new ArrayList<Fragment>();
        if (fragmentList != null && fragmentList.size() > 0) {
            fragmentList.clear();
        }

        // Children are created and registered in titles order, so getItem(position) always matches
        // titles[position].
        taoBaoChildFragmentall = new TaoBaoChildFragment();
        setFragmentBundle(taoBaoChildFragmentall, titles[0]);
        taoBaoChildFragmentPaid = new TaoBaoChildFragment();
        setFragmentBundle(taoBaoChildFragmentPaid, titles[1]);
        taoBaoChildFragmentSettled = new TaoBaoChildFragment();
        setFragmentBundle(taoBaoChildFragmentSettled, titles[2]);
        taoBaoChildFragmentFailure = new TaoBaoChildFragment();
        setFragmentBundle(taoBaoChildFragmentFailure, titles[3]);


        mTab.setupWithViewPager(mVP);
        mVP.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                mTab));
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        mVP.setAdapter(adapter);
        // A limit equal to the four tabs keeps every page alive, so each child keeps its loaded
        // rows and its adapter exists when refersh calls it.
        mVP.setOffscreenPageLimit(fragmentList.size());

    }

    /**
     * Each call appends to fragmentList, so the order of calls decides the pager positions.
     */
    private void setFragmentBundle(TaoBaoChildFragment taoBaoChildFragmentall, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        taoBaoChildFragmentall.setArguments(bundle);
        fragmentList.add(taoBaoChildFragmentall);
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
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may hand back a fragment the FragmentManager restored for this position
            // instead of the one from getItem. Storing that fragment keeps both the list and the
            // fields pointing at live instances.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            switch (position) {
                case 0:
                    taoBaoChildFragmentall = (TaoBaoChildFragment) fragment;
                    break;
                case 1:
                    taoBaoChildFragmentPaid = (TaoBaoChildFragment) fragment;
                    break;
                case 2:
                    taoBaoChildFragmentSettled = (TaoBaoChildFragment) fragment;
                    break;
                case 3:
                    taoBaoChildFragmentFailure = (TaoBaoChildFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }



    /**
     * Requires initview to have run and every child to have built its view, because
     * refershOrderType clears and reloads each child's adapter. For example, passing 5 makes all
     * four tabs request type 5 starting from page 1.
     */
    public void refersh(int type) {
        taoBaoChildFragmentall.refershOrderType(type);
        taoBaoChildFragmentPaid.refershOrderType(type);
        taoBaoChildFragmentSettled.refershOrderType(type);
        taoBaoChildFragmentFailure.refershOrderType(type);

        if(type == 5){
            tv_des.setText("所有订单数据及订单状态均以淘宝、京东、拼多多官方平台返回数据为准。");
        }else{
            tv_des.setText("所有订单数据及订单状态均以淘宝、京东、拼多多官方平台返回数据为准。");
        }

    }





}
