/*
 * Every public method passes through the private show with a duration, so the null check lives in
 * one place. The two-argument show means a short toast.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts that ignore a missing context or message instead of failing.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence message) {
        showShort(context, message);
    }

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence message, int duration) {
        // Returns silently, so a caller has no way to tell that nothing was shown.
        if (context == null || message == null) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}
