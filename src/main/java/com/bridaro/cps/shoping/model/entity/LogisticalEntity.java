/*
 * Logistics lookup result: an order summary and two logistics records of the same LogisticsBean
 * type, held in separate fields. Accessors read or write one field directly. Any of the three
 * parts is null when absent, so each needs a null check before its fields are read.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 订单物流查询结果：订单概要和物流信息。
 */
public class LogisticalEntity {

    private OrderBean order;
    private LogisticsBean logistics;
    /**
     * Same type as logistics but set and read on its own; nothing ties the two together.
     */
    private LogisticsBean logisticsBeanSecond;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public LogisticsBean getLogistics() {
        return logistics;
    }

    public void setLogistics(LogisticsBean logistics) {
        this.logistics = logistics;
    }

    public LogisticsBean getLogisticsBeanSecond() {
        return logisticsBeanSecond;
    }

    public void setLogisticsBeanSecond(LogisticsBean logisticsBeanSecond) {
        this.logisticsBeanSecond = logisticsBeanSecond;
    }

    public static class OrderBean {

        /**
         * Order number kept as text, so leading zeros survive.
         */
        private String orderNo;
        private String itemInfo;  // 商品说明
        /**
         * A String, not a number, so test it with "7".equals(orderStatus), which also returns
         * false rather than throwing when the status is null.
         */
        private String orderStatus;  // "7" 已发货，显示物流

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getItemInfo() {
            return itemInfo;
        }

        public void setItemInfo(String itemInfo) {
            this.itemInfo = itemInfo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
    }

    public static class LogisticsBean {

        private String logisticsName;
        private String logisticsPhone;
        private String logisticsNo;
        /**
         * All four logistics values are plain text; the phone and number are not validated here.
         */
        private String address;

        public String getLogisticsName() {
            return logisticsName;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }

        public String getLogisticsPhone() {
            return logisticsPhone;
        }

        public void setLogisticsPhone(String logisticsPhone) {
            this.logisticsPhone = logisticsPhone;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public void setLogisticsNo(String logisticsNo) {
            this.logisticsNo = logisticsNo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
