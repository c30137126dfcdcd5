/*
 * Holds three int totals with plain accessors; nothing checks them, so negative values pass
 * through, and unset totals read as 0.
 */
package com.bridaro.cps.shoping.model.entity;

public class FansNumEntity {

    /**
     * Each total is an int, so it tops out at 2147483647.
     */
    private int allFans;
    private int allAccountNum;
    private int allDiamondsNum;

    public int getAllFans() {
        return allFans;
    }

    public void setAllFans(int allFans) {
        this.allFans = allFans;
    }

    public int getAllAccountNum() {
        return allAccountNum;
    }

    public void setAllAccountNum(int allAccountNum) {
        this.allAccountNum = allAccountNum;
    }

    public int getAllDiamondsNum() {
        return allDiamondsNum;
    }

    public void setAllDiamondsNum(int allDiamondsNum) {
        this.allDiamondsNum = allDiamondsNum;
    }
}
