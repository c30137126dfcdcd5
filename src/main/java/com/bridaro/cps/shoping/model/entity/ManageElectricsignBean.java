/*
 * Holds four text values side by side: a URL, a bank account, an account name and an ID number,
 * each null until set. The setters apply no formatting, masking or validation, so the getters
 * return exactly the string that was passed in.
 */
package com.bridaro.cps.shoping.model.entity;

public class ManageElectricsignBean {

    private String url;
    private String bankAccount;
    private String accountName;
    private String idNumber;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }
}
