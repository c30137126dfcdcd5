/*
 * Groups balance records under one month label. Each record has a description, a creation time, an
 * int type and a money amount kept as text. The month and the records are set independently, so
 * nothing checks that a record's createTime falls within month.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class MyBalanceEntity {

    private String month;
    private List<RecordsBean> records;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        private String describe;
        private String createTime;
        /**
         * type has no constants defined here and defaults to 0 when unset.
         */
        private int type;
        private String money;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
