/*
 * Models a paged set of material entries: a total and a list of entries, each with an id, text
 * content, creation time, share count and a list of images with pixel sizes. The entry and image
 * classes implement Serializable but the outer holder does not, so single entries can go through
 * Java serialization and the page wrapper cannot. Serializing an entry also writes its
 * imageAndSize list, which works only if that list object's own class is serializable, such as
 * ArrayList.
 */
package com.bridaro.cps.shoping.model.entity;

import java.io.Serializable;
import java.util.List;

public class PublicityMaterialChildBean {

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
     * No serialVersionUID is declared, so the runtime derives one from each class's structure.
     * Changing fields here or in ImageAndSizeBean alters that class's derived value, and streams
     * written before the change then fail to read back.
     */
    public static class DatasBean implements Serializable {
        private int id;
        private String content;
        private String createTime;
        private int sharenum;
        private List<ImageAndSizeBean> imageAndSize;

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

        public List<ImageAndSizeBean> getImageAndSize() {
            return imageAndSize;
        }

        public void setImageAndSize(List<ImageAndSizeBean> imageAndSize) {
            this.imageAndSize = imageAndSize;
        }

        public static class ImageAndSizeBean implements Serializable {
            private String url;
            /**
             * width and height are ints defaulting to 0, so an image whose size was never set
             * reports 0 by 0. Integer division such as height / width then throws
             * ArithmeticException.
             */
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
