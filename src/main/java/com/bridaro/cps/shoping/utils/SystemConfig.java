package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read by init. getWidth and getHeight return 0 before the first init.
 */
public class SystemConfig {

    private static int width;
    private static int height;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }
}
