/*
 * Shows the commission notices in two tabs, each backed by its own NoticeofCommissionFragment.
 * onCreate builds one fragment per entry of titles, passing that entry as the "title" argument. It
 * then hands the list to a FragmentPagerAdapter, and the TabLayout builds its tabs from that
 * adapter. titles and fragmentList share positions, so entry i labels and feeds page i.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.fragment.NoticeofCommissionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金通知：两个标签"普通佣金"和"自营佣金"，各是一页 NoticeofCommissionFragment（参数 "title"
 * 就是标签名，它按名字选消息类型）。
 */
public class NoticeofCommissionActivity extends BaseActivity {

    /**
     * Order matters: getPageTitle reads this array by the same position that getItem uses on
     * fragmentList.
     */
    private final String[] titles = {"普通佣金", "自营佣金"};

    private TabLayout tabNoticeofCommission;
    private ViewPager vpNoticeofCommission;
    /**
     * Filled once in onCreate with one fragment per title, so its size matches titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_noticeof_commission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("佣金通知");
        tabNoticeofCommission = findViewById(R.id.tab_noticeof_commission);
        vpNoticeofCommission = findViewById(R.id.vp_noticeof_commission);

        for (String title : titles) {
            NoticeofCommissionFragment fragment = new NoticeofCommissionFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            // Arguments are set before the fragment is handed to the adapter, so they are present
            // when it is attached.
            fragment.setArguments(args);
            fragmentList.add(fragment);
        }
        vpNoticeofCommission.setAdapter(new NoticePagerAdapter(getSupportFragmentManager()));
        // Called after setAdapter, because the tabs are created from the adapter's count and page
        // titles.
        tabNoticeofCommission.setupWithViewPager(vpNoticeofCommission);
    }

    class NoticePagerAdapter extends FragmentPagerAdapter {

        NoticePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter only asks here when its FragmentManager holds no fragment for
            // the position. After a recreation the restored fragments are reused instead.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
