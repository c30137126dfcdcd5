/*
 * One page of task score records from getTaskScoreList, which takes page and pageSize as strings.
 * The wrapper holds no total, so paging can only be judged from the size of datas.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class TaskScoreListBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One record; taskScore is an int that reads 0 when absent, while createTime stays text and is
     * never parsed here.
     */
    public static class DatasBean {
        private String scoreTitle;
        private int taskScore;
        private String createTime;

        public String getScoreTitle() {
            return scoreTitle;
        }

        public void setScoreTitle(String scoreTitle) {
            this.scoreTitle = scoreTitle;
        }

        public int getTaskScore() {
            return taskScore;
        }

        public void setTaskScore(int taskScore) {
            this.taskScore = taskScore;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
