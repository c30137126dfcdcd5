package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file that holds the logged-in user: "UserInfo" (the user as JSON) and
 * "CusToken". UserInfoUtils writes and clears it; CacheInfo reads it.
 */
public class SharedPreferencesManager {

    private static final String USER_INFO = "user_info";

    public static SharedPreferences getUserInfoPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }
}
