/*
 * Holds an image string and a weixin string with plain getters and setters, nothing else.
 */
package com.bridaro.cps.shoping.model.entity;

public class ServiceEntity {
    private String img;
    private String weixin;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
