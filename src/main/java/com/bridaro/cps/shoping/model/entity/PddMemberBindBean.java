/*
 * Wraps an int subCode together with a nested data object whose only value is a short URL. data is
 * null until setData is called, and in that case getData().getShortUrl() throws
 * NullPointerException. subCode reads 0 when never set.
 */
package com.bridaro.cps.shoping.model.entity;

public class PddMemberBindBean {

    private int subCode;
    private DataBean data;

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String shortUrl;

        public String getShortUrl() {
            return shortUrl;
        }

        public void setShortUrl(String shortUrl) {
            this.shortUrl = shortUrl;
        }
    }
}
