/*
 * Holds the header values of the fans page as plain fields, one int count and four strings, with
 * getters and setters that neither check nor convert anything.
 */
package com.bridaro.cps.shoping.model;

/**
 * 我的粉丝页头部：粉丝数、邀请人和推广二维码。
 */
public class FansHeaderModel {

    /**
     * fanNums is an int, so a missing value reads as 0 rather than null.
     */
    private int fanNums;
    /**
     * weChatId is kept as given; nothing here checks that it is present.
     */
    private String weChatId;
    private String nickname;  // 邀请人昵称
    private String headpicUrl;  // 邀请人头像
    private String recommendQcodePathUrl;  // 推广二维码图片地址

    public int getFanNums() {
        return fanNums;
    }

    public void setFanNums(int fanNums) {
        this.fanNums = fanNums;
    }

    public String getWeChatId() {
        return weChatId;
    }

    public void setWeChatId(String weChatId) {
        this.weChatId = weChatId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpicUrl() {
        return headpicUrl;
    }

    public void setHeadpicUrl(String headpicUrl) {
        this.headpicUrl = headpicUrl;
    }

    public String getRecommendQcodePathUrl() {
        return recommendQcodePathUrl;
    }

    public void setRecommendQcodePathUrl(String recommendQcodePathUrl) {
        this.recommendQcodePathUrl = recommendQcodePathUrl;
    }
}
