/*
 * Holds an id and a name, with plain getters and setters and no checks; id defaults to 0.
 */
package com.bridaro.cps.shoping.model;

/**
 * 品牌特卖的一个分类标签。
 */
public class BrandCategoryBean {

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
