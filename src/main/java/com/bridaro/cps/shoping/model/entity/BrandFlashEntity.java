/*
 * Holds a page of brand groups as a total and a list of DatasBean groups, each with a header image
 * and a list of BrandListBean products. Products carry an id, name, icon and three price values as
 * text. Reading a product takes three levels, getDatas(), then getBrandList() on a group, then the
 * product getters, and each list may be null when absent.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 品牌闪购分页：total 为品牌组总数，datas 为本页品牌组。
 */
public class BrandFlashEntity {

    /**
     * 0 when not provided; not derived from datas.size().
     */
    private int total;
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

    public static class DatasBean {

        private String imageUrl;  // 品牌组头图
        /**
         * getBrandList returns the same list reference that was set; null until set.
         */
        private List<BrandListBean> brandList;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public void setBrandList(List<BrandListBean> brandList) {
            this.brandList = brandList;
        }

        /**
         * The prices are Strings, so comparing discountPrice with price needs parsing: compared as
         * text, "9.9" sorts after "19.9" because '9' comes after '1'.
         */
        public static class BrandListBean {

            /**
             * An int, unlike the String itemId of SingleBrandListBean, so these ids are not
             * interchangeable without conversion.
             */
            private int id;
            private String name;
            private String iconUrl;
            private String discountPrice;
            private String price;
            private String couponAmount;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCouponAmount() {
                return couponAmount;
            }

            public void setCouponAmount(String couponAmount) {
                this.couponAmount = couponAmount;
            }
        }
    }
}
