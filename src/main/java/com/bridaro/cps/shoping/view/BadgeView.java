package com.bridaro.cps.shoping.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red count badge drawn over a target view. setTargetView puts the target into a FrameLayout
 * (when its parent is not one already) so the badge can sit on top of it. A count of 0 or less
 * hides the badge.
 */
public class BadgeView extends TextView {

    private View targetView;

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F91D46"));
        background.setCornerRadius(dp(8));
        setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setVisibility(View.GONE);
    }

    /**
     * Attaches the badge over target. A badge put on the same target before is removed, so a
     * target carries one badge at a time.
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        targetView = target;
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout && parent.getTag() == BadgeView.class) {
            // Already wrapped by an earlier badge: drop the old badge and reuse the wrapper.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child instanceof BadgeView && ((BadgeView) child).targetView == target) {
                    parent.removeViewAt(i);
                }
            }
            parent.addView(this);
            return;
        }
        // Put a FrameLayout where the target was, with the target's layout params, and move the
        // target into it.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout wrapper = new FrameLayout(getContext());
        wrapper.setTag(BadgeView.class);
        // The wrapper takes the target's id too, so RelativeLayout rules of siblings that point
        // at that id still find their anchor.
        wrapper.setId(target.getId());
        parent.addView(wrapper, index, targetParams);
        wrapper.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(this);
    }

    /**
     * Gravity of the badge inside the target's area, e.g. Gravity.RIGHT | Gravity.TOP.
     */
    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Shows count on the badge; 0 or less hides it.
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
