/*
 * Carries the pieces of a share image: the main share bitmap, a mini-program code bitmap and the
 * QR-code ImageView. Each has a plain getter and setter.
 */
package com.bridaro.cps.shoping.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.Serializable;

public class SharePostBean implements Serializable {
    private Bitmap mainBitmap;   //分享图
    private Bitmap ivBitmap;    //小程序码
    /**
     * Holds a view reference, so the view stays reachable for as long as this bean does.
     */
    private ImageView ivcode;//二维码imgview

    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public void setMainBitmap(Bitmap mainBitmap) {
        this.mainBitmap = mainBitmap;
    }

    public Bitmap getIvBitmap() {
        return ivBitmap;
    }

    public void setIvBitmap(Bitmap ivBitmap) {
        this.ivBitmap = ivBitmap;
    }

    public ImageView getIvcode() {
        return ivcode;
    }

    public void setIvcode(ImageView ivcode) {
        this.ivcode = ivcode;
    }
}
