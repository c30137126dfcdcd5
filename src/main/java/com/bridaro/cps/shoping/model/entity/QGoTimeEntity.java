/*
 * Pairs an int id and a title with a long timeStamp. The unit of timeStamp is not fixed by this
 * class, and it reads 0 when never set.
 */
package com.bridaro.cps.shoping.model.entity;

public class QGoTimeEntity {

    private int id;
    private String title;
    private long timeStamp;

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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
