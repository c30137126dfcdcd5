/*
 * Holds one string from which a banner's background color is read, set in the constructor and
 * replaceable through the setter.
 */
package com.bridaro.cps.shoping.model;

public class BannerBackgroundColor {

    private String BackgroundColor;

    public BannerBackgroundColor(String data) {
        this.BackgroundColor = data;

    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }


}
