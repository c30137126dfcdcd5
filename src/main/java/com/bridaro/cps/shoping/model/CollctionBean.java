/*
 * Stores one browsing-record row through the xutils annotations: each @Column field maps to a
 * column of table collction. The id column rowKey has no setter; getRowKey computes it from
 * userid, category and the goods id. Saving the same user, category and goods again therefore
 * yields the same key. CollectedBean extends this class and reuses every column under another
 * table.
 */
package com.bridaro.cps.shoping.model;

import android.text.TextUtils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地浏览记录的一行（xutils DbManager 存取）；category 区分来源：1/2/3 自营及淘宝 id，6/7 淘宝 itemId，8 京东，9 拼多多。
 */
@Table(name = "collction")
public class CollctionBean {

    /** The key of a row: one row per user and goods (see getRowKey). */
    @Column(name = "rowKey", isId = true)
    private String rowKey;
    @Column(name = "id")
    private int id;  // 自营及淘宝 id 的商品 id（category 1/2/3），其余为 0
    @Column(name = "category")
    private int category;
    /**
     * When itemId is non-empty, it takes the place of id in the row key.
     */
    @Column(name = "itemId")
    private String itemId;
    @Column(name = "name")
    private String name;
    @Column(name = "iconUrl")
    private String iconUrl;
    @Column(name = "outIcon")
    private String outIcon;
    /**
     * Prices and the coupon amount are doubles, while the sales count and the commission are kept
     * as text.
     */
    @Column(name = "price")
    private double price;
    @Column(name = "discountPrice")
    private double discountPrice;
    @Column(name = "couponAmount")
    private double couponAmount;
    @Column(name = "sellNum")
    private String sellNum;
    @Column(name = "mineCommision")
    private String mineCommision;
    /**
     * dsr, dse and dss are stored as text; nothing here parses them.
     */
    @Column(name = "dsr")
    private String dsr;
    @Column(name = "dse")
    private String dse;
    @Column(name = "dss")
    private String dss;
    /**
     * userid is the first part of the row key; if it is null, the key begins with the text "null".
     */
    @Column(name = "userid")
    private String userid;

    /**
     * Read by the database when saving: the user, the category and the goods (its item id, else its
     * local id), so opening the same goods again replaces its row.
     */
    public String getRowKey() {
        // For example, userid "u1", category 8 and itemId "J9" give "u1/8/J9"; category 1 with an
        // empty itemId and id 42 gives "u1/1/42".
        return userid + "/" + category + "/" + (TextUtils.isEmpty(itemId) ? String.valueOf(id) : itemId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    public String getOutIcon() {
        return outIcon;
    }

    public void setOutIcon(String outIcon) {
        this.outIcon = outIcon;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }

    public String getMineCommision() {
        return mineCommision;
    }

    public void setMineCommision(String mineCommision) {
        this.mineCommision = mineCommision;
    }

    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }

    public String getDse() {
        return dse;
    }

    public void setDse(String dse) {
        this.dse = dse;
    }

    public String getDss() {
        return dss;
    }

    public void setDss(String dss) {
        this.dss = dss;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
