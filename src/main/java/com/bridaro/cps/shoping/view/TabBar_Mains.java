package com.bridaro.cps.shoping.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the bottom bar: an icon above a label. In XML it takes android:src (best a selector
 * with state_selected, since setSelected reaches the icon) and android:text. MainActivity colours
 * mTextView itself when it switches tabs.
 */
public class TabBar_Mains extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public ImageView mImageView;
    public TextView mTextView;

    public TabBar_Mains(Context context) {
        this(context, null);
    }

    public TabBar_Mains(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBar_Mains(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        mImageView = new ImageView(context);
        int iconSize = dp(iconSizeDp());
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        addView(mImageView, iconParams);

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTextView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(2);
        addView(mTextView, textParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            if (a.hasValue(0)) {
                mImageView.setImageDrawable(a.getDrawable(0));
            }
            CharSequence text = a.getText(1);
            if (text != null) {
                mTextView.setText(text);
            }
            a.recycle();
        }
    }

    /**
     * Icon edge in dp.
     */
    protected int iconSizeDp() {
        return 24;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
