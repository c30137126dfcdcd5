/*
 * Groups items for one time slot: a time label, a long timeStamp and a list of entries, each with
 * a name, outIcon URL, price and discount price. The label and timeStamp are stored separately, so
 * setting one leaves the other unchanged and nothing keeps them in step.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class RushbuyHomeBean {

    private String time;
    private long timeStamp;
    private List<DataBean> data;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String outIcon;
        /**
         * Prices here are strings while QiangGoSecBean uses doubles for the same kind of values,
         * so moving data between them needs explicit parsing or formatting.
         */
        private String price;
        private String discountPrice;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOutIcon() {
            return outIcon;
        }

        public void setOutIcon(String outIcon) {
            this.outIcon = outIcon;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }
    }
}
