/*
 * Pages through the beginner guide images with a ViewPager and shows "page/total" beneath them.
 * onCreate first counts the consecutive guide image resources, and that count fixes how many pages
 * the adapter reports. Each page is a StrategyFragment built from its position. A page-change
 * listener keeps the index label in step with the pager.
 */
package com.bridaro.cps.shoping.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bridaro.cps.shoping.R;
import com.bridaro.cps.shoping.view.fragment.strategy.StrategyFragment;

/**
 * 新手教程：一页一张攻略图（StrategyFragment，图片 gonglue1、gonglue2 ...），左右翻看，底部显示页码。
 */
public class NoviceActivity extends BaseActivity {

    private ViewPager vpNovice;
    private TextView tvNoviceIndex;
    /**
     * Set once in onCreate; getCount and showIndex both read it.
     */
    private int pageCount;

    @Override
    public int bindLayout() {
        return R.layout.activity_novice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("新手教程");
        vpNovice = findViewById(R.id.vp_novice);
        tvNoviceIndex = findViewById(R.id.tv_novice_index);

        // Counted before the adapter is set, because the pager asks getCount as soon as it has an
        // adapter.
        pageCount = countGuideImages();
        vpNovice.setAdapter(new NovicePagerAdapter(getSupportFragmentManager()));
        vpNovice.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // onPageSelected does not fire for the starting page, so the first label ("1/N") is set
        // here.
        showIndex(0);
    }

    /**
     * StrategyFragment shows R.mipmap.gonglue1 + index, so the pages are the guide images
     * gonglue1, gonglue2, ... whose ids follow each other. Counting stops at the first gap.
     */
    private int countGuideImages() {
        int count = 0;
        // getIdentifier returns 0 for a missing name, and 0 never matches gonglue1 + count, so the
        // loop ends. Example: gonglue1 to gonglue3 exist with consecutive ids, so count reaches 3,
        // gonglue4 yields 0, and the result is 3.
        while (getResources().getIdentifier("gonglue" + (count + 1), "mipmap", getPackageName())
                == R.mipmap.gonglue1 + count) {
            count++;
        }
        return count;
    }

    private void showIndex(int position) {
        // Positions are 0-based, so position 2 of 3 pages reads "3/3".
        tvNoviceIndex.setText((position + 1) + "/" + pageCount);
    }

    class NovicePagerAdapter extends FragmentPagerAdapter {

        NovicePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is the image offset from gonglue1, starting at 0.
            return new StrategyFragment(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }
}
