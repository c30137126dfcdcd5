/*
 * One video item from getTrillData, pairing item data (name, prices, commission, icon) with video
 * data (first frame, video address, like and share counts). It is Serializable with no explicit
 * serialVersionUID, so the JVM derives the id from the class shape and any field change breaks
 * reading older serialized copies.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;

public class TrillDataEntity implements Serializable {

    private String itemId;
    private String name;
    private String content;
    private String outIcon;
    /**
     * tmall is an int, not a boolean; it reads 0 when unset.
     */
    private int tmall;
    /**
     * Prices and commission are text, so comparing or subtracting them needs parsing and a plan
     * for null or malformed values; comparing the strings directly orders "10" before "9".
     */
    private String price;
    private String discountPrice;
    private String mineCommision;
    private String firstFrame;
    private String dyVideoUrl;
    /**
     * Like and share counts are text as well, so they are shown as given and cannot be summed
     * without parsing.
     */
    private String dyVideoLikeCount;
    private String dyVideoShareCount;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOutIcon() {
        return outIcon;
    }

    public void setOutIcon(String outIcon) {
        this.outIcon = outIcon;
    }

    public int getTmall() {
        return tmall;
    }

    public void setTmall(int tmall) {
        this.tmall = tmall;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getMineCommision() {
        return mineCommision;
    }

    public void setMineCommision(String mineCommision) {
        this.mineCommision = mineCommision;
    }

    public String getFirstFrame() {
        return firstFrame;
    }

    public void setFirstFrame(String firstFrame) {
        this.firstFrame = firstFrame;
    }

    public String getDyVideoUrl() {
        return dyVideoUrl;
    }

    public void setDyVideoUrl(String dyVideoUrl) {
        this.dyVideoUrl = dyVideoUrl;
    }

    public String getDyVideoLikeCount() {
        return dyVideoLikeCount;
    }

    public void setDyVideoLikeCount(String dyVideoLikeCount) {
        this.dyVideoLikeCount = dyVideoLikeCount;
    }

    public String getDyVideoShareCount() {
        return dyVideoShareCount;
    }

    public void setDyVideoShareCount(String dyVideoShareCount) {
        this.dyVideoShareCount = dyVideoShareCount;
    }
}
