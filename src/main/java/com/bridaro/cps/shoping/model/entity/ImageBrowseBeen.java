/*
 * Serializable input for an image viewer.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 大图浏览页的入参：图片地址列表和打开时显示的下标（经 Bundle 传递）。
 */
public class ImageBrowseBeen implements Serializable {

    private List<String> imgs;
    /**
     * Public and without accessors; it defaults to 0, and as a list index it must lie in 0 to
     * imgs.size()-1.
     */
    public int position;  // 打开时显示第几张

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
