/*
 * Models a paged list of entries, each holding a comment, one image URL, a creation time and a
 * share count. total is set apart from datas, so it can differ from the list's size. The list
 * starts null and is kept by reference.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class SchoolEntity {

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
        private String comment;
        private String imageUrl;
        private String createTime;
        /**
         * sharenum is an int defaulting to 0, so an entry whose count was never set reads the same
         * as one shared zero times.
         */
        private int sharenum;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getSharenum() {
            return sharenum;
        }

        public void setSharenum(int sharenum) {
            this.sharenum = sharenum;
        }
    }
}
