/*
 * Models a paged product list: a total count and a list of product entries with ids, a name, two
 * icon fields, an int tmall, prices, coupon data, a commission figure, a sales count, nick and
 * seller name, the strings dsr, dse and dss, and free content. total and datas are set
 * independently, so total need not equal datas.size(), and the list is kept by reference and
 * starts null. Most values are text, which keeps the exact characters supplied but leaves every
 * numeric comparison to the caller.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class ProductEntity {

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
         * id and itemId are both strings and are set separately. Nothing derives one from the
         * other or checks that they differ, so a caller must pick the one its lookup expects.
         */
        private String id;
        private String itemId;
        private String name;
        /**
         * iconUrl and outIcon are separate image fields, and either can be null while the other is
         * filled.
         */
        private String iconUrl;
        private String outIcon;
        /**
         * tmall is an int with no constants here. It reads 0 when never set, the same as an
         * explicit 0.
         */
        private int tmall;
        private String price;
        private String discountPrice;
        /**
         * The only amount in this entry kept as a double. It defaults to 0.0 instead of null, so
         * an unset coupon can't be told apart from a zero-value coupon. A value of 5 becomes "5.0"
         * when turned into text with String.valueOf.
         */
        private double couponAmount;
        /**
         * Coupon dates are plain strings, and this class does no parsing, ordering check or expiry
         * test on them.
         */
        private String couponStartDate;
        private String couponEndDate;
        private String mineCommision;
        private String sellNum;
        /**
         * nick and sellerName are both kept and nothing links them, so either can be set without
         * the other.
         */
        private String nick;
        private String sellerName;
        private String dsr;
        private String dse;
        private String dss;
        /**
         * Free text; the setter applies no length limit or formatting.
         */
        private String content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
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

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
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

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
