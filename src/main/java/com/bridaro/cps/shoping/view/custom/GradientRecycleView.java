/*
 * RecyclerView that turns on vertical fading edges, so rows fade near the top and bottom borders
 * while more content is scrolled out of view there.
 */
package com.bridaro.cps.shoping.view.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * RecyclerView whose top and bottom edges fade out (a gradient) while more content lies beyond
 * them.
 */
public class GradientRecycleView extends RecyclerView {

    public GradientRecycleView(Context context) {
        this(context, null);
    }

    public GradientRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalFadingEdgeEnabled(true);
        // 16 dp in pixels, for example 48 px at density 3; a fade is drawn only on an edge where
        // content is cut off.
        setFadingEdgeLength((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
    }
}
