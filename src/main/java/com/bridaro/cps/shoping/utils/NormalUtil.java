/*
 * Static helpers for text checks and dp-to-pixel conversion.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.text.TextUtils;

public class NormalUtil {
    public static boolean isNull(String attr) {
        if (TextUtils.isEmpty(attr) || attr.equals("null")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Scales by the display density and adds 0.5 before truncating to round, so at density 2.0,
     * 10dp gives 20.5 and then 20; without a context the density is taken as 1.
     */
    public static int dip2px(Context context, float dipValue) {
        if (context == null) {
            return (int) (dipValue * 1 + 0.5f);
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dipValue * scale + 0.5f);
        }
    }
}
