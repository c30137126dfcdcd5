/*
 * Target of an H5 request to open an in-app goods page: a class type string and a title. Compare
 * classType with equals, not ==, since it is a String.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * H5 页要求打开 App 内商品页时传来的参数。
 */
public class JumpToAppGoodsPageBean {

    private String classType;  // "nineyuannine" 9块9爆款，"smallprogram" 微信小程序
    private String title;

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
