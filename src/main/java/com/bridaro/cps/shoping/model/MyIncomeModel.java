/*
 * Holds five income figures as strings (balance, estimatedAccumulation, estimatedThisMonth,
 * estimatedUpperMoon and upperSettlementEstimate), matching the keys of the sample in the class
 * comment.
 */
package com.bridaro.cps.shoping.model;

public class MyIncomeModel {


    /**
     * balance : 1985.43
     * estimatedAccumulation : 2140.01
     * estimatedThisMonth : 906.71
     * estimatedUpperMoon : 1123.79
     * upperSettlementEstimate : 2025.24
     */

    private String balance;
    /**
     * Values like 2140.01 stay strings, so their text is kept as received, but arithmetic or
     * comparison needs parsing first.
     */
    private String estimatedAccumulation;
    private String estimatedThisMonth;
    private String estimatedUpperMoon;
    private String upperSettlementEstimate;

    /**
     * Accessors only store and return references; any field never set reads as null.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getEstimatedAccumulation() {
        return estimatedAccumulation;
    }

    public void setEstimatedAccumulation(String estimatedAccumulation) {
        this.estimatedAccumulation = estimatedAccumulation;
    }

    public String getEstimatedThisMonth() {
        return estimatedThisMonth;
    }

    public void setEstimatedThisMonth(String estimatedThisMonth) {
        this.estimatedThisMonth = estimatedThisMonth;
    }

    public String getEstimatedUpperMoon() {
        return estimatedUpperMoon;
    }

    public void setEstimatedUpperMoon(String estimatedUpperMoon) {
        this.estimatedUpperMoon = estimatedUpperMoon;
    }

    public String getUpperSettlementEstimate() {
        return upperSettlementEstimate;
    }

    public void setUpperSettlementEstimate(String upperSettlementEstimate) {
        this.upperSettlementEstimate = upperSettlementEstimate;
    }
}
