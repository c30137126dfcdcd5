/*
 * Describes one item in detail: its id, name, outIcon URL, an int tmall, a nick, four monetary
 * values as doubles, a sales count, coupon start and end dates, and the strings dsr, dse and dss.
 * Because price, discountPrice, couponAmount and mineCommision are doubles, they default to 0.0
 * when unset and can be compared or subtracted directly, unlike the String amounts in
 * ProductEntity.DatasBean.
 */
package com.bridaro.cps.shoping.model.entity;

public class QiangGoSecBean {

    private String itemId;
    private String name;
    private String outIcon;
    private int tmall;
    private String nick;
    /**
     * These amounts are binary floating point and can't hold most decimal fractions exactly: 0.1 +
     * 0.2 evaluates to 0.30000000000000004. A difference such as price - discountPrice therefore
     * needs rounding before display.
     */
    private double price;
    private double discountPrice;
    private double couponAmount;
    private double mineCommision;
    /**
     * sellNum stays a String even though the amounts here are numeric, so it needs parsing before
     * any arithmetic.
     */
    private String sellNum;
    private String couponStartDate;
    private String couponEndDate;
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

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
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

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getMineCommision() {
        return mineCommision;
    }

    public void setMineCommision(double mineCommision) {
        this.mineCommision = mineCommision;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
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
