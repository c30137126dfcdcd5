/*
 * Groups two independent lists: image entries that each carry one image URL, and schedule entries
 * that each pair a title with current and total values, a unit and a verify flag. Both lists start
 * as null. The setters store the caller's list reference as given, so later changes to that list
 * show through the getters, and nothing checks sizes or contents.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class MackMoneyEntity {

    private List<ImgBean> img;
    private List<ScheduleVipBean> scheduleVip;

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public List<ScheduleVipBean> getScheduleVip() {
        return scheduleVip;
    }

    public void setScheduleVip(List<ScheduleVipBean> scheduleVip) {
        this.scheduleVip = scheduleVip;
    }

    public static class ImgBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * current and total are kept as text, so no comparison or progress ratio is computed here, and
     * a caller needing one must parse both. verify reads false when never set.
     */
    public static class ScheduleVipBean {
        private String title;
        private String current;
        private String total;
        private String unit;
        private boolean verify;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCurrent() {
            return current;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public boolean isVerify() {
            return verify;
        }

        public void setVerify(boolean verify) {
            this.verify = verify;
        }
    }
}
