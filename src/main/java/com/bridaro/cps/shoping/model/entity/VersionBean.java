/*
 * Update info returned by checkVersion: a version name, a change log, a download address and a
 * forceType value. forceType is an int that reads 0 when absent, so a missing value cannot be told
 * apart from an explicit 0.
 */
package com.bridaro.cps.shoping.model.entity;

public class VersionBean {

    private String name;
    private String log;
    private String downloadUrl;
    private int forceType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getForceType() {
        return forceType;
    }

    public void setForceType(int forceType) {
        this.forceType = forceType;
    }
}
