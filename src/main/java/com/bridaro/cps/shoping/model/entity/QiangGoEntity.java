/*
 * Models a paged list of items with a total and entries carrying id, name, icon URL, price,
 * discount price, coupon amount, commission and sales count, all as text. total is stored apart
 * from the list, so it may differ from datas.size(). The list starts null and is held by
 * reference.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class QiangGoEntity {

    private int total;
    private List<DatasBean> datas;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * id is a String, unlike the int id in MessageEntity or MenuEntity, so it can't be
         * compared numerically without parsing.
         */
        private String id;
        private String name;
        private String iconUrl;
        private String price;
        private String discountPrice;
        private String couponAmount;
        /**
         * Named commision here, while other entries use mineCommision, and no shared type links
         * these classes, so mapping code has to copy the value across by hand.
         */
        private String commision;
        private String sellNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getCommision() {
            return commision;
        }

        public void setCommision(String commision) {
            this.commision = commision;
        }

        public String getSellNum() {
            return sellNum;
        }

        public void setSellNum(String sellNum) {
            this.sellNum = sellNum;
        }
    }
}
