/*
 * The user record returned by the user endpoints in ApiService, such as loginByPassword,
 * loginBySms, register and getUserInfo. It holds identity, login token, invite data, score and
 * withdrawal-related fields, all plain values set and read through accessors with no checks. Int
 * fields read 0 and strings null when the payload leaves them out.
 */
package com.bridaro.cps.shoping.model.entity;

public class UserEntity {

    private String id;
    private String token;
    private String mobile;
    private String nickname;
    private String headpicUrl;
    private String teamWeixin;
    private int viped;
    /**
     * customerVip and customer_vip are two independent fields: setting one leaves the other
     * untouched, so code reading one will not see a value stored only in the other.
     */
    private int customerVip;
    private int customer_vip;
    /**
     * Kept as text; it is not parsed or compared here.
     */
    private String vipDeadline;
    /**
     * recommendId is an int while recommendCode is a string; ApiService.bindRecommendCode sends
     * the code, not the id.
     */
    private int recommendId;
    private String recommendCode;
    private String recommendUrl;
    private String recommendQcodePathUrl;
    /**
     * score is an int, whereas ApiService.score returns its result as a String, so updating this
     * field from that call needs parsing.
     */
    private int score;
    private String mkey;
    private String akey;
    /**
     * relationId and specialId are strings this class never fetches, so they stay null until
     * something sets them.
     */
    private String relationId;
    private String specialId;
    /**
     * Stored and returned exactly as given, with no masking or format check.
     */
    private String bankNum;

    /** Same value as getViped(); callers compare it with 1 (1 = customer manager). */
    public int isViped() {
        return viped;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getHeadpicUrl() {
        return headpicUrl;
    }

    public void setHeadpicUrl(String headpicUrl) {
        this.headpicUrl = headpicUrl;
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

    public int getCustomerVip() {
        return customerVip;
    }

    public void setCustomerVip(int customerVip) {
        this.customerVip = customerVip;
    }

    public int getCustomer_vip() {
        return customer_vip;
    }

    public void setCustomer_vip(int customer_vip) {
        this.customer_vip = customer_vip;
    }

    public String getVipDeadline() {
        return vipDeadline;
    }

    public void setVipDeadline(String vipDeadline) {
        this.vipDeadline = vipDeadline;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(int recommendId) {
        this.recommendId = recommendId;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public String getRecommendQcodePathUrl() {
        return recommendQcodePathUrl;
    }

    public void setRecommendQcodePathUrl(String recommendQcodePathUrl) {
        this.recommendQcodePathUrl = recommendQcodePathUrl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getMkey() {
        return mkey;
    }

    public void setMkey(String mkey) {
        this.mkey = mkey;
    }

    public String getAkey() {
        return akey;
    }

    public void setAkey(String akey) {
        this.akey = akey;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }
}
