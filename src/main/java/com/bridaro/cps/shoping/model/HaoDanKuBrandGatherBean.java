package com.bridaro.cps.shoping.model;

import java.util.List;

/**
 * 品牌特卖分类下的一个品牌：名称、logo 和一排商品。
 */
public class HaoDanKuBrandGatherBean {

    private int id;  // 品牌 id，传给“更多”页
    private String tbBrandName;
    private String brandLogo;
    private List<ItemBean> item;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTbBrandName() {
        return tbBrandName;
    }

    public void setTbBrandName(String tbBrandName) {
        this.tbBrandName = tbBrandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * 品牌下的一件淘宝商品。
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
}
