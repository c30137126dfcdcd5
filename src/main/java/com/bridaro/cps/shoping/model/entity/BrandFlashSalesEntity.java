package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 品牌闪购里的一个品牌：logo、简介和一排商品。
 */
public class BrandFlashSalesEntity {

    private String brandLogo;
    private String introduce;
    private List<ItemBean> item;

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * 品牌下的一件淘宝商品；点击时按同名字段转成 GoodsDetailEntity。
     */
    public static class ItemBean {

        private String itemId;
        private String name;
        private String outIcon;
        private int tmall;
        private String price;
        private String discountPrice;
        private String couponAmount;
        private String couponStartDate;
        private String couponEndDate;
        private String mineCommision;
        private String sellNum;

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
    }
}
