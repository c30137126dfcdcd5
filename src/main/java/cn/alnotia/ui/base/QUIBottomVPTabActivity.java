/*
 * Tab screen whose content is a ViewPager holding getFragmentCount fragments from
 * createFragmentByPosition, below a row of tab views added by addTabView. A tab click or
 * setSelectedTab marks the tab and moves the pager without animation. A swipe reaches
 * setSelectedTabView through the page listener, so both paths end in onTabChange with the same
 * selected state. ImmersionBar sets up the status bar, black by default, and is released on
 * destroy.
 */
package cn.alnotia.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import cn.alnotia.ui.R;
import cn.alnotia.ui.toolbar.ImmersionBar;

/**
 * 底部tabLayout点击切换viewpager的fragment实现形式
 * <p>
 * tabItem需要在matchparent-weight下,
 * 每个tab在btm-post-match_parent-index下
 */
public abstract class QUIBottomVPTabActivity extends QUIBaseActivity implements
        View.OnClickListener {

    protected ViewPager vContainer;
    protected LinearLayout vTabContainer;
    protected View vDivider;

    /**
     * Pager adapter; its getItem calls createFragmentByPosition only when the pager needs a
     * fragment it has not created yet.
     */
    protected VPTabAdapter mContainerAdapter;

    /**
     * The selected tab view; null before the first selection and after resetTabBar.
     */
    private View vOldTab;
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_ui_base_index_vp);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    private void initViews() {
        vDivider = findViewById(R.id.quick_ui_base_index_divider);
        vContainer = findViewById(R.id.quick_ui_base_index_container_vp);
        vTabContainer = findViewById(R.id.quick_ui_base_index_tab_container);

        mContainerAdapter = new VPTabAdapter(getSupportFragmentManager());
        // Keeps up to five pages on each side of the current one alive, so their fragments keep
        // their views while switching.
        vContainer.setOffscreenPageLimit(5);
        vContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the tab row here. After setSelectedTab the tab is already
                // marked, newTab equals vOldTab, and nothing runs twice.
                setSelectedTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vContainer.setAdapter(mContainerAdapter);

        setTitleBar(Color.BLACK, null);
    }

    /**
     * @param oldTab     有可能为空
     */
    protected void onTabChange(@Nullable View oldTab, int oldPosition,
                               View newTab, int newPosition) {

    }

    public void setTitleBar(@ColorInt int color, View titleView) {
        // Passing -1 with no title view changes nothing. Otherwise the earlier ImmersionBar is
        // destroyed and rebuilt, and -1 with a title view gives a transparent status bar.
        if (color != -1 || titleView != null) {
            if (mImmersionBar != null) {
                mImmersionBar.destroy();
            }
            mImmersionBar = ImmersionBar.with(this);

            if (titleView != null) {
                mImmersionBar.titleBar(titleView);
            }

            if (color != -1) {
                mImmersionBar.statusBarColorInt(color, 0, 0.5F);
            } else {
                mImmersionBar.transparentStatusBar();
            }
            mImmersionBar.init();
        }
    }

    protected void addTabView(View tabView) {
        if (tabView != null) {
            vTabContainer.addView(tabView);
            // Re-tags every child after each add so tags equal child indexes, which are also the
            // page positions.
            int count = vTabContainer.getChildCount();
            View childView;
            for (int i = 0; i < count; i++) {
                childView = vTabContainer.getChildAt(i);
                childView.setOnClickListener(this);
                childView.setTag(i);
            }
        }
    }

    protected void setTabBarBg(int colorRes) {
        vTabContainer.setBackgroundResource(colorRes);
    }

    protected void setTabBarDividerBg(@ColorInt int color) {
        vDivider.setBackgroundColor(color);
    }

    protected void resetTabBar() {
        // Only the tab row and the selection are cleared; the pager and its pages are unchanged.
        vTabContainer.removeAllViews();
        vOldTab = null;
    }

    @Override
    public void onClick(View v) {
        // A click on the selected tab does nothing. The tag is the index that addTabView set.
        if (v != vOldTab) {
            setSelectedTab((Integer) v.getTag());
        }
    }

    /**
     * 由于vp,会通过createFragmentByPosition()实例化每个tag, 对应生成每个pagerFragment,
     * 不建议重载该方法实现tab切换(无卵用) ; 对于tabBar的设置只建议做样式和style上的设置,
     * 实际切换统一交由onTabChange方法通知设置
     */
    public void setSelectedTab(final int position) {
        // Out-of-range positions are ignored. Within range the tab is marked first, so onTabChange
        // runs before the page moves.
        if (position >= 0 && position < vTabContainer.getChildCount()) {

            setSelectedTabView(position);
            // false jumps straight to the page; the page listener then finds the tab already
            // selected.
            vContainer.setCurrentItem(position, false);

        }
    }

    protected void setSelectedTabView(final int position) {
        // There is no range check here, so every page index the pager reports needs a matching tab
        // view.
        View newTab = vTabContainer.getChildAt(position);
        if (newTab != vOldTab) {
            // -1 stands for no earlier selection.
            int oldPosition = vOldTab == null ? -1 : (int) vOldTab.getTag();
            int newPosition = (int) newTab.getTag();

            onTabChange(vOldTab, oldPosition, newTab, newPosition);

            if (vOldTab != null) {
                vOldTab.setSelected(false);
            }
            newTab.setSelected(true);

            vOldTab = newTab;
        }
    }

    /**
     * 切换至position对应的Fragment时会通过该方法实例化对应的Fragment,
     * 如果要做一些设置或者缓存, 可以在这里操作
     */
    protected abstract Fragment createFragmentByPosition(int position);

    protected abstract int getFragmentCount();

    /**
     * 内部类, 需要delegateactivity的实例时使用
     */
    private class VPTabAdapter extends FragmentPagerAdapter {

        public VPTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the position, so each page is normally created once.
            return createFragmentByPosition(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the subclass and does not depend on how many tab views
            // were added.
            return getFragmentCount();
        }

    }

}
