package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string flags passed between screens, e.g. "main" asking MainActivity to open a tab.
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * "" when the key was never written, so callers can compare without a null check.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
