/*
 * Holds one page of posts for a category as a total and a list of DatasBean posts. Each post has
 * an id, two texts, a time, a share count, a link string, an ImagesBean list of picture links and
 * a SubListBean list of product cards. DatasBean and both of its nested types implement
 * Serializable, so a single post can be serialized with its images and cards as long as the
 * concrete lists are serializable too. The outer page class does not implement it, so only single
 * posts, not whole pages, can be serialized.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 每日分享某一分类的分页：total 为总条数，datas 为本页动态（条目经 Bundle 传递，故可序列化）。
 */
public class DayShareSecEntity {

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

    /**
     * Every field is a primitive, a String or a List of serializable beans, which keeps writing a
     * post from failing as long as the concrete lists allow it.
     */
    public static class DatasBean implements Serializable {

        private int id;
        private String content;  // 标题文案
        private String comment;  // 评论文案
        private String createTime;
        private int sharenum;
        private String url;  // 关联商品的 id
        /**
         * Bare picture links, kept apart from the product cards in subList; null when absent.
         */
        private List<ImagesBean> images;
        private List<SubListBean> subList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

        /**
         * Wraps one link per object: three ImagesBean entries map to three strings, with null for
         * any entry that had no url.
         */
        public static class ImagesBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * 动态关联的商品卡片。
         */
        public static class SubListBean implements Serializable {

            private String title;
            /**
             * Price and commission are Strings here, as in SelfListModel, not the doubles used by
             * SingleBrandListBean.
             */
            private String price;
            private String mineCommision;
            private String imageUrl;  // 卡片图
            private String image;  // 商品主图
            /**
             * An int, so an unset value reads as 0.
             */
            private int expired;  // 1 已抢光

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMineCommision() {
                return mineCommision;
            }

            public void setMineCommision(String mineCommision) {
                this.mineCommision = mineCommision;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getExpired() {
                return expired;
            }

            public void setExpired(int expired) {
                this.expired = expired;
            }
        }
    }
}
