/*
 * Tab screen with a fragment container above a row of tab views; subclasses add tabs with
 * addTabView and supply fragments through createFragmentByPosition. Selecting a tab, by click or
 * by setSelectedTab, calls onTabChange, moves the selected state and hides the previous fragment.
 * It then shows the new fragment, or creates it under a position tag, so each fragment is created
 * once and kept afterwards. ImmersionBar sets up the status bar, black by default, and is released
 * on destroy.
 */
package cn.alnotia.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.alnotia.ui.R;
import cn.alnotia.ui.toolbar.ImmersionBar;

/**
 * 底部tabLayout
 * tabItem需要在matchparent-weight下,
 * 每个tab在btm-post-match_parent-index下
 */
public abstract class QUIBottomTabActivity extends QUIBaseActivity implements
        View.OnClickListener {

    /**
     * Old position passed to onTabChange while no tab has been selected yet.
     */
    public static final int QUI_NONE_TAB_INDEX = -1;
    /**
     * Fragment tag format used both to add and to find fragments; position 2 gives
     * quick_fragment_2.
     */
    private static final String QUI_FRAGMENT_TAG = "quick_fragment_%d";

    protected FrameLayout vContainer;
    protected LinearLayout vTabContainer;
    protected View vDivider;

    /**
     * The selected tab view; null before the first selection and after resetTabBar.
     */
    private View vOldTab;
    private ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_ui_base_index);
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
        vContainer = findViewById(R.id.quick_ui_base_index_container);
        vTabContainer = findViewById(R.id.quick_ui_base_index_tab_container);

        setTitleBar(Color.BLACK, null);
    }

    @Override
    public void onClick(View v) {
        // A click on the tab that is already selected does nothing. The tag is the index that
        // addTabView set.
        if (v != vOldTab) {
            setSelectedTab((Integer) v.getTag());
        }
    }

    /**
     * @param oldTab     有可能为空
     */
    protected void onTabChange(@Nullable View oldTab, int oldPosition,
                               View newTab, int newPosition) {

    }

    protected Fragment findFragmentByPosition(int position) {
        return getSupportFragmentManager().findFragmentByTag(
                String.format(QUI_FRAGMENT_TAG, position));
    }

    public void setSelectedTab(final int position) {
        // Out-of-range positions are ignored, including calls made before any tab exists.
        if (position < 0 || position >= vTabContainer.getChildCount()) {
            return;
        }
        View newTab = vTabContainer.getChildAt(position);
        if (newTab != vOldTab) {
            // Positions come from the view tags, which addTabView keeps equal to the child
            // indexes.
            int oldPosition = vOldTab == null ? QUI_NONE_TAB_INDEX : (int) vOldTab.getTag();
            int newPosition = (int) newTab.getTag();

            // onTabChange runs before the selected state moves, so the old tab is still selected
            // at that point.
            onTabChange(vOldTab, oldPosition, newTab, newPosition);

            if (vOldTab != null) {
                vOldTab.setSelected(false);
            }
            newTab.setSelected(true);
            vOldTab = newTab;
            //显示

            Fragment oldFragment = findFragmentByPosition(oldPosition);

            Fragment newFragment = findFragmentByPosition(newPosition);

            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            if (oldFragment != null) {
                tran.hide(oldFragment);
            }

            // If createFragmentByPosition returns null, nothing is added, so the container shows
            // no fragment for that tab.
            if (newFragment == null) {
                newFragment = createFragmentByPosition(newPosition);
                if (newFragment != null) {
                    tran.add(R.id.quick_ui_base_index_container, newFragment,
                            String.format(QUI_FRAGMENT_TAG, newPosition));
                }
            } else {
                tran.show(newFragment);
            }
            // commit only schedules the transaction. A fragment added in this call normally still
            // reports isAdded false below, so onVisiable reaches fragments that are being shown
            // again.
            tran.commit();

            if (newFragment instanceof QUIBaseFragment && newFragment.isAdded()) {
                final QUIBaseFragment fragment = (QUIBaseFragment) newFragment;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.onVisiable();
                    }
                });
            }
        }
    }

    public void setTitleBar(@ColorInt int color, View titleView) {
        // Passing -1 with no title view changes nothing. Otherwise any earlier ImmersionBar is
        // destroyed before a new one is built.
        if (color != -1 || titleView != null) {
            if (mImmersionBar != null) {
                mImmersionBar.destroy();
            }
            mImmersionBar = ImmersionBar.with(this);

            if (titleView != null) {
                mImmersionBar.titleBar(titleView);
            }

            // -1 gives a transparent status bar; this branch is reached only when a title view is
            // given.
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
            // Every child is re-tagged after each add so tags always equal child indexes; the
            // third tab added gets tag 2.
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
        // The selection is cleared too, so the next setSelectedTab treats any tab as new.
        // Fragments already added stay in the fragment manager.
        vTabContainer.removeAllViews();
        vOldTab = null;
    }

    /**
     * 切换至position对应的Fragment时会通过该方法实例化对应的Fragment,
     * 如果要做一些设置或者缓存, 可以在这里操作
     */
    protected abstract Fragment createFragmentByPosition(int position);

}
