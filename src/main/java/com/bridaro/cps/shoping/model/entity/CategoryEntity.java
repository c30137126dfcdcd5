/*
 * Holds one category label as an int id and a display name, with direct accessors only.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 一个分类标签（每日分享、宣传素材等的分页标签）。
 */
public class CategoryEntity {

    /**
     * Defaults to 0 when absent, so a zero id cannot be told apart from a missing one.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
