/*
 * Details of one item as returned by getTbkGoodDetail. It is Serializable with no explicit
 * serialVersionUID, so the JVM derives one from the class shape and adding or renaming a field
 * makes older serialized copies unreadable.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;
import java.util.List;

public class TbkGoodsEntity implements Serializable {

    private String numIid;
    private String title;
    private String nick;
    private String pictUrl;
    /**
     * Stored and returned by reference; serializing this object also needs the list implementation
     * to be serializable.
     */
    private List<String> smallImages;
    /**
     * volume and commision are text while vipedRate is a double, so combining them needs parsing
     * first.
     */
    private String volume;
    private String commision;
    private double vipedRate;
    /**
     * A plain flag defaulting to false; setCollected changes only this object, not any server
     * state.
     */
    private boolean collected;

    public String getNumIid() {
        return numIid;
    }

    public void setNumIid(String numIid) {
        this.numIid = numIid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public void setSmallImages(List<String> smallImages) {
        this.smallImages = smallImages;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public double getVipedRate() {
        return vipedRate;
    }

    public void setVipedRate(double vipedRate) {
        this.vipedRate = vipedRate;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
