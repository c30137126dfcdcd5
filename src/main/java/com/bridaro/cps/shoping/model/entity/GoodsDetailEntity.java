/*
 * Serializable detail input built from a list product. It carries only String, double and int
 * fields, so the whole object can go through Java serialization. Accessors read or write one field
 * directly. Price is text but discountPrice is a double, so whoever fills this from an all-text
 * source must parse the discount and decide what to do with an unparsable value, since nothing
 * here checks it.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;

/**
 * 列表商品转成的详情入参（按同名字段转换，经 Intent 传给详情页）。
 */
public class GoodsDetailEntity implements Serializable {

    private String itemId;
    private String name;
    private String outIcon;
    private String content;
    private String price;
    /**
     * Unlike price above, this is a double. It reads 0.0 when never set, which cannot be told
     * apart from a real zero discount.
     */
    private double discountPrice;
    private String couponAmount;
    private String couponStartDate;
    private String couponEndDate;
    /**
     * Sales count and commission are text, so sorting or comparing them numerically needs parsing
     * first; for example, "900" sorts after "1000" as a string.
     */
    private String sellNum;
    private String mineCommision;
    /**
     * Plain int that defaults to 0 when unset, so an instance never given this value falls into
     * the 0 case.
     */
    private int tmall;  // 1 天猫，0 淘宝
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getTmall() {
        return tmall;
    }

    public void setTmall(int tmall) {
        this.tmall = tmall;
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
