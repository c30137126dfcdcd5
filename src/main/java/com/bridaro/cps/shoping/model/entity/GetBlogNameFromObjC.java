/*
 * Holds one request from an H5 page: a method name, two raw JSON trees and three int flags that
 * tell the receiver whether to encrypt, sign and attach login state. Each accessor reads or writes
 * its field directly with no checks.
 */
package com.bridaro.cps.shoping.model.entity;

import com.google.gson.JsonElement;

/**
 * H5 页请求 App 代为加密/签名时传来的参数；content 和 source 按原样保留 JSON，以便原样转回。
 */
public class GetBlogNameFromObjC {

    private String method;
    /**
     * Any JSON shape fits here (object, array, primitive or JsonNull), and it is null when never
     * set.
     */
    private JsonElement source;
    private JsonElement content;  // 要加密的业务参数
    private int isEncry;  // 1 需要加密 content
    private int isSign;  // 1 需要签名
    private int needLogin;  // 1 需要登录态（带 token）

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JsonElement getSource() {
        return source;
    }

    public void setSource(JsonElement source) {
        this.source = source;
    }

    public JsonElement getContent() {
        return content;
    }

    public void setContent(JsonElement content) {
        this.content = content;
    }

    public int getIsEncry() {
        return isEncry;
    }

    public void setIsEncry(int isEncry) {
        this.isEncry = isEncry;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(int needLogin) {
        this.needLogin = needLogin;
    }
}
