/*
 * Holds one page of orders: total is an int count and datas is a list of DatasBean. Each entry
 * keeps a long id and nine strings, so order type and status are text here, unlike MyorderSecBean,
 * where the status is an int. Accessors pass values through without checks.
 */
package com.bridaro.cps.shoping.model;

import java.util.List;

public class OrderModel {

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
         * id is a long, so values beyond the int range fit; it defaults to 0.
         */
        private long id;
        private String orderNo;
        private String orderType;
        /**
         * orderType and orderStatus are strings; an unset one is null, and this class maps neither
         * to any meaning.
         */
        private String orderStatus;
        /**
         * itemInfo is a single string; nothing here splits or parses it.
         */
        private String itemInfo;
        private String iconUrl;
        /**
         * payAmount and commissionAmount are strings too, so they must be parsed before any
         * arithmetic and may be null.
         */
        private String payAmount;
        private String commissionAmount;
        private String createTime;
        /**
         * settlementTime is kept apart from createTime and stays null until set.
         */
        private String settlementTime;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getItemInfo() {
            return itemInfo;
        }

        public void setItemInfo(String itemInfo) {
            this.itemInfo = itemInfo;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getCommissionAmount() {
            return commissionAmount;
        }

        public void setCommissionAmount(String commissionAmount) {
            this.commissionAmount = commissionAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getSettlementTime() {
            return settlementTime;
        }

        public void setSettlementTime(String settlementTime) {
            this.settlementTime = settlementTime;
        }
    }
}
