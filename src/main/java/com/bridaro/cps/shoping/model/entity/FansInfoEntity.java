/*
 * Holds fan counts, estimates and profile fields as private members with plain getters and
 * setters, without validation or derived values.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 粉丝信息
 */

public class FansInfoEntity {
    private int fanNums;
    /**
     * createTime is kept as a String, so no date parsing or checking happens here.
     */
    private String createTime;
    /**
     * Both estimates are doubles, so a decimal such as 0.1 is held as a binary approximation and
     * may need rounding before display.
     */
    private double estimatedUpperMoon;
    private double estimatedAccumulation;

    /**
     * Numeric fields that were never set read as 0, so a 0 here cannot be told apart from a
     * missing value.
     */
    private int customerVip;

    public int getCustomerVip() {
        return customerVip;
    }

    public void setCustomerVip(int customerVip) {
        this.customerVip = customerVip;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * headpic is an int, not a String, so only numeric values fit, and an unset value reads as 0.
     */
    public int getHeadpic() {
        return headpic;
    }

    public void setHeadpic(int headpic) {
        this.headpic = headpic;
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

    public int getViped() {
        return viped;
    }

    public void setViped(int viped) {
        this.viped = viped;
    }

    /**
     * These five fields sit between groups of accessors; where they are placed does not change
     * behaviour, and they are private like the rest.
     */
    private String nickname;
    private int headpic;
    private String recommendCode;
    private String weChatId;
    private int viped;

    public int getFanNums() {
        return fanNums;
    }

    public void setFanNums(int fanNums) {
        this.fanNums = fanNums;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getEstimatedUpperMoon() {
        return estimatedUpperMoon;
    }

    public void setEstimatedUpperMoon(double estimatedUpperMoon) {
        this.estimatedUpperMoon = estimatedUpperMoon;
    }

    public double getEstimatedAccumulation() {
        return estimatedAccumulation;
    }

    public void setEstimatedAccumulation(double estimatedAccumulation) {
        this.estimatedAccumulation = estimatedAccumulation;
    }
}
