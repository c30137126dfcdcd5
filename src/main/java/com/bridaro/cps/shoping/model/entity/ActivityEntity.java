/*
 * Plain data holder for a reward string and three int ids with getters and setters and no other
 * logic; an id that was never set reads as 0.
 */
package com.bridaro.cps.shoping.model.entity;

public class ActivityEntity {
    private String reward;
    private int activityId; // 活动id
    private int userPrizeId; // 此记录id

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getUserPrizeId() {
        return userPrizeId;
    }

    public void setUserPrizeId(int userPrizeId) {
        this.userPrizeId = userPrizeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * userId sits below its accessors, but it is an ordinary private field like the others.
     */
    private int userId;
}
