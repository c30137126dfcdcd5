/*
 * Reads the signed-in user's profile, stored as JSON under the "UserInfo" key of
 * SharedPreferencesManager's user-info preferences, by parsing it with Gson into a UserEntity and
 * returning one field. Five getters (ID, Mkey, Akey, recommend URL, VIP) memoize their value in a
 * static field and re-read preferences only while that field is empty; the others parse the JSON
 * on every call. setInitUserInfo clears the static fields, so it must run whenever the stored user
 * changes, or the memoized getters keep returning the previous user's values. getUserToken reads a
 * separate "CusToken" key instead of the JSON.
 */
package com.bridaro.cps.shoping.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bridaro.cps.shoping.model.entity.UserEntity;
import com.google.gson.Gson;

public class CacheInfo {
    /**
     * Memo fields shared by all callers; an empty string means not yet loaded.
     */
    private static String userID = "";
    private static String userToken = "";
    private static String authType = "";
    private static String userMkey = "";
    private static String userAkey = "";
    private static String userRecommendUrl = "";
    private static String userVIP = "";

    /**
     * Resets every memo field to empty so the next call to each memoizing getter re-reads
     * preferences; the stored preferences themselves are left untouched.
     */
    public static void setInitUserInfo() {
        CacheInfo.userID = "";
        CacheInfo.authType = "";
        CacheInfo.userToken = "";
        CacheInfo.userMkey = "";
        CacheInfo.userAkey = "";
        CacheInfo.userRecommendUrl = "";
        CacheInfo.userVIP = "";
    }

    public static String getUserID(Context mContext) {
        // If the stored JSON has an empty or missing ID, the field stays empty and preferences are
        // re-read on every call.
        if (TextUtils.isEmpty(userID)) {
            String CusInfoStr = SharedPreferencesManager
                    .getUserInfoPreferences(mContext).getString("UserInfo", "");
            if (!TextUtils.isEmpty(CusInfoStr)) {
                Gson gson = new Gson();
                UserEntity customersEntity = gson.fromJson(CusInfoStr,
                        UserEntity.class);
                userID = customersEntity.getId();
            }
        }
        return userID;
    }

    /**
     * Not memoized: each call re-parses the JSON, so it reflects the latest saved profile, and ""
     * is returned when nothing is stored.
     */
    public static String getvipDeadline(Context mContext) {
        String vipDeadline = "";

        String CusInfoStr = SharedPreferencesManager
                .getUserInfoPreferences(mContext).getString("UserInfo", "");
        if (!TextUtils.isEmpty(CusInfoStr)) {
            Gson gson = new Gson();
            UserEntity customersEntity = gson.fromJson(CusInfoStr,
                    UserEntity.class);
            vipDeadline = customersEntity.getVipDeadline();
        }
        return vipDeadline;
    }

    /**
     * Returns 0 when no profile is stored, which callers cannot tell apart from a stored value of
     * 0.
     */
    public static int getcustomerVip(Context mContext) {
        int customerVip = 0;
        String CusInfoStr = SharedPreferencesManager
                .getUserInfoPreferences(mContext).getString("UserInfo", "");
        if (!TextUtils.isEmpty(CusInfoStr)) {
            Gson gson = new Gson();
            UserEntity customersEntity = gson.fromJson(CusInfoStr,
                    UserEntity.class);
            customerVip = customersEntity.getCustomerVip();
        }
        return customerVip;
    }


    /**
     * Parses the JSON on every call; the local starts empty so the lookup runs each time, and ""
     * is returned when nothing is stored.
     */
    public static String getUserheadpicUrl(Context mContext) {
        String headpicUrl = "";
        if (TextUtils.isEmpty(headpicUrl)) {
            String CusInfoStr = SharedPreferencesManager
                    .getUserInfoPreferences(mContext).getString("UserInfo", "");
            if (!TextUtils.isEmpty(CusInfoStr)) {
                Gson gson = new Gson();
                UserEntity customersEntity = gson.fromJson(CusInfoStr,
                        UserEntity.class);
                headpicUrl = customersEntity.getHeadpicUrl();
            }
        }
        return headpicUrl;
    }

    public static String getUsernickname(Context context) {
        String nickname = "";
        if (TextUtils.isEmpty(nickname)) {
            String CusInfoStr = SharedPreferencesManager
                    .getUserInfoPreferences(context).getString("UserInfo", "");
            if (!TextUtils.isEmpty(CusInfoStr)) {
                Gson gson = new Gson();
                UserEntity customersEntity = gson.fromJson(CusInfoStr,
                        UserEntity.class);
                nickname = customersEntity.getNickname();
            }
        }
        // An empty or missing nickname is replaced by a fixed placeholder, so callers never
        // receive an empty string here.
        if (TextUtils.isEmpty(nickname))
            nickname = "木有昵称";
        return nickname;
    }

    /**
     * Reads the token from its own "CusToken" preference on every call rather than from the
     * UserInfo JSON, returning "" when absent.
     */
    public static String getUserToken(Context context) {
        String token = "";
        if (TextUtils.isEmpty(token)) {
            token = SharedPreferencesManager.getUserInfoPreferences(context)
                    .getString("CusToken", "");
        }
        return token;

    }

    public static String getUserMobile(Context context) {
        String userMobile = "";
        String CusInfoStr = SharedPreferencesManager
                .getUserInfoPreferences(context).getString("UserInfo", "");
        if (!TextUtils.isEmpty(CusInfoStr)) {
            Gson gson = new Gson();
            UserEntity customersEntity = gson.fromJson(CusInfoStr,
                    UserEntity.class);
            userMobile = customersEntity.getMobile();
        }

        return userMobile;
    }

    public static int getRecommendId(Context context) {
        int RecommendId = 0;
        String CusInfoStr = SharedPreferencesManager
                .getUserInfoPreferences(context).getString("UserInfo", "");
        if (!TextUtils.isEmpty(CusInfoStr)) {
            Gson gson = new Gson();
            UserEntity customersEntity = gson.fromJson(CusInfoStr,
                    UserEntity.class);
            RecommendId = customersEntity.getRecommendId();
        }

        return RecommendId;
    }

    public static int getUserscore(Context context) {
        int score = 0;
        String CusInfoStr = SharedPreferencesManager
                .getUserInfoPreferences(context).getString("UserInfo", "");
        if (!TextUtils.isEmpty(CusInfoStr)) {
            Gson gson = new Gson();
            UserEntity customersEntity = gson.fromJson(CusInfoStr,
                    UserEntity.class);
            score = customersEntity.getScore();
        }

        return score;
    }

    /**
     * Memoized like getUserID: values saved to preferences after the first successful read are not
     * seen until setInitUserInfo clears the field.
     */
    public static String getUserMkey(Context context) {

        if (TextUtils.isEmpty(userMkey)) {
            String CusInfoStr = SharedPreferencesManager
                    .getUserInfoPreferences(context).getString("UserInfo", "");
            if (!TextUtils.isEmpty(CusInfoStr)) {
                Gson gson = new Gson();
                UserEntity customersEntity = gson.fromJson(CusInfoStr,
                        UserEntity.class);
                userMkey = customersEntity.getMkey();
            }
        }
        return userMkey;
    }

    public static String getUserAkey(Context context) {

        if (TextUtils.isEmpty(userAkey)) {
            String CusInfoStr = SharedPreferencesManager
                    .getUserInfoPreferences(context).getString("UserInfo", "");
            if (!TextUtils.isEmpty(CusInfoStr)) {
                Gson gson = new Gson();
                UserEntity customersEntity = gson.fromJson(CusInfoStr,
                        UserEntity.class);
                userAkey = customersEntity.getAkey();
            }
        }
        return userAkey;
    }

    public static String getUserRecommenRdUrl(Context context) {

        if (TextUtils.isEmpty(userRecommendUrl)) {
            String CusInfoStr = SharedPreferencesManager
                    .getUserInfoPreferences(context).getString("UserInfo", "");
            if (!TextUtils.isEmpty(CusInfoStr)) {
                Gson gson = new Gson();
                UserEntity customersEntity = gson.fromJson(CusInfoStr,
                        UserEntity.class);
                userRecommendUrl = customersEntity.getRecommendUrl();
            }
        }
        return userRecommendUrl;
    }

    public static String getUserVIP(Context context) {

        if (TextUtils.isEmpty(userVIP)) {
            String CusInfoStr = SharedPreferencesManager
                    .getUserInfoPreferences(context).getString("UserInfo", "");
            if (!TextUtils.isEmpty(CusInfoStr)) {
                Gson gson = new Gson();
                UserEntity customersEntity = gson.fromJson(CusInfoStr,
                        UserEntity.class);
                // The VIP value is turned into a string by concatenation, e.g. a value 1 becomes
                // "1". Being non-empty, that string is kept until the next reset.
                userVIP = customersEntity.getViped() + "";
            }
        }
        return userVIP;
    }

    /**
     * Unlike the getters, this parses even when nothing is stored. Gson returns null for the empty
     * default, and a blank UserEntity is returned instead, so callers never get null.
     */
    public static UserEntity getUserInfoFromCache(Context mContext) {
        String CusInfoStr = SharedPreferencesManager
                .getUserInfoPreferences(mContext).getString("UserInfo", "");
        Gson gson = new Gson();
        UserEntity customersEntity = gson.fromJson(CusInfoStr,
                UserEntity.class);
        if (customersEntity == null)
            customersEntity = new UserEntity();
        return customersEntity;
    }
}
