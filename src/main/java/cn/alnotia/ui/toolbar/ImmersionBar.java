package cn.alnotia.ui.toolbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: colours the status bar of an activity, or makes it transparent and lets the content
 * run under it, with a title bar pushed down by the status bar's height.
 * Settings are collected first and applied to the window by init().
 */
public class ImmersionBar {

    private Activity mActivity;
    private View mTitleBar;
    private int mTitleBarPaddingTop = -1;
    @ColorInt
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mTransparent = true;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * The view stays below the status bar: its top padding grows by the status bar's height.
     */
    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    /**
     * @param statusBarColor          the colour of the status bar
     * @param statusBarColorTransform the colour underneath it
     * @param alpha                   how much of statusBarColor covers statusBarColorTransform, 0..1
     */
    public ImmersionBar statusBarColorInt(@ColorInt int statusBarColor,
                                          @ColorInt int statusBarColorTransform, float alpha) {
        mStatusBarColor = blend(statusBarColorTransform, statusBarColor, alpha);
        mTransparent = false;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mTransparent = true;
        return this;
    }

    public void init() {
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (mTransparent || mTitleBar != null) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
        if (mTitleBar != null && mTitleBarPaddingTop < 0) {
            mTitleBarPaddingTop = mTitleBar.getPaddingTop();
            int statusBarHeight = getStatusBarHeight(mActivity);
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBarPaddingTop + statusBarHeight,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            if (mTitleBar.getLayoutParams() != null && mTitleBar.getLayoutParams().height > 0) {
                mTitleBar.getLayoutParams().height += statusBarHeight;
            }
        }
    }

    /**
     * Gives the title bar its padding back and lets go of the activity.
     */
    public void destroy() {
        if (mTitleBar != null && mTitleBarPaddingTop >= 0) {
            int statusBarHeight = mTitleBar.getPaddingTop() - mTitleBarPaddingTop;
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBarPaddingTop,
                    mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            if (mTitleBar.getLayoutParams() != null && mTitleBar.getLayoutParams().height > 0) {
                mTitleBar.getLayoutParams().height -= statusBarHeight;
            }
        }
        mTitleBar = null;
        mActivity = null;
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int blend(int under, int over, float alpha) {
        float a = Math.max(0F, Math.min(1F, alpha));
        return Color.argb(
                Math.round(Color.alpha(over) * a + Color.alpha(under) * (1 - a)),
                Math.round(Color.red(over) * a + Color.red(under) * (1 - a)),
                Math.round(Color.green(over) * a + Color.green(under) * (1 - a)),
                Math.round(Color.blue(over) * a + Color.blue(under) * (1 - a)));
    }

}
