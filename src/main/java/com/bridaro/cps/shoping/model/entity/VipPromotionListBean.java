/*
 * One page of promotion records from getVipPromotionList, which passes page and pageSize as
 * strings. Only a list is held, with no total, so a caller can judge paging only from the list
 * size.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class VipPromotionListBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private String nickname;
        /**
         * vipType is an int reading 0 when unset, so a missing type and type 0 look the same.
         */
        private int vipType;
        /**
         * recommendProfit is text; summing it over rows needs parsing first.
         */
        private String recommendProfit;
        private String finishTime;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getVipType() {
            return vipType;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public String getRecommendProfit() {
            return recommendProfit;
        }

        public void setRecommendProfit(String recommendProfit) {
            this.recommendProfit = recommendProfit;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }
    }
}
