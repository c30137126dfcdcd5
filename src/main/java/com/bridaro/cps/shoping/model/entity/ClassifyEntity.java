/*
 * Holds one top-level category as an int id and a name, read and written directly.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 分类页左侧菜单的一个一级分类。
 */
public class ClassifyEntity {

    /**
     * 0 when absent, the same value a real zero id would have.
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
