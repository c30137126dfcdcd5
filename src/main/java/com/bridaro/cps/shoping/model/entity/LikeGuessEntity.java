/*
 * Serializable Taobao list item whose amounts, dates and counts are all text; its only number is
 * tmall. Accessors read or write one field with no checks. It shares most field names with
 * GoodsDetailEntity, but there discountPrice is a double, so copying between the two must parse
 * this String. Here, nick and sellerLogo have no counterpart in that class.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;

/**
 * 猜你喜欢等列表里的一件淘宝商品；金额都按文本保存（经 Intent 传给详情页）。
 */
public class LikeGuessEntity implements Serializable {

    private String itemId;
    private String name;
    private String outIcon;
    /**
     * Defaults to 0 when unset, so a missing value reads as the 0 case.
     */
    private int tmall;  // 1 天猫，0 淘宝
    private String price;
    /**
     * Text here; for example, "35.50" must be parsed to 35.5 before it can fill a double field.
     */
    private String discountPrice;
    private String couponAmount;
    /**
     * Coupon dates are plain strings with no format check; an absent date is null.
     */
    private String couponStartDate;
    private String couponEndDate;
    private String mineCommision;
    /**
     * Counts held as text compare character by character, so "90" sorts after "100" unless parsed.
     */
    private String sellNum;
    private String nick;
    private String sellerLogo;
    /**
     * The three rating strings are carried unchanged; nothing here parses or bounds them.
     */
    private String dsr;
    private String dse;
    private String dss;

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

    public String getMineCommision() {
        return mineCommision;
    }

    public void setMineCommision(String mineCommision) {
        this.mineCommision = mineCommision;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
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
}
