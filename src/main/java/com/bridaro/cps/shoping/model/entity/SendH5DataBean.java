/*
 * Carries seven user fields whose names and types match fields of UserEntity, but it has no link
 * to UserEntity, so a copy filled from one does not follow later changes to it.
 */
package com.bridaro.cps.shoping.model.entity;

public class SendH5DataBean {

    private String id;
    private String mobile;
    private String nickname;
    private String token;
    private String teamWeixin;
    /**
     * viped is an int, as in UserEntity, not a boolean; it reads 0 until set.
     */
    private int viped;
    private String headpicUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTeamWeixin() {
        return teamWeixin;
    }

    public void setTeamWeixin(String teamWeixin) {
        this.teamWeixin = teamWeixin;
    }

    public int getViped() {
        return viped;
    }

    public void setViped(int viped) {
        this.viped = viped;
    }

    public String getHeadpicUrl() {
        return headpicUrl;
    }

    public void setHeadpicUrl(String headpicUrl) {
        this.headpicUrl = headpicUrl;
    }
}
