/*
 * A named group of MenuEntity subcategories, returned in a list by getSubCategories. The list
 * reference is stored and returned as is, without copying.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class SubClassifyEntity {

    private String name;
    private List<MenuEntity> subCategories;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MenuEntity> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<MenuEntity> subCategories) {
        this.subCategories = subCategories;
    }
}
