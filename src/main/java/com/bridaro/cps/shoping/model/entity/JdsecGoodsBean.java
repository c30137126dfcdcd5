/*
 * One page of JD flash-sale products. Each row holds product text plus an end time and three
 * countdown strings, all kept as String with plain accessors. Time and price arithmetic on any of
 * them needs parsing first.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 京东秒杀商品的一页。
 */
public class JdsecGoodsBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private String itemId;
        private String name;
        private String outIcon;
        private String price;
        private String discountPrice;
        private String mineCommision;
        /**
         * Stored as text, so it must be parsed to a long before subtracting the current time;
         * Long.parseLong throws NumberFormatException on a null or non-numeric value.
         */
        private String secKillEndTime;  // 秒杀结束时间，epoch 秒
        /**
         * When a remaining span is split into these fields, 3725 seconds gives 1 hour, 2 minutes
         * and 5 seconds (3725 / 3600 = 1, remainder 125; 125 / 60 = 2, remainder 5). The padding
         * of each string is up to the code that sets it.
         */
        private String hour;  // 以下三项是界面算出的倒计时文本
        private String min;
        private String sec;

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

        public String getMineCommision() {
            return mineCommision;
        }

        public void setMineCommision(String mineCommision) {
            this.mineCommision = mineCommision;
        }

        public String getSecKillEndTime() {
            return secKillEndTime;
        }

        public void setSecKillEndTime(String secKillEndTime) {
            this.secKillEndTime = secKillEndTime;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getSec() {
            return sec;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }
    }
}
