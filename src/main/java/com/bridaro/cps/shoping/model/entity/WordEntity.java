/*
 * One article as returned by getWord: a title, content and a notLink string. All three are plain
 * strings, null until set, and are returned unchanged.
 */
package com.bridaro.cps.shoping.model.entity;

public class WordEntity {

    private String title;
    private String content;
    private String notLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotLink() {
        return notLink;
    }

    public void setNotLink(String notLink) {
        this.notLink = notLink;
    }
}
