/*
 * Holds one month's commission summary: a month label, a commission figure and the list of orders
 * behind it. Each order has a number, type, status, paid amount and commission amount. Every value
 * is text, so nothing here sums the orders' commissionAmount values or checks that they add up to
 * commission, and a caller that needs this must parse them.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class MyCommissionEntity {

    private String month;
    private String commission;
    private List<OrdersBean> orders;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public static class OrdersBean {
        private String orderNo;
        /**
         * Type and status are free strings rather than enums, so the setters accept any value.
         */
        private String orderType;
        private String orderStatus;
        private String payAmount;
        private String commissionAmount;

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
    }
}
