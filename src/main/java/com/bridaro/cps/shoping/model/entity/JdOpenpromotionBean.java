/*
 * Holds a short URL and a click URL as plain strings with getters and setters; neither is checked
 * or built here.
 */
package com.bridaro.cps.shoping.model.entity;

public class JdOpenpromotionBean {
    private String shortURL;
    private String clickURL;

    public String getShortURL() {
        return shortURL;
    }

    public void setShortURL(String shortURL) {
        this.shortURL = shortURL;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }
}
