/*
 * Describes one product's detail: id and name, icon and gallery image URLs, price and discount
 * price, a coupon amount with start and end dates, a sales count, a commission figure, a nick, the
 * strings dsr, dse and dss, and a collected flag. Numeric-looking values are stored as text, so
 * nothing calculates a discount or checks that couponStartDate precedes couponEndDate. imageUrls
 * starts as null and the setter keeps the passed list itself, so later edits to that list are
 * visible through getImageUrls.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class PddGoodDetailBean {

    private String itemId;
    private String name;
    private String iconUrl;
    /**
     * Set independently of iconUrl, so nothing guarantees the icon appears in this list or that
     * the list is non-empty.
     */
    private List<String> imageUrls;
    private String price;
    private String discountPrice;
    private String couponAmount;
    private String couponStartDate;
    private String couponEndDate;
    private String sellNum;
    private String mineCommision;
    private String nick;
    private String dsr;
    private String dse;
    private String dss;
    /**
     * Defaults to false, so a detail built without calling setCollected reads as not collected.
     */
    private boolean collected;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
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

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponStartDate() {
        return couponStartDate;
    }

    public void setCouponStartDate(String couponStartDate) {
        this.couponStartDate = couponStartDate;
    }

    public String getCouponEndDate() {
        return couponEndDate;
    }

    public void setCouponEndDate(String couponEndDate) {
        this.couponEndDate = couponEndDate;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }

    public String getMineCommision() {
        return mineCommision;
    }

    public void setMineCommision(String mineCommision) {
        this.mineCommision = mineCommision;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }

    public String getDse() {
        return dse;
    }

    public void setDse(String dse) {
        this.dse = dse;
    }

    public String getDss() {
        return dss;
    }

    public void setDss(String dss) {
        this.dss = dss;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
