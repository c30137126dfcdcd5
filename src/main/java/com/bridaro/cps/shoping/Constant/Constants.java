package com.bridaro.cps.shoping.Constant;

/**
 * Keys under which values are stored (SharedPreferences, intent extras) and the fixed values of
 * the request protocol (see CommonParamInterceptor and SignatureEncryptionUtils).
 */
public class Constants {

    // ---- SharedPreferences / extra keys ----
    /** Taobao authorisation access token */
    public static final String ACCESS_TOKEN = "taobao_access_token";
    /** Taobao relation id of the user (渠道关系ID) */
    public static final String RELATION_ID = "relation_id";
    /** Taobao special id of the user (会员运营ID) */
    public static final String SPECIAL_ID = "special_id";
    /** login token of the app user */
    public static final String TOKEN = "user_token";
    /** customer vip level, also used as extra key */
    public static final String CUSTOMER_VIP = "customer_vip";
    /** "true"/"false" text of the vip flag */
    public static final String VIP = "user_vip";
    public static final String MOBILE = "user_mobile";
    /** bound withdrawal (Alipay / bank) account number */
    public static final String BANKNUM = "bank_num";
    /** first start of the app (Boolean) */
    public static final String isFirstOpen = "is_first_open";
    /** cached JSON of the last school banner response */
    public static final String WHARFSCHOOL_FEATURED = "wharf_school_featured";
    /** cached JSON of the last home top bar response */
    public static final String HOME_TOPNAVIGATIONBAR = "home_top_navigation_bar";
    /** cached JSON of the last home featured response */
    public static final String HOME_FEATURED = "home_featured";
    /** extra: the Alipay account is being changed rather than bound */
    public static final String CHANGE_ZFB = "change_zfb";

    // ---- values stored under "LoginType": the last login mode ----
    public static final String LOGIN_TYPE_PWD = "password";
    public static final String LOGIN_TYPE_PHONE = "phone";

    // ---- request protocol ----
    /** interface version sent with every signed request */
    public static final String VERSION = "v1.0.0";
    /** terminal number sent with every signed request */
    public static final String sysNo = "android";
    /**
     * Signing and AES keys. The real keys are not known; these are made-up local values that the
     * local backend stand-in shares. AES_SECRET_KEY is 16 bytes (AES-128).
     */
    public static final String MD5_KEY = "local-standin-md5-key";
    public static final String AES_SECRET_KEY = "LocalAesKey16B!!";
}
