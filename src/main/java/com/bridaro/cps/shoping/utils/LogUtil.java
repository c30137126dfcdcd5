package com.bridaro.cps.shoping.utils;

import android.util.Log;

/**
 * Log output under one tag, switched off with isDebug.
 */
public class LogUtil {

    private static final String TAG = "shoping";
    public static boolean isDebug = true;

    public static void i(String msg) {
        if (isDebug && msg != null) {
            Log.i(TAG, msg);
        }
    }
}
