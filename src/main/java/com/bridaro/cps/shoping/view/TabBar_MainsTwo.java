package com.bridaro.cps.shoping.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The middle tab of the bottom bar (the shop tab). Same icon-over-label tab as TabBar_Mains, with
 * a larger icon.
 */
public class TabBar_MainsTwo extends TabBar_Mains {

    public TabBar_MainsTwo(Context context) {
        super(context);
    }

    public TabBar_MainsTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBar_MainsTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int iconSizeDp() {
        return 40;
    }
}
