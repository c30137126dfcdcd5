package com.bridaro.cps.shoping.utils;

/**
 * The background colour picked for one banner image.
 */
public class ColorInfo {

    private String imgUrl;
    private int color;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
