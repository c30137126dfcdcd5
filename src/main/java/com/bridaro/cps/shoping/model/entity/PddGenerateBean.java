/*
 * Holds six link strings with plain getters and setters; no value is checked, formatted or derived
 * from another, so each one is only what was last set.
 */
package com.bridaro.cps.shoping.model.entity;

public class PddGenerateBean {
    private String mobileShortUrl;
    private String shortUrl;
    private String weiboAppWebViewShortUrl;
    /**
     * weAppInfo is a String, so any structured content it carries stays unparsed text here.
     */
    private String weAppInfo;
    /**
     * url is set on its own, apart from the short forms, and nothing keeps them consistent.
     */
    private String url;
    /**
     * This field is declared last, but its accessors come first; member order has no effect on
     * behaviour.
     */
    private String weAppWebViewShortUrl;

    public String getWeAppWebViewShortUrl() {
        return weAppWebViewShortUrl;
    }

    public void setWeAppWebViewShortUrl(String weAppWebViewShortUrl) {
        this.weAppWebViewShortUrl = weAppWebViewShortUrl;
    }

    public String getMobileShortUrl() {
        return mobileShortUrl;
    }

    public void setMobileShortUrl(String mobileShortUrl) {
        this.mobileShortUrl = mobileShortUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getWeiboAppWebViewShortUrl() {
        return weiboAppWebViewShortUrl;
    }

    public void setWeiboAppWebViewShortUrl(String weiboAppWebViewShortUrl) {
        this.weiboAppWebViewShortUrl = weiboAppWebViewShortUrl;
    }

    public String getWeAppInfo() {
        return weAppInfo;
    }

    public void setWeAppInfo(String weAppInfo) {
        this.weAppInfo = weAppInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
