/*
 * Hosts a two-page tabbed screen: one page shows earnings details and the other commission
 * records, each a fragment shown in a ViewPager. The tab labels come from the titles array.
 * onCreate builds the fragments and the adapter, then wires the back and date-picker buttons. The
 * date button opens SelectDateActivity with the current tab's index. When that activity returns
 * with result code 3, onActivityResult reads the chosen value and the echoed index, then passes
 * the value to the matching fragment's refresh method.
 */
package com.bridaro.cps.shoping.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.fragment.BillDetailFragment;
import com.bridaro.cps.shoping.view.fragment.CommissionDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class BillDetailActivity extends BaseActivity {

    @Bind(R.id.bill_detail_tab)
    TabLayout billDetailTab;
    @Bind(R.id.bill_detail_vp)
    ViewPager billDetailVp;
    @Bind(R.id.llt_back)
    LinearLayout lltBack;
    @Bind(R.id.llt_select_date)
    LinearLayout lltSelectDate;
    NoticeofCommissionAdapter adapter;
    /**
     * The fragments are kept as fields so that onActivityResult can refresh the same instances the
     * pager shows.
     */
    BillDetailFragment billDetailFragment;
    CommissionDetailFragment commissionDetailFragment;
    @Override
    public int bindLayout() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeToolBar();
        initView();
        initData();
        initEvent();
    }


    /**
     * Its length also sets the page count, so it must stay in step with fragmentList: index 0 is
     * the earnings fragment and index 1 the commission fragment.
     */
    private String[] titles = {"收益明细", "佣金记录"};
    private List<Fragment> fragmentList ;

    /**
     * 初始化view的方法
     */
    private void initView() {
        fragmentList = new ArrayList<>();
        billDetailFragment = new BillDetailFragment();
        commissionDetailFragment = new CommissionDetailFragment();
        fragmentList.add(billDetailFragment);
        fragmentList.add(commissionDetailFragment);
        billDetailTab.setupWithViewPager(billDetailVp);
        billDetailVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(billDetailTab));
        adapter = new NoticeofCommissionAdapter(getSupportFragmentManager());
        // The adapter reads fragmentList and titles by the same position, so the two must keep the
        // same order.
        billDetailVp.setAdapter(adapter);


    }

    private void initData() {

    }

    /**
     * 初始化点击事件的方法。
     */
    private void initEvent() {

        lltBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lltSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab index (0 or 1) is sent as "position" so the result can be
                // routed back to the same page. Both branches use request code 1, which
                // onActivityResult checks.
                if (billDetailTab.getSelectedTabPosition() == 0) {
                    Intent intent2 = new Intent(BillDetailActivity.this,SelectDateActivity.class);
                    intent2.putExtra("position",0);
                    startActivityForResult(intent2, 1);
                }else {
                    Intent intent2 = new Intent(BillDetailActivity.this,SelectDateActivity.class);
                    intent2.putExtra("position",1);
                    startActivityForResult(intent2, 1);
                }
            }
        });
    }

    class NoticeofCommissionAdapter extends FragmentPagerAdapter {

        public NoticeofCommissionAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position comes from the pager and stays within 0..1, because getCount returns
            // titles.length.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from request code 1 that come back with result code 3 are handled. The
        // returned "position" defaults to 0, so a missing index refreshes the earnings page.
        if (requestCode == 1 && resultCode == 3) {
            String result = data.getStringExtra("result");
            if (data.getIntExtra("position",0) == 0) {
                billDetailFragment.refresh(result);
            }else {
                commissionDetailFragment.refresh(result);
            }

        }
    }
}
