/*
 * Describes one business-school section by number, name, required level and a list of
 * CommodityBusinessBean articles, each with an id, title, image link and a count. Both classes
 * implement Serializable so that a whole section can be written out as one object graph. This only
 * succeeds if the concrete list object is serializable as well, which the List type alone does not
 * guarantee.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商学院的一个业务分区及其首批文章（整条放进 Intent，故可序列化）。
 */
public class BusinessIndexBean implements Serializable {

    private int category;  // 分区编号，用于拉取该区文章
    private String categoryName;
    private int viped;  // 需要的会员等级
    /**
     * Serialized together with the section, so every article in it adds to the size of the written
     * form; null until set.
     */
    private List<CommodityBusinessBean> commodityBusiness;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getViped() {
        return viped;
    }

    public void setViped(int viped) {
        this.viped = viped;
    }

    public List<CommodityBusinessBean> getCommodityBusiness() {
        return commodityBusiness;
    }

    public void setCommodityBusiness(List<CommodityBusinessBean> commodityBusiness) {
        this.commodityBusiness = commodityBusiness;
    }

    /**
     * Must stay Serializable: a serializable section holding it in a list would otherwise fail
     * with NotSerializableException. Neither class declares serialVersionUID, so the JVM derives
     * one from the class shape, and changing fields can make previously serialized data
     * unreadable.
     */
    public static class CommodityBusinessBean implements Serializable {

        private int id;  // 文章 id
        private String title;
        private String imageUrl;
        private int sharenum;  // 学习人数

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getSharenum() {
            return sharenum;
        }

        public void setSharenum(int sharenum) {
            this.sharenum = sharenum;
        }
    }
}
