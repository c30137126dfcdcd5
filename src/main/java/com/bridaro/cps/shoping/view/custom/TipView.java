/*
 * One-line news ticker built on ViewFlipper. setTipList replaces all tips with single-line,
 * ellipsized TextViews and starts flipping only when there are at least two. Each tip stays for
 * three seconds, then slides up out of view while the next slides in from below.
 */
package com.bridaro.cps.shoping.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * One-line news ticker: shows the tips one at a time, each sliding up out of view after three
 * seconds, and starts over after the last one.
 */
public class TipView extends ViewFlipper {

    /**
     * Time in milliseconds each tip stays before the next flip; each slide then takes 500 ms.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming tip moves from one of its own heights below up into place; the outgoing tip
        // moves from its place to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Replaces the tips shown. Flipping runs while there is more than one tip.
     */
    public void setTipList(List<String> tips) {
        // Flipping stops before the views are cleared, so no flip runs against a half-built list;
        // a null list leaves the ticker empty and stopped.
        stopFlipping();
        removeAllViews();
        if (tips == null) {
            return;
        }
        for (String tip : tips) {
            TextView textView = new TextView(getContext());
            textView.setText(tip);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(0xFF333333);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single tip stays still and an empty list shows nothing, since there is nothing to flip
        // to.
        if (tips.size() > 1) {
            startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        // Y values are fractions of the view's own height, so the slide distance fits whatever
        // height the ticker has.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }
}
