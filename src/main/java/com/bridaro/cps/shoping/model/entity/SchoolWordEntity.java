/*
 * Holds one page of article results as returned by ApiService's getSchoolWord, getSchoolTypeWord
 * and findWords: a total count plus a list of DatasBean rows. The getters hand back the stored
 * references, so the list is shared with whoever set it and is null until set.
 */
package com.bridaro.cps.shoping.model.entity;

import java.util.List;

public class SchoolWordEntity {

    /**
     * Kept apart from datas and never computed from the list size, so it can differ from
     * datas.size(); it reads 0 if never set.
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

    /**
     * One article row; the int fields read 0 and the text fields null when left unset.
     */
    public static class DatasBean {
        private int id;
        private String title;
        private String imageUrl;
        private String createTime;
        private int sharenum;
        private int viped;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getViped() {
            return viped;
        }

        public void setViped(int viped) {
            this.viped = viped;
        }
    }
}
