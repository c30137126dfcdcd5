/*
 * Carries one page of announcements as a total count and a list of DatasBean entries, each with an
 * expired flag, title, link, body text, creation time and image link. All members are direct field
 * accessors, so nothing here filters out expired entries or checks the count against the list
 * size.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 一页活动公告：total 为总条数，datas 为本页条目。
 */
public class ActivityMessageEntity {

    /**
     * Counts entries across all pages, independent of datas.size(); 0 when not provided.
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

        /**
         * Defaults to false, so an entry that lacks this value is treated as not expired.
         */
        private boolean expired;
        private String title;
        private String url;
        private String content;
        /**
         * Kept as text with no format enforced here.
         */
        private String createTime;
        private String imageUrl;

        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
