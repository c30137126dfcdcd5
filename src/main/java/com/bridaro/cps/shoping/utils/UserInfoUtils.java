package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.google.gson.Gson;

/**
 * Login state. The user is stored as JSON under "UserInfo" and the token under "CusToken" in the
 * user-info preferences, where CacheInfo reads them.
 */
public class UserInfoUtils {

    private static final String KEY_USER_INFO = "UserInfo";
    private static final String KEY_TOKEN = "CusToken";

    public static void saveUserInfo(UserEntity userEntity, Context context) {
        if (userEntity == null) {
            return;
        }
        SharedPreferencesManager.getUserInfoPreferences(context).edit()
                .putString(KEY_USER_INFO, new Gson().toJson(userEntity))
                .putString(KEY_TOKEN, userEntity.getToken() == null ? "" : userEntity.getToken())
                .commit();
        // CacheInfo keeps some fields of the previous user in memory until told otherwise.
        CacheInfo.setInitUserInfo();
    }

    /**
     * True while a user is stored.
     */
    public static boolean isSharedLogin(Context context) {
        if (context == null) {
            return false;
        }
        return !TextUtils.isEmpty(SharedPreferencesManager.getUserInfoPreferences(context)
                .getString(KEY_USER_INFO, ""));
    }

    /**
     * Forgets the stored user and token.
     */
    public static void logOff(Context context) {
        SharedPreferencesManager.getUserInfoPreferences(context).edit().clear().commit();
        CacheInfo.setInitUserInfo();
    }
}
