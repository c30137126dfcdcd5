/*
 * A task rule as returned in a list by getVipTaskRuleList, with an optional list of child rules.
 * ChildListBean repeats only the title and score fields, with no type or further children, so the
 * tree is at most two levels deep.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class VipTaskRuleListBean {

    private String taskRuleTitle;
    private int taskRuleType;
    /**
     * The parent's own value, never computed from childList: a parent whose children score 5 and
     * 10 still reads whatever was set for it, or 0.
     */
    private int taskScore;
    private List<ChildListBean> childList;

    public String getTaskRuleTitle() {
        return taskRuleTitle;
    }

    public void setTaskRuleTitle(String taskRuleTitle) {
        this.taskRuleTitle = taskRuleTitle;
    }

    public int getTaskRuleType() {
        return taskRuleType;
    }

    public void setTaskRuleType(int taskRuleType) {
        this.taskRuleType = taskRuleType;
    }

    public int getTaskScore() {
        return taskScore;
    }

    public void setTaskScore(int taskScore) {
        this.taskScore = taskScore;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    public static class ChildListBean {
        private String taskRuleTitle;
        private int taskScore;

        public String getTaskRuleTitle() {
            return taskRuleTitle;
        }

        public void setTaskRuleTitle(String taskRuleTitle) {
            this.taskRuleTitle = taskRuleTitle;
        }

        public int getTaskScore() {
            return taskScore;
        }

        public void setTaskScore(int taskScore) {
            this.taskScore = taskScore;
        }
    }
}
