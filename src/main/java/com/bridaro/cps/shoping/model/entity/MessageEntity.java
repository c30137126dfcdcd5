/*
 * Models a paged message result: a total count plus a list of message entries. Each entry can
 * carry an order detail with an order number, a paid amount and a commission. total and the list
 * are set separately and nothing keeps total equal to datas.size(), so iterate the list and treat
 * total only as the reported count. Lists and nested objects are stored by reference and start as
 * null.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class MessageEntity {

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
        private int id;
        private String title;
        private String content;
        private String createTime;
        /**
         * msgType is a plain int with no constants defined here, so its meanings live wherever it
         * is read. It reads 0 when unset.
         */
        private int msgType;
        /**
         * Null for any entry whose orderDetail was never set, so readers must check it before
         * calling its getters.
         */
        private OrderDetailBean orderDetail;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public OrderDetailBean getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(OrderDetailBean orderDetail) {
            this.orderDetail = orderDetail;
        }
    }

    public static class OrderDetailBean {
        private String orderNo;
        /**
         * Both amounts are strings, so this class does no rounding or arithmetic: a value such as
         * "12.50" comes back exactly as stored.
         */
        private String payAmount;
        private String commission;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }
    }
}
