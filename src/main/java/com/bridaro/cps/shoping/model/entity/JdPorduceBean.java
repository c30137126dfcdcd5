/*
 * One page of JD search results: a list of product rows, each holding only strings. Accessors read
 * or write one field with no checks. Because prices, coupon, commission and sales are all text,
 * any sorting or arithmetic on them must parse first, and a row missing a value simply holds null.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 京东商品搜索的一页结果。
 */
public class JdPorduceBean {

    /**
     * Null until set; an empty page and an absent list are different cases, so callers must check
     * for null before calling size().
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static nested, so rows can be built without an outer instance.
     */
    public static class DatasBean {

        private String itemId;
        private String name;
        private String outIcon;
        private String price;
        /**
         * Both prices are text; a saving such as "99.00" minus "79.00" needs parsing first, which
         * gives 20.0.
         */
        private String discountPrice;
        private String couponAmount;
        private String mineCommision;
        private String sellNum;
        private String nick;  // 店铺名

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
    }
}
