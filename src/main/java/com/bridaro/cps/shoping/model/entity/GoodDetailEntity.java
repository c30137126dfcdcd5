/*
 * Serializable product-detail record looked up by a numeric id, where every accessor reads or
 * writes one field with no checks or conversion. Money is split by type: price, discountPrice and
 * vipedRate are doubles, while couponAmount, mineCommision and sellNum stay text, so code that
 * combines them must parse the text ones itself. Java serialization of an instance also serializes
 * imageUrls, which succeeds only if the list object assigned is itself serializable, as an
 * ArrayList is.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按 id 查询的商品详情（放进 Intent，故可序列化）。price/discountPrice 参与相减，用 double。
 */
public class GoodDetailEntity implements Serializable {

    /**
     * Numeric id, kept separate from the text itemId below; an instance never given an id reads 0.
     */
    private int id;
    private String itemId;
    /**
     * Plain int with no range enforced; it stays 0 if unset.
     */
    private int type;
    private String name;
    private String iconUrl;
    /**
     * Null until set, so any loop over it must check for null first.
     */
    private List<String> imageUrls;
    private String content;  // 详情 HTML
    /**
     * Both prices are doubles, so price minus discountPrice is a floating-point result: 100.0 -
     * 70.0 gives 30.0, while fractional amounts may carry tiny binary rounding.
     */
    private double price;
    private double discountPrice;
    /**
     * Kept as text, unlike the double prices above, so it must be parsed before any arithmetic
     * with them.
     */
    private String couponAmount;
    /**
     * Dates are plain strings; this class does not parse or validate their format.
     */
    private String couponStartDate;
    private String couponEndDate;
    private String couponUrl;
    private String sellNum;
    private String mineCommision;
    /**
     * Numeric rate stored as a double; no range is enforced here.
     */
    private double vipedRate;
    private String nick;
    private String sellerLogo;
    private String dsr;
    private String dse;
    private String dss;
    /**
     * False until set, so a fresh instance reads as not collected.
     */
    private boolean collected;
    private String taoToken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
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

    public double getVipedRate() {
        return vipedRate;
    }

    public void setVipedRate(double vipedRate) {
        this.vipedRate = vipedRate;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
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

    public String getTaoToken() {
        return taoToken;
    }

    public void setTaoToken(String taoToken) {
        this.taoToken = taoToken;
    }
}
