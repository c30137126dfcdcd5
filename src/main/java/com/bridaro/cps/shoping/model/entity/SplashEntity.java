/*
 * One boot page entry; ApiService.bootPages returns a list of these. It pairs an image address
 * with a target address and a title, each null until set.
 */
package com.bridaro.cps.shoping.model.entity;

public class SplashEntity {

    private String title;
    private String imageUrl;
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
