/*
 * Describes one carousel banner by id, title, subtitle, image link, an int link type and a target
 * string. Fields are read and written directly, with no check that urlType matches the form of
 * target.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 一条轮播图：urlType 1 网页、2 商品列表、3 商品详情，target 为对应的地址或编号。
 */
public class BannerEntity {

    private int id;
    private String title;
    private String subTitle;
    private String imageUrl;
    /**
     * An unset value reads as 0, outside the 1 to 3 range named in the class comment.
     */
    private int urlType;
    /**
     * One string serves as either an address or an id depending on urlType, so it should only be
     * interpreted after urlType has been checked.
     */
    private String target;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
