/*
 * Holds one page of the fan list: total is a count kept apart from the size of datas, and each
 * DatasBean carries one fan's profile. The list stays null until setDatas runs, so getDatas on a
 * new instance returns null rather than an empty list.
 */
package com.bridaro.cps.shoping.model;

import java.util.List;

/**
 * 粉丝列表分页：total 为总人数，datas 为本页粉丝。
 */
public class FansModel {

    private int total;
    /**
     * The getter hands out this list itself, not a copy, so changes made through it change the
     * model.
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

    /**
     * One fan: the ints id, fanNums, viped and customerVip default to 0, and the other fields are
     * strings that stay null until set.
     */
    public static class DatasBean {

        private int id;
        private String recommendCode;
        private String weChatId;
        private String mobile;
        private String nickname;
        private String createTime;  // 注册时间
        private int fanNums;
        private String headpicUrl;
        /**
         * viped is an int kept apart from customerVip; this class gives its values no meaning.
         */
        private int viped;
        private int customerVip;  // 1 钻石，2 金牌，3 铂金，4 黑金

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }

        public String getWeChatId() {
            return weChatId;
        }

        public void setWeChatId(String weChatId) {
            this.weChatId = weChatId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getFanNums() {
            return fanNums;
        }

        public void setFanNums(int fanNums) {
            this.fanNums = fanNums;
        }

        public String getHeadpicUrl() {
            return headpicUrl;
        }

        public void setHeadpicUrl(String headpicUrl) {
            this.headpicUrl = headpicUrl;
        }

        public int getViped() {
            return viped;
        }

        public void setViped(int viped) {
            this.viped = viped;
        }

        /**
         * A value outside 1 to 4, including the default 0, names none of the listed levels;
         * nothing here checks the range.
         */
        public int getCustomerVip() {
            return customerVip;
        }

        public void setCustomerVip(int customerVip) {
            this.customerVip = customerVip;
        }
    }
}
