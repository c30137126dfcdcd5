/*
 * Plain holder of three strings with getters and setters that check nothing; each field is null
 * until its setter runs, so a new instance has an empty imgpath.
 */
package com.bridaro.cps.shoping.model;

/**
 * 选图网格里的一张图片；imgpath 为空时表示“添加”格。
 */
public class CKPhoto {

    private String id;  // 上传后服务端给的图片 id
    private String imgpath;  // 本地文件路径
    private String imageurl;  // 上传后的网络地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
