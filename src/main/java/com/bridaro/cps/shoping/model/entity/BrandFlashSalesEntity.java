/*
 * Describes one brand by its logo, introduction text and a list of ItemBean products; ItemBean
 * declares nothing of its own and gets all its fields from LikeGuessEntity.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 品牌闪购里的一个品牌：logo、简介和一排商品。
 */
public class BrandFlashSalesEntity {

    private String brandLogo;
    private String introduce;
    /**
     * Null until setItem runs; the stored list is returned as is.
     */
    private List<ItemBean> item;

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * 品牌下的一件淘宝商品；点击时按同名字段转成 GoodsDetailEntity。
     */
    public static class ItemBean extends LikeGuessEntity {
    }
}
