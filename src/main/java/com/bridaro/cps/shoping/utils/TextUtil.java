package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text styles shared by several screens.
 */
public class TextUtil {

    /**
     * Headline style: bold italic, as the news ticker title shows it.
     */
    public static void setTextType(Context context, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
    }
}
