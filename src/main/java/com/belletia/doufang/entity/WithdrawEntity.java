/*
 * Request body for a withdrawal, filled only through setters with no getters. Nothing here
 * validates the fields, and the amount is kept as a String.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * A withdrawal request; every field is sent as typed.
 */
public class WithdrawEntity implements Serializable {

    private String UserID;
    private String RealName;
    private String Account;
    private String Money;
    private String Category;

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public void setCategory(String category) {
        Category = category;
    }
}
