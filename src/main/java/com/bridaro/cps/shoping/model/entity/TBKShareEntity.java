/*
 * Share data for one item as returned by ApiService.getTmailGoodDetail. Every field,
 * commissionRate and couponStartFee included, is a String, so any arithmetic on them needs parsing
 * first and has to cope with null or non-numeric text.
 */
package com.bridaro.cps.shoping.model.entity;

public class TBKShareEntity {

    private String numIid;
    private String pictUrl;
    private String itemUrl;
    private String sellerId;
    private String commissionRate;
    private String couponStartFee;

    public String getNumIid() {
        return numIid;
    }

    public void setNumIid(String numIid) {
        this.numIid = numIid;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCouponStartFee() {
        return couponStartFee;
    }

    public void setCouponStartFee(String couponStartFee) {
        this.couponStartFee = couponStartFee;
    }
}
