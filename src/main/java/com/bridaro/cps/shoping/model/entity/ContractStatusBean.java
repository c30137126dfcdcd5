/*
 * Holds the details of a bound withdrawal account as four Strings: account name, name, account
 * number and mobile. Each accessor touches one field, and no masking or format check happens here,
 * so any hiding of the number is left to display code.
 */
package com.bridaro.cps.shoping.model.entity;

/**
 * 用户已绑定的提现（支付宝）账户信息。
 */
public class ContractStatusBean {

    private String account_name;  // 签约户名，优先显示
    /**
     * Null when absent; account_name is the one marked for display first.
     */
    private String name;
    private String bankAccount;
    private String mobile;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
