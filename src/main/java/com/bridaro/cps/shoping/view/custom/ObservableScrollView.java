/*
 * Forwards every scroll position change to an optional IScrollViewListener. It also measures its
 * child with an unbounded height, so the child takes its full content height and the whole content
 * can scroll.
 */
package com.bridaro.cps.shoping.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to an IScrollViewListener. Its content is
 * measured without a height hint, so the lists inside it lay out all their rows and the whole
 * content scrolls.
 */
public class ObservableScrollView extends ScrollView {

    private IScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(IScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Width still follows the parent spec, minus padding, margins and the width already used.
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        // UNSPECIFIED lets the child choose its own height, so the size passed here is only a hint
        // and the child measures to its full content.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Called after super has applied the scroll, so the listener sees the new position;
            // without a listener nothing is reported.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
