/*
 * Holds one page of entries: an int total and a list of DatasBean, each with an int id, a title,
 * an icon address and a creation-time string.
 */
package com.bridaro.cps.shoping.model;

import java.util.List;

public class OfficialModel {

    private int total;
    /**
     * Null until setDatas runs; the getter returns that same list.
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

    public static class DatasBean {
        /**
         * id defaults to 0 when never set.
         */
        private int id;
        private String title;
        private String iconUrl;
        /**
         * createTime is kept as text; nothing here parses it or checks its format.
         */
        private String createTime;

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
