/*
 * JD product detail with images, a coupon window, shop ratings and a collected flag; accessors
 * read or write one field directly. Types are mixed: price is text while discountPrice is a double
 * and collected is a boolean, so code comparing prices must parse one side. Unset references are
 * null, discountPrice starts at 0.0 and collected starts at false.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 京东商品详情。
 */
public class JdPorduceDetailBean {

    private String itemId;
    private String materialId;  // 推广物料 id
    private String name;
    private String outIcon;
    /**
     * Null until set; check it before showing a gallery or reading the first element.
     */
    private List<String> imageUrls;
    /**
     * Text, while the discount below is a double; a price of "59.00" with a discountPrice of 39.0
     * gives a saving of 20.0 only after price is parsed.
     */
    private String price;
    private double discountPrice;
    private String couponAmount;
    /**
     * Coupon window bounds are plain strings; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String couponStartDate;
    private String couponEndDate;
    private String couponUrl;
    private String sellNum;
    /**
     * Commission is held as text, unlike the double discount.
     */
    private String mineCommision;
    private String nick;
    /**
     * Three rating strings kept as text; their format is not checked.
     */
    private String dsr;
    private String dse;
    private String dss;
    /**
     * Starts false on a new instance and changes only through setCollected.
     */
    private boolean collected;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutIcon() {
        return outIcon;
    }

    public void setOutIcon(String outIcon) {
        this.outIcon = outIcon;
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

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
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

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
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
