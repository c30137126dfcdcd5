/*
 * Finishes the activity on a rightward swipe. dispatchTouchEvent records where a touch goes down
 * and tracks it only if it starts in the left tenth of the decor view. On release it checks the
 * distance before calling finish. Every event that does not finish is passed on to super.
 */
package cn.alnotia.ui.base;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 右滑返回: a swipe that starts at the left edge and moves right past a third of the window's
 * width finishes the activity.
 */
public class QUISwipeActivity extends QUIBaseActivity {

    private static final float EDGE_RATIO = 0.1F;

    private boolean mTracking;
    private float mDownX;
    private float mDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                // A width of 0, before the decor view is laid out, never tracks; on a 1080-pixel
                // window the edge is x ≤ 108.
                mTracking = width > 0 && mDownX <= width * EDGE_RATIO;
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    mTracking = false;
                    float dx = ev.getRawX() - mDownX;
                    float dy = Math.abs(ev.getRawY() - mDownY);
                    // For a width of 1080, dx must exceed 360, exceed the vertical drift, and
                    // exceed the touch slop.
                    if (dx > width / 3F && dx > dy
                            && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                        finish();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
