/*
 * Holds one item's icon URL, price and discount price, all as text. Nothing compares the two
 * prices or requires the discount price to be the lower one.
 */
package com.bridaro.cps.shoping.model.entity;

public class NewestRushBuy {

    private String iconUrl;
    private String price;
    private String discountPrice;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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
}
