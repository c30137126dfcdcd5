/*
 * Pairs an image address with a list of LikeGuessEntity items; getHaoDanKuSubject returns a list
 * of these. Java serialization of it succeeds only if the list and each item in it are
 * serializable too.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;
import java.util.List;

public class SelectedActivitiesEntity implements Serializable {

    private String appImage;
    private List<LikeGuessEntity> item;

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public List<LikeGuessEntity> getItem() {
        return item;
    }

    public void setItem(List<LikeGuessEntity> item) {
        this.item = item;
    }
}
