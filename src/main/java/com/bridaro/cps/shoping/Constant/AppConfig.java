package com.bridaro.cps.shoping.Constant;

/**
 * Addresses and third-party ids of the app.
 */
public class AppConfig {

    /**
     * Base address of the backend (Retrofit needs the trailing "/"). Set the Java system property
     * "shoping.base.url" to point it elsewhere.
     */
    public static final String BASE_URL = withSlash(System.getProperty("shoping.base.url", "http://127.0.0.1:18089/"));

    /** WeChat app id. The real id is not known; this is a made-up local value. */
    public static final String app_id = "wx00local0standin";

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
