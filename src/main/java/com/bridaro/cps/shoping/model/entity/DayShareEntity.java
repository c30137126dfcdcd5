/*
 * Carries one page of shared posts as a total and a list of DatasBean posts, each with a title,
 * text, creation time, share count and a SubListBean list of images. None of these types
 * implements Serializable, unlike DayShareSecEntity, so they cannot go through Java serialization
 * as they are.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

/**
 * 每日分享分页：total 为总条数，datas 为本页动态。
 */
public class DayShareEntity {

    /**
     * 0 when absent; not derived from datas.size().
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

        private String title;
        private String comment;  // 供复制的文案
        private String createTime;  // yyyy-MM-dd HH:mm:ss
        /**
         * An int that defaults to 0 when absent.
         */
        private int sharenum;
        /**
         * One wrapper per image: three SubListBean entries map to three links, with null for any
         * entry that had no imageUrl.
         */
        private List<SubListBean> subList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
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

        public List<SubListBean> getSubList() {
            return subList;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

        public static class SubListBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
