package com.bridaro.cps.shoping.model.http;

/**
 * One entry of the method-list assets (PortMethodList.json, InterfaceEncryptionSignature.json):
 * {"method": "user.loginByPassword"}. method is the interceptor's name of an ApiService path
 * ("rest/user/loginByPassword" -> "user.loginByPassword").
 */
public class PortMethodList {
    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String toString() {
        return method;
    }
}
