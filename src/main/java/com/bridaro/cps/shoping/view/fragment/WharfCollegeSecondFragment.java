/*
 * Shows three child pages in a ViewPager under a row of three tabs. Each tab is drawn by a pair of
 * text views, and only one view of the pair is visible at a time. onCreateView inflates the
 * layout, binds the views, builds the page list and adapter, then wires tab clicks and page-change
 * events. Both of those event paths end in changeTab, which keeps the tab pairs in step with the
 * current page. The child fragments are created lazily and kept in fields, so building the list
 * again on a later view creation reuses the same instances.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridaro.cps.shoping.R;

import java.util.ArrayList;
import java.util.List;

public class WharfCollegeSecondFragment extends Fragment{

    @Bind(R.id.vp_tv_wharf_college)
    ViewPager vpTvWharfCollege;
    @Bind(R.id.tv_daily_sharing)
    TextView tvDailySharing;
    @Bind(R.id.tv_publicity_material)
    TextView tvPublicityMaterial;
    @Bind(R.id.tv_wharf_college)
    TextView tvWharfCollege;

    @Bind(R.id.tv_daily_sharing_two)
    TextView tvDailySharingTwo;
    @Bind(R.id.tv_publicity_material_two)
    TextView tvPublicityMaterialTwo;
    @Bind(R.id.tv_wharf_college_two)
    TextView tvWharfCollegeTwo;

    /**
     * Filled on first use by the three getters below and never reset. A later addFragment call
     * returns these same objects.
     */
    private DailySharingSecFragment dailySharingSecFragment;
    private PublicityMaterialSecFragment publicityMaterialSecFragment;
    private WharfSchoolSecFragment wharfSchoolSecFragment;
    private List<Fragment> fragmentList;

    /**
     * Order matters: ButterKnife.bind must fill the fields before initview sets the adapter and
     * initEvent attaches listeners, or those calls would hit null fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wharf_college_second, container, false);
        ButterKnife.bind(this, view);
        initview(view);
        initData();
        initEvent();
        return view;
    }

    public static WharfCollegeSecondFragment newInstance() {
        return new WharfCollegeSecondFragment();
    }

    /**
     * 初始化view
     */
    private void initview(View view) {
        addFragment();
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vpTvWharfCollege.setAdapter(new WharfCollegeSecondAdapter(getChildFragmentManager()));
        // With only three pages, a limit of 3 keeps every page alive from any position once it has
        // loaded.
        vpTvWharfCollege.setOffscreenPageLimit(3);
    }


    /**
     * 添加fragment到集合中
     */
    private void addFragment(){
        // The position in this list is the page index that the tab clicks and changeTab use: daily
        // sharing is 0, publicity material is 1, the third page is 2.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(getFirstFragment());
        fragmentList.add(getSecondFragment());
        fragmentList.add(getThridFragment());
    }

    private Fragment getFirstFragment(){
        if(dailySharingSecFragment == null){
            dailySharingSecFragment = new DailySharingSecFragment();
        }
        return dailySharingSecFragment;
    }

    private Fragment getSecondFragment(){
        if(publicityMaterialSecFragment == null){
            publicityMaterialSecFragment = new PublicityMaterialSecFragment();
        }
        return publicityMaterialSecFragment;
    }

    private Fragment getThridFragment(){
        if(wharfSchoolSecFragment == null){
            wharfSchoolSecFragment = new WharfSchoolSecFragment();
        }
        return wharfSchoolSecFragment;
    }

    private void initData() {


    }

    /**
     * 初始化事件处理
     */
    private void initEvent() {

        tvDailySharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeTab is also called directly here. If page 0 is already showing,
                // setCurrentItem does not fire onPageSelected, and the tabs would not refresh
                // otherwise.
                vpTvWharfCollege.setCurrentItem(0);
                changeTab(0);
            }
        });


        tvPublicityMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpTvWharfCollege.setCurrentItem(1);
                changeTab(1);
            }
        });


        tvWharfCollege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpTvWharfCollege.setCurrentItem(2);
                changeTab(2);
            }
        });


        // Swiping changes the page without a tab click, so the tabs follow the pager through
        // onPageSelected.
        vpTvWharfCollege.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * For each tab, the plain view is hidden and its second view shown when the tab matches
     * position, and the reverse otherwise. Example: position 1 hides tvPublicityMaterial and shows
     * tvPublicityMaterialTwo, while tabs 0 and 2 show their plain views. Calling it twice with the
     * same position gives the same result. A position outside 0..2 leaves all three plain views
     * visible.
     */
    public void changeTab(int position) {
        tvDailySharing.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tvDailySharingTwo.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        tvPublicityMaterial.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        tvPublicityMaterialTwo.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tvWharfCollege.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
        tvWharfCollegeTwo.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
    }


    /**
     * Serves pages straight from fragmentList, so addFragment must run before this adapter is set.
     * The page count follows the list size, which is three here.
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
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, which nulls the bound view fields. The child fragment fields
        // are kept.
        ButterKnife.unbind(this);
    }
}
