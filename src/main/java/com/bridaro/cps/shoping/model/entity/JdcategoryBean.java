/*
 * One JD flash-sale category tab: a name to show and an id string, both null until set, with no
 * checks in the accessors.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 京东秒杀的一个分类标签。
 */
public class JdcategoryBean {

    private String thirdPartyCategoryId;  // 京东侧分类 id，用于拉取该类商品
    private String name;

    public String getThirdPartyCategoryId() {
        return thirdPartyCategoryId;
    }

    public void setThirdPartyCategoryId(String thirdPartyCategoryId) {
        this.thirdPartyCategoryId = thirdPartyCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
