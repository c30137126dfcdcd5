/*
 * Holds one page of orders. total is an int count, and datas is a list of DatasBean. Each entry
 * holds an order number, a name, an image address, a price string, an int status and two time
 * strings. Every accessor passes its value through with no checks.
 */
package com.bridaro.cps.shoping.model;

import java.util.List;

public class MyorderSecBean {

    private int total;
    /**
     * Returned as stored, not copied; null until setDatas runs.
     */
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
        private String orderNo;
        private String vipName;
        private String imageUrl;
        /**
         * The price is text, so it is null when unset and needs parsing before any sum.
         */
        private String orderPrice;
        /**
         * orderStatus is an int defaulting to 0; this class gives its values no meaning.
         */
        private int orderStatus;
        private String createTime;
        /**
         * finishTime is kept apart from createTime and stays null until set, even when createTime
         * is set.
         */
        private String finishTime;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }
    }
}
