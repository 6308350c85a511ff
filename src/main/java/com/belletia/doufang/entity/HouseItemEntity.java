/*
 * Carries the data for one house entry, together with fields for viewing records and a trail of
 * the users on a viewing, as one flat bean of Strings. A given response may fill only some of the
 * groups and leave the others null. There are no derived values: prices, totals and areas are
 * stored as text exactly as set, and nothing links one group of fields to another.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

public class HouseItemEntity implements Serializable {

    private String House_HuXing;//户型
    private String House_ID;
    private String House_Name;
    /**
     * The unit price and the total below are Strings. Any sum or comparison must parse them first,
     * and text that is not a number fails only at that point, not when it is set.
     */
    private String House_Price;//单价
    private String House_AllMoney;//总价
    /**
     * Area is also text, so a total price cannot be worked out from price and area without parsing
     * both.
     */
    private String House_MianJi;//面积
    private String House_ZhuangXiu;//装修
    private String House_DianTi;//电梯
    private String House_LeiXing;//类型
    private String House_FangHao;//房号
    private String House_Img;//图片

    /**
     * The IDs here and the names on the next line are each a single String, not lists. This class
     * never splits them or pairs an ID with a name.
     */
    private String House_UserIDs;//带看面包屑
    private String House_UserNames;//带看面包屑

    /**
     * This group describes one viewing record and is separate from the house fields above. Its
     * time is a String, unlike the Date used for times in GrandsonItemEntity and
     * MessageItemEntity.
     */
    private String SeeHouse_CreateTime;//带看看房记录
    private String SeeHouse_GoodsName;//带看看房记录
    private String SeeHouse_UserID;//带看看房记录
    private String SeeHouse_CustomerName;//带看看房记录
    private String SeeHouse_Remark;//备注
    private String SeeHouse_UserName;//经纪人
    /**
     * Has no group prefix, unlike the other fields. Its getter and setter are therefore
     * getUserHeadImg and setUserHeadImg.
     */
    private String UserHeadImg;

    public String getUserHeadImg() {
        return UserHeadImg;
    }

    /**
     * No this is needed, because the parameter starts with a lower-case letter and does not hide
     * the upper-case field.
     */
    public void setUserHeadImg(String userHeadImg) {
        UserHeadImg = userHeadImg;
    }

    public String getSeeHouse_UserName() {
        return SeeHouse_UserName;
    }

    public void setSeeHouse_UserName(String seeHouse_UserName) {
        SeeHouse_UserName = seeHouse_UserName;
    }

    public String getSeeHouse_Remark() {
        return SeeHouse_Remark;
    }

    public void setSeeHouse_Remark(String seeHouse_Remark) {
        SeeHouse_Remark = seeHouse_Remark;
    }

    public String getSeeHouse_CustomerName() {
        return SeeHouse_CustomerName;
    }

    public void setSeeHouse_CustomerName(String seeHouse_CustomerName) {
        SeeHouse_CustomerName = seeHouse_CustomerName;
    }

    public String getSeeHouse_UserID() {
        return SeeHouse_UserID;
    }

    public void setSeeHouse_UserID(String seeHouse_UserID) {
        SeeHouse_UserID = seeHouse_UserID;
    }

    public String getSeeHouse_GoodsName() {
        return SeeHouse_GoodsName;
    }

    public void setSeeHouse_GoodsName(String seeHouse_GoodsName) {
        SeeHouse_GoodsName = seeHouse_GoodsName;
    }

    public String getSeeHouse_CreateTime() {
        return SeeHouse_CreateTime;
    }

    public void setSeeHouse_CreateTime(String seeHouse_CreateTime) {
        SeeHouse_CreateTime = seeHouse_CreateTime;
    }

    public String getHouse_HuXing() {
        return House_HuXing;
    }

    public void setHouse_HuXing(String house_HuXing) {
        House_HuXing = house_HuXing;
    }

    public String getHouse_ID() {
        return House_ID;
    }

    public void setHouse_ID(String house_ID) {
        House_ID = house_ID;
    }

    public String getHouse_Name() {
        return House_Name;
    }

    public void setHouse_Name(String house_Name) {
        House_Name = house_Name;
    }

    public String getHouse_Price() {
        return House_Price;
    }

    public void setHouse_Price(String house_Price) {
        House_Price = house_Price;
    }

    public String getHouse_AllMoney() {
        return House_AllMoney;
    }

    public void setHouse_AllMoney(String house_AllMoney) {
        House_AllMoney = house_AllMoney;
    }

    public String getHouse_MianJi() {
        return House_MianJi;
    }

    public void setHouse_MianJi(String house_MianJi) {
        House_MianJi = house_MianJi;
    }

    public String getHouse_ZhuangXiu() {
        return House_ZhuangXiu;
    }

    public void setHouse_ZhuangXiu(String house_ZhuangXiu) {
        House_ZhuangXiu = house_ZhuangXiu;
    }

    public String getHouse_DianTi() {
        return House_DianTi;
    }

    public void setHouse_DianTi(String house_DianTi) {
        House_DianTi = house_DianTi;
    }

    public String getHouse_LeiXing() {
        return House_LeiXing;
    }

    public void setHouse_LeiXing(String house_LeiXing) {
        House_LeiXing = house_LeiXing;
    }

    public String getHouse_FangHao() {
        return House_FangHao;
    }

    public void setHouse_FangHao(String house_FangHao) {
        House_FangHao = house_FangHao;
    }

    public String getHouse_Img() {
        return House_Img;
    }

    public void setHouse_Img(String house_Img) {
        House_Img = house_Img;
    }

    /**
     * Returns the whole trail string as stored, with any separators left in place.
     */
    public String getHouse_UserIDs() {
        return House_UserIDs;
    }

    public void setHouse_UserIDs(String house_UserIDs) {
        House_UserIDs = house_UserIDs;
    }

    public String getHouse_UserNames() {
        return House_UserNames;
    }

    public void setHouse_UserNames(String house_UserNames) {
        House_UserNames = house_UserNames;
    }
}
