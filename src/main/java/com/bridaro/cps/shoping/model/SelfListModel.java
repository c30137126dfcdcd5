/*
 * Holds one page of a listing as an int total and a list of DatasBean entries, each a plain record
 * of id, name, icon link and price, commission and sales figures kept as text. Nothing is computed
 * here: every accessor reads or writes exactly one field.
 */
package com.bridaro.cps.shoping.model;

import java.util.List;

public class SelfListModel {

    /**
     * Defaults to 0 until setTotal runs, so a missing count reads as zero rather than failing; it
     * is not derived from the size of datas.
     */
    private int total;
    /**
     * The setter keeps the caller's list and getDatas hands back that same reference, so changes
     * made to the returned list change this model; null until set.
     */
    private List<DatasBean> datas;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Price, commission and sales count are Strings here, so any arithmetic on them needs the
     * caller to parse the text first, and a missing value is null rather than 0.
     */
    public static class DatasBean {
        private int id;
        private String name;
        private String iconUrl;
        private String discountPrice;
        private String mineCommision;
        private String sellNum;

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getMineCommision() {
            return mineCommision;
        }

        public void setMineCommision(String mineCommision) {
            this.mineCommision = mineCommision;
        }

        public String getSellNum() {
            return sellNum;
        }

        public void setSellNum(String sellNum) {
            this.sellNum = sellNum;
        }
    }
}
