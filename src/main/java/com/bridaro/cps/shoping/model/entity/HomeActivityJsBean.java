/*
 * Jump request sent back by a home-page activity H5 page: a login flag plus a nested target
 * description.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 首页活动 H5 页回传的跳转参数：loginStatus 为 0 时无需登录即可跳转。
 */
public class HomeActivityJsBean {

    /**
     * An int that defaults to 0, so a message that never sets it is treated as the 0 case.
     */
    private int loginStatus;
    private DataBean data;

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to 0 when unset, which matches none of the listed codes, so a switch on it
         * needs a fallback.
         */
        private int urlType;  // 1 网页、2 商品列表、3 商品详情
        private String title;
        private String target;

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
