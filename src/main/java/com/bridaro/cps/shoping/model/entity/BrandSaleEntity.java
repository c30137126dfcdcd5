/*
 * Holds one product entry with an int id, name, icon link and three prices as text; it has the
 * same fields as BrandFlashEntity.DatasBean.BrandListBean but is a separate type, so one cannot be
 * assigned to the other.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 闪购页热卖榜里的一件商品。
 */
public class BrandSaleEntity {

    private int id;
    private String name;
    private String iconUrl;
    /**
     * Prices are Strings, so numeric checks such as whether couponAmount is positive need parsing
     * first, and a missing value is null rather than 0.
     */
    private String discountPrice;
    private String price;
    private String couponAmount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }
}
