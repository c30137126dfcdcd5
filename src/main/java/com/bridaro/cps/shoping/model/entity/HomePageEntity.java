/*
 * Home-page payload: a prompt string, a sale-session id and five sections, each a list or object
 * of small static nested beans. Every accessor reads or writes its field directly. Lists and
 * nested objects are null until set, and the one int field, timeId, starts at 0. Carousel items
 * and activity info carry targets, colors and sizes as plain strings, so parsing them into links,
 * colors or dimensions is left to the caller.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 首页精选数据：轮播、快讯、热卖榜、活动入口和专题分类。
 */
public class HomePageEntity {

    /**
     * Checking only for empty is not enough, because an unset value is null; test for both null
     * and empty before showing it.
     */
    private String platformPrompt;  // 平台提示，空则不显示
    /**
     * An unset id reads 0, so that default cannot be told apart from a real session id of 0.
     */
    private int timeId;  // 限时抢购场次 id
    /**
     * Each list is null, not empty, until set; loops over them must check for null first.
     */
    private List<CarouselListBean> carouselList;
    private List<TerminalNewsletterListBean> terminalNewsletterList;
    private List<HotListBean> hotList;
    private ActivityInfoBean activityInfo;
    private List<CommoditySpecialCategoryBean> commoditySpecialCategory;

    public String getPlatformPrompt() {
        return platformPrompt;
    }

    public void setPlatformPrompt(String platformPrompt) {
        this.platformPrompt = platformPrompt;
    }

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public List<CarouselListBean> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<CarouselListBean> carouselList) {
        this.carouselList = carouselList;
    }

    public List<TerminalNewsletterListBean> getTerminalNewsletterList() {
        return terminalNewsletterList;
    }

    public void setTerminalNewsletterList(List<TerminalNewsletterListBean> terminalNewsletterList) {
        this.terminalNewsletterList = terminalNewsletterList;
    }

    public List<HotListBean> getHotList() {
        return hotList;
    }

    public void setHotList(List<HotListBean> hotList) {
        this.hotList = hotList;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    public List<CommoditySpecialCategoryBean> getCommoditySpecialCategory() {
        return commoditySpecialCategory;
    }

    public void setCommoditySpecialCategory(List<CommoditySpecialCategoryBean> commoditySpecialCategory) {
        this.commoditySpecialCategory = commoditySpecialCategory;
    }

    /**
     * One carousel slide, where urlType decides how target is read. An unset urlType reads 0,
     * which matches none of the listed codes.
     */
    public static class CarouselListBean {

        private String title;
        private String imageUrl;
        private int urlType;  // 1 网页、2 商品列表、3 商品详情
        private String target;
        /**
         * Color kept as text; converting it to a color value is left to the caller, and a badly
         * formed string is not checked here.
         */
        private String bgColor;  // 轮播切换时的背景色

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

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }

    /**
     * Carries a single title string per entry.
     */
    public static class TerminalNewsletterListBean {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Hot-list item whose prices are all text, unlike the double prices in GoodDetailEntity, so
     * showing a saving needs both strings parsed first.
     */
    public static class HotListBean {

        private int id;
        private String name;
        private String iconUrl;
        private String price;
        private String discountPrice;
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

        public String getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }
    }

    /**
     * Wraps a single nested IndexActivityBean; both levels can be null, so reading the activity
     * URL takes two null checks.
     */
    public static class ActivityInfoBean {

        private IndexActivityBean indexActivity;

        public IndexActivityBean getIndexActivity() {
            return indexActivity;
        }

        public void setIndexActivity(IndexActivityBean indexActivity) {
            this.indexActivity = indexActivity;
        }

        public static class IndexActivityBean {

            private String activityUrl;
            /**
             * To get the width and height, split on the asterisk. String.split takes a regex, so
             * the separator must be escaped as "\\*". For example, "750*300" gives 750 and 300, an
             * aspect ratio of 2.5.
             */
            private String linkDimension;  // "宽*高"

            public String getActivityUrl() {
                return activityUrl;
            }

            public void setActivityUrl(String activityUrl) {
                this.activityUrl = activityUrl;
            }

            public String getLinkDimension() {
                return linkDimension;
            }

            public void setLinkDimension(String linkDimension) {
                this.linkDimension = linkDimension;
            }
        }
    }

    public static class CommoditySpecialCategoryBean {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
