/*
 * Wraps a withdrawal-record page. The outer object holds only a WithdrawalsRecordBean, which in
 * turn holds a total and a list of DatasBean rows with id, status text, creation time and amount.
 * Reaching a row takes two hops, getWithdrawalsRecord().getDatas(), and either step can return
 * null when that value was never set.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 余额页数据：withdrawalsRecord 为提现记录的一页。
 */
public class BalanceSecondEntity {

    /**
     * Null until set, so callers must check it before asking for total or datas.
     */
    private WithdrawalsRecordBean withdrawalsRecord;

    public WithdrawalsRecordBean getWithdrawalsRecord() {
        return withdrawalsRecord;
    }

    public void setWithdrawalsRecord(WithdrawalsRecordBean withdrawalsRecord) {
        this.withdrawalsRecord = withdrawalsRecord;
    }

    public static class WithdrawalsRecordBean {

        private int total;
        /**
         * The same list reference given to setDatas is returned; null until set.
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

            private int id;
            private String describe;  // 状态码 "0"/"3" 处理中，"1" 成功，"2" 失败
            private String createTime;
            /**
             * A double, so display code should format it explicitly: 10.5 turns into "10.5", not
             * "10.50", when converted with Double.toString.
             */
            private double money;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }
        }
    }
}
