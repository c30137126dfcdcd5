/*
 * Holds the figures and banners of one screen: five amounts kept as strings and a list of
 * CarouselListBean entries. Each entry is a title, an image address, an int urlType and a target
 * string. Getters and setters pass values through unchanged, so nothing here parses or formats the
 * amounts.
 */
package com.bridaro.cps.shoping.model;

import java.util.List;

public class MyOtherModel {

    /**
     * Each amount is a String, so an unset one is null rather than 0, and any arithmetic needs
     * parsing first.
     */
    private String balance;
    private String estimatedToday;
    private String estimatedThisMonth;
    private String estimatedAccumulation;
    private String thisMonthActivitiesEarnings;
    /**
     * The carousel list is null until set and is returned as the same object.
     */
    private List<CarouselListBean> carouselList;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getEstimatedToday() {
        return estimatedToday;
    }

    public void setEstimatedToday(String estimatedToday) {
        this.estimatedToday = estimatedToday;
    }

    public String getEstimatedThisMonth() {
        return estimatedThisMonth;
    }

    public void setEstimatedThisMonth(String estimatedThisMonth) {
        this.estimatedThisMonth = estimatedThisMonth;
    }

    public String getEstimatedAccumulation() {
        return estimatedAccumulation;
    }

    public void setEstimatedAccumulation(String estimatedAccumulation) {
        this.estimatedAccumulation = estimatedAccumulation;
    }

    public String getThisMonthActivitiesEarnings() {
        return thisMonthActivitiesEarnings;
    }

    public void setThisMonthActivitiesEarnings(String thisMonthActivitiesEarnings) {
        this.thisMonthActivitiesEarnings = thisMonthActivitiesEarnings;
    }

    public List<CarouselListBean> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<CarouselListBean> carouselList) {
        this.carouselList = carouselList;
    }

    /**
     * One banner entry with plain fields; urlType defaults to 0, and nothing here ties it to the
     * target string.
     */
    public static class CarouselListBean {
        private String title;
        private String imageUrl;
        private int urlType;
        private String target;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
