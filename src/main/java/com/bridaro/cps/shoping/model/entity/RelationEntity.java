/*
 * Serializable record of account, recommendation and third-party fields, all public and mutable
 * with no accessors, so any holder can change them directly.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;

public class RelationEntity implements Serializable {

    public String aliAccount;
    public String bankIcon;
    public String bankNum;
    public String birthday;
    public String createTime;
    public int daren;
    /**
     * enabled reads as false when it was never set.
     */
    public boolean enabled;
    public int gender;
    public int headpic;
    public String headpicUrl;
    /**
     * id and the recommend ids are long, so values above the int range fit.
     */
    public long id;
    public long indirectTotal;
    public String mobile;
    public String mobileCode;
    public String msg;
    public String nickname;
    public String recommendCode;
    public long recommendFid;
    public long recommendId;
    public long recommendPid;
    /**
     * recommendQcodePath is numeric, while recommendQcodePathUrl below it holds text.
     */
    public long recommendQcodePath;
    public String recommendQcodePathUrl;
    public String recommendUrl;
    public String relationId;
    public long score;
    public String specialId;
    public String taobaoAccount;
    public String teamWeixin;
    public String thirdPartyHeadpic;
    public int thirdPartyType;
    public String thirdPartyUid;
    public String token;
    public long viped;
    public String wechatAccount;

}
