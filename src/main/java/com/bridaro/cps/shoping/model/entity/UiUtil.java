package com.bridaro.cps.shoping.model.entity;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, used by FreeView to keep the floating icon inside the screen.
 */
public class UiUtil {

    public static int getMaxWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getMaxHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
