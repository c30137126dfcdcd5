/*
 * One top navigation entry from getTopBar: an int id, a name, an icon address and a link address.
 * id reads 0 and the strings null when left unset.
 */
package com.bridaro.cps.shoping.model.entity;

public class TopBarEntity {

    private int id;
    private String name;
    private String iconUrl;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
