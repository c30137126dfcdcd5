/*
 * Holds one brand with its id, name, logo address and a list of ItemBean goods; ItemBean adds
 * nothing to LikeGuessEntity, so each goods has exactly that type's fields.
 */
package com.bridaro.cps.shoping.model;

import com.bridaro.cps.shoping.model.entity.LikeGuessEntity;

import java.util.List;

/**
 * 品牌特卖分类下的一个品牌：名称、logo 和一排商品。
 */
public class HaoDanKuBrandGatherBean {

    private int id;  // 品牌 id，传给“更多”页
    private String tbBrandName;
    private String brandLogo;
    /**
     * The item list is null until setItem runs and is returned as stored, not copied.
     */
    private List<ItemBean> item;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTbBrandName() {
        return tbBrandName;
    }

    public void setTbBrandName(String tbBrandName) {
        this.tbBrandName = tbBrandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * 品牌下的一件淘宝商品。
     */
    public static class ItemBean extends LikeGuessEntity {
    }
}
