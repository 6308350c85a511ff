/*
 * A mutable holder of fourteen String values, exposed through paired getters and setters, with no
 * validation, conversion or logic of its own. Callers fill it through the setters and read it back
 * through the getters in any order, and each field stays null until it is set.
 */
package com.belletia.doufang.req;

/**
 * No constructor is declared, so the implicit no-argument one is used and new instances start with
 * every field empty.
 */
public class EditHouseReq {
    /**
     * Every field, including house_Price and house_AllMoney, is a String, so no numeric parsing or
     * range check happens here, and the class does not relate one field to another.
     */
    private String house_ID, house_Name, house_Price,house_AllMoney,
            house_MianJi, house_HuXing, house_ZhuangXiu;
    private String house_DianTi, house_LeiXing, house_FangHao;
    /**
     * house_UserIDs and house_UserNames are each a single String that the class never splits or
     * keeps in step. house_CreateTime is likewise plain text with no date parsing.
     */
    private String house_Img, house_UserIDs, house_UserNames, house_CreateTime;



    /**
     * Getters return the stored reference as is, so a field that was never set yields null rather
     * than an empty string.
     */
    public String getHouse_ID() {
        return house_ID;
    }

    public void setHouse_ID(String house_ID) {
        this.house_ID = house_ID;
    }

    public String getHouse_Name() {
        return house_Name;
    }

    public void setHouse_Name(String house_Name) {
        this.house_Name = house_Name;
    }

    public String getHouse_Price() {
        return house_Price;
    }

    public void setHouse_Price(String house_Price) {
        this.house_Price = house_Price;
    }

    public String getHouse_AllMoney() {
        return house_AllMoney;
    }

    public void setHouse_AllMoney(String house_AllMoney) {
        this.house_AllMoney = house_AllMoney;
    }

    public String getHouse_MianJi() {
        return house_MianJi;
    }

    public void setHouse_MianJi(String house_MianJi) {
        this.house_MianJi = house_MianJi;
    }

    public String getHouse_HuXing() {
        return house_HuXing;
    }

    public void setHouse_HuXing(String house_HuXing) {
        this.house_HuXing = house_HuXing;
    }

    public String getHouse_ZhuangXiu() {
        return house_ZhuangXiu;
    }

    public void setHouse_ZhuangXiu(String house_ZhuangXiu) {
        this.house_ZhuangXiu = house_ZhuangXiu;
    }

    public String getHouse_DianTi() {
        return house_DianTi;
    }

    public void setHouse_DianTi(String house_DianTi) {
        this.house_DianTi = house_DianTi;
    }

    public String getHouse_LeiXing() {
        return house_LeiXing;
    }

    public void setHouse_LeiXing(String house_LeiXing) {
        this.house_LeiXing = house_LeiXing;
    }

    public String getHouse_FangHao() {
        return house_FangHao;
    }

    public void setHouse_FangHao(String house_FangHao) {
        this.house_FangHao = house_FangHao;
    }

    public String getHouse_Img() {
        return house_Img;
    }

    public void setHouse_Img(String house_Img) {
        this.house_Img = house_Img;
    }

    public String getHouse_UserIDs() {
        return house_UserIDs;
    }

    public void setHouse_UserIDs(String house_UserIDs) {
        this.house_UserIDs = house_UserIDs;
    }

    public String getHouse_UserNames() {
        return house_UserNames;
    }

    public void setHouse_UserNames(String house_UserNames) {
        this.house_UserNames = house_UserNames;
    }

    public String getHouse_CreateTime() {
        return house_CreateTime;
    }

    /**
     * Setters overwrite without checks: passing null clears the field, and a repeated call keeps
     * only the last value.
     */
    public void setHouse_CreateTime(String house_CreateTime) {
        this.house_CreateTime = house_CreateTime;
    }
}
