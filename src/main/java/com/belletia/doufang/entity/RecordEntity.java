/*
 * Holds one money record: number, type, category, content, the user, a state, a linked ID and
 * name, a time, account details, an image and two amounts. Amounts and times are Strings, so the
 * class does no arithmetic, and the gap between the two amounts is never worked out here. Only the
 * state is an int, and it reads as 0 when unset.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

public class RecordEntity implements Serializable {

    private String MR_ID;//主键
    /**
     * A serial number stored as text, so any leading zeros are kept.
     */
    private String MR_No;//流水号
    private String MR_Type;//收支类型
    private String MR_Category;//收支分类
    private String MR_Content;//内容
    private String MR_UserID;//用户ID
    private String MR_UserName;//用户名称
    /**
     * An unset state is 0, the unreviewed value in the note. Values outside the listed ones are
     * stored without a check.
     */
    private int MR_State;//1成功02审核0未审核
    /**
     * The linked ID and name are free text whose meaning follows MR_Type. Nothing ties them
     * together here.
     */
    private String MR_SonID;//类型关联ID
    private String MR_SonName;//类型关联名称
    private String MR_CreateTime;//创建时间
    private String MR_RealName;
    private String MR_Account;
    private String MR_Img;
    /**
     * MR_Money and MR_RealMoney are both Strings. Any difference between them has to be parsed and
     * worked out by the caller.
     */
    private String MR_Money;
    private String MR_RealMoney;

    public String getMR_ID() {
        return MR_ID;
    }

    public void setMR_ID(String MR_ID) {
        this.MR_ID = MR_ID;
    }

    public String getMR_No() {
        return MR_No;
    }

    public void setMR_No(String MR_No) {
        this.MR_No = MR_No;
    }

    public String getMR_Type() {
        return MR_Type;
    }

    public void setMR_Type(String MR_Type) {
        this.MR_Type = MR_Type;
    }

    public String getMR_Content() {
        return MR_Content;
    }

    public void setMR_Content(String MR_Content) {
        this.MR_Content = MR_Content;
    }

    public String getMR_UserID() {
        return MR_UserID;
    }

    public void setMR_UserID(String MR_UserID) {
        this.MR_UserID = MR_UserID;
    }

    public String getMR_UserName() {
        return MR_UserName;
    }

    public void setMR_UserName(String MR_UserName) {
        this.MR_UserName = MR_UserName;
    }

    public int getMR_State() {
        return MR_State;
    }

    public void setMR_State(int MR_State) {
        this.MR_State = MR_State;
    }

    public String getMR_SonID() {
        return MR_SonID;
    }

    public void setMR_SonID(String MR_SonID) {
        this.MR_SonID = MR_SonID;
    }

    public String getMR_SonName() {
        return MR_SonName;
    }

    public void setMR_SonName(String MR_SonName) {
        this.MR_SonName = MR_SonName;
    }

    /**
     * Returns the time text as set. This class does no parsing.
     */
    public String getMR_CreateTime() {
        return MR_CreateTime;
    }

    public void setMR_CreateTime(String MR_CreateTime) {
        this.MR_CreateTime = MR_CreateTime;
    }

    public String getMR_Category() {
        return MR_Category;
    }

    public void setMR_Category(String MR_Category) {
        this.MR_Category = MR_Category;
    }

    public String getMR_RealName() {
        return MR_RealName;
    }

    public void setMR_RealName(String MR_RealName) {
        this.MR_RealName = MR_RealName;
    }

    public String getMR_Account() {
        return MR_Account;
    }

    public void setMR_Account(String MR_Account) {
        this.MR_Account = MR_Account;
    }

    public String getMR_Img() {
        return MR_Img;
    }

    public void setMR_Img(String MR_Img) {
        this.MR_Img = MR_Img;
    }

    public String getMR_Money() {
        return MR_Money;
    }

    public void setMR_Money(String MR_Money) {
        this.MR_Money = MR_Money;
    }

    public String getMR_RealMoney() {
        return MR_RealMoney;
    }

    public void setMR_RealMoney(String MR_RealMoney) {
        this.MR_RealMoney = MR_RealMoney;
    }
}
