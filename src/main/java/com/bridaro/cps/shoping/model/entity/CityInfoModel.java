/*
 * Holds one region record whose id, parent id, level and name are all Strings, so levels and ids
 * compare as text, not as numbers.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 一条省/市/县记录；由 LiteOrm 按字段名存进本地库（id 为主键，按 levelType 查询）。
 */
public class CityInfoModel {

    private String id;
    private String parentId;  // 上级区域 id
    /**
     * Because this is text, a lookup must match "1" and not the number 1.
     */
    private String levelType;  // "1" 省，"2" 市，"3" 县
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
