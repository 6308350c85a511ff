/*
 * Holds one record as a serializable bean with a getter and setter per field, most of them plain
 * pass-throughs. Many attributes appear twice, as an ID field and a matching text field such as
 * Goods_QuYuID and Goods_QuYu, and the two are set independently. getGoods_ID and
 * getGoods_FangXing are the only getters that change what they return; they turn missing values
 * into empty strings. The one-argument constructor fills only Goods_Video. Location is held both
 * as a combined Goods_LonAndLat string and as separate Goods_Lon and Goods_Lat strings, and
 * nothing here keeps them in step.
 */
package com.belletia.doufang.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 房屋的实体类
 */
public class GoodsEntity implements Serializable{
    /**
     * goodsBanner and GoodsBanner_Img are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private String goodsBanner;
    /**
     * A field of its own, distinct from Goods_VIDEO's counterpart Goods_Video; getOods_Video and
     * setOods_Video touch only this one, and the one-argument constructor does not set it.
     */
    private String oods_Video;

    public String getGoodsBanner_Img() {
        return GoodsBanner_Img;
    }

    public void setGoodsBanner_Img(String goodsBanner_Img) {
        GoodsBanner_Img = goodsBanner_Img;
    }

    private String GoodsBanner_Img;//banner图

    public String getDianZanNum() {
        return DianZanNum;
    }

    public void setDianZanNum(String dianZanNum) {
        DianZanNum = dianZanNum;
    }

    /**
     * Held as a String, unlike the int fields Goods_PlayNum and IsDianZan; nothing here parses it,
     * so a caller that needs arithmetic must convert it.
     */
    private String DianZanNum;

    public String getOods_Video() {
        return oods_Video;
    }

    public void setOods_Video(String oods_Video) {
        this.oods_Video = oods_Video;
    }


    /**
     * Stores the argument in Goods_Video, and every other field keeps its default (null, or 0 for
     * the int fields). For example, new GoodsEntity("v.mp4") returns "v.mp4" from getGoods_Video()
     * but null from getOods_Video().
     */
    public GoodsEntity(String goodsVideo){
        this.Goods_Video = goodsVideo;
    }
    /**
     * Declaring the one-argument constructor removes Java's implicit no-argument one, so this
     * constructor must stay for any code that creates an empty instance and fills it through
     * setters.
     */
    public GoodsEntity(){ }

    public String getGoodsBanner() {
        return goodsBanner;
    }

    public void setGoodsBanner(String goodsBanner) {
        this.goodsBanner = goodsBanner;
    }

    private String Goods_ID;
    private String Goods_Name;
    private String Goods_Price;
    private String Goods_MianJi;
    private String Goods_AllMoney;
    private String Goods_Remark;
    private String Goods_Address;
    /**
     * Location is stored three ways, all as text: the combined Goods_LonAndLat and the separate
     * Goods_Lon and Goods_Lat. No code here splits, joins or parses them, so they agree only if
     * the caller sets them together.
     */
    private String Goods_LonAndLat;
    private String Goods_Lon;
    private String Goods_Lat;
    /**
     * The fields from here to Goods_DianTiID are ID strings; most have a text counterpart further
     * down, such as Goods_QuYu or Goods_DiTie, that is set separately.
     */
    private String Goods_QuYuID;
    private String Goods_DiTieID;
    private String Goods_FangXingID;
    private String Goods_ChaoXiangID;
    private String Goods_LouCengID;
    private String Goods_FangLingID;
    private String Goods_YongTuID;
    private String Goods_ChanQuanID;
    private String Goods_ZhuangXiuID;
    private String Goods_FangZiLeiBieID;
    private String Goods_XiaoShouStateID;
    private String Goods_FangWuStateID;
    private String Goods_DianTiID;
    private String Goods_UserID;
    private String Goods_UserName;
    private String Goods_DianBoID;
    /**
     * The getter returns this Date object itself, so changes made through the returned value show
     * up in this entity.
     */
    private Date Goods_CreateTime;
    /**
     * The int fields default to 0, so on a fresh instance Goods_Type, Goods_PlayNum, IsGuanZhu and
     * IsDianZan read 0 rather than null.
     */
    private int Goods_Type;
    private int Goods_PlayNum;
    private String Goods_Video;
    private String Goods_QuYu;
    private String Goods_DiTie;
    private String Goods_FangXing;
    private String Goods_ChaoXiang;
    private String Goods_LouCeng;
    private String Goods_FangLing;
    private String Goods_YongTu;
    private String Goods_ChanQuan;
    private String Goods_ZhuangXiu;
    private String Goods_FangZiLeiBie;
    private String Goods_XiaoShouState;
    private String Goods_FangWuState;
    private String Goods_DianTi;
    private String User_HeadImg;
    private String User_Phone;
    private int IsGuanZhu;
    private int IsDianZan;

    //小区名 ，楼栋 ，房号
    private String Goods_XiaoQu;
    private String Goods_LouDong;
    private String Goods_FangHao;


    public void setGoods_ID(String Goods_ID) {
        this.Goods_ID = Goods_ID;
    }

    public String getGoods_ID() {
        // Returns an empty string instead of null, so callers can compare or concatenate the ID
        // without a null check; an unset ID and an empty one both read as "". For example, a fresh
        // GoodsEntity gives "" here while getGoods_Name() gives null.
        if (Goods_ID == null) {
            return "";
        }
        return this.Goods_ID;
    }

    public void setGoods_Name(String Goods_Name) {
        this.Goods_Name = Goods_Name;
    }

    public String getGoods_Name() {
        return this.Goods_Name;
    }

    public void setGoods_Price(String Goods_Price) {
        this.Goods_Price = Goods_Price;
    }

    public String getGoods_Price() {
        return this.Goods_Price;
    }

    public void setGoods_MianJi(String Goods_MianJi) {
        this.Goods_MianJi = Goods_MianJi;
    }

    public String getGoods_MianJi() {
        return this.Goods_MianJi;
    }

    public void setGoods_AllMoney(String Goods_AllMoney) {
        this.Goods_AllMoney = Goods_AllMoney;
    }

    public String getGoods_AllMoney() {
        return this.Goods_AllMoney;
    }

    public void setGoods_Remark(String Goods_Remark) {
        this.Goods_Remark = Goods_Remark;
    }

    public String getGoods_Remark() {
        return this.Goods_Remark;
    }

    public void setGoods_Address(String Goods_Address) {
        this.Goods_Address = Goods_Address;
    }

    public String getGoods_Address() {
        return this.Goods_Address;
    }

    public void setGoods_LonAndLat(String Goods_LonAndLat) {
        this.Goods_LonAndLat = Goods_LonAndLat;
    }

    public String getGoods_LonAndLat() {
        return this.Goods_LonAndLat;
    }

    public void setGoods_Lon(String Goods_Lon) {
        this.Goods_Lon = Goods_Lon;
    }

    public String getGoods_Lon() {
        return this.Goods_Lon;
    }

    public void setGoods_Lat(String Goods_Lat) {
        this.Goods_Lat = Goods_Lat;
    }

    public String getGoods_Lat() {
        return this.Goods_Lat;
    }

    public void setGoods_QuYuID(String Goods_QuYuID) {
        this.Goods_QuYuID = Goods_QuYuID;
    }

    public String getGoods_QuYuID() {
        return this.Goods_QuYuID;
    }

    public void setGoods_DiTieID(String Goods_DiTieID) {
        this.Goods_DiTieID = Goods_DiTieID;
    }

    public String getGoods_DiTieID() {
        return this.Goods_DiTieID;
    }

    public void setGoods_FangXingID(String Goods_FangXingID) {
        this.Goods_FangXingID = Goods_FangXingID;
    }

    public String getGoods_FangXingID() {
        return this.Goods_FangXingID;
    }

    public void setGoods_ChaoXiangID(String Goods_ChaoXiangID) {
        this.Goods_ChaoXiangID = Goods_ChaoXiangID;
    }

    public String getGoods_ChaoXiangID() {
        return this.Goods_ChaoXiangID;
    }

    public void setGoods_LouCengID(String Goods_LouCengID) {
        this.Goods_LouCengID = Goods_LouCengID;
    }

    public String getGoods_LouCengID() {
        return this.Goods_LouCengID;
    }

    public void setGoods_FangLingID(String Goods_FangLingID) {
        this.Goods_FangLingID = Goods_FangLingID;
    }

    public String getGoods_FangLingID() {
        return this.Goods_FangLingID;
    }

    public void setGoods_YongTuID(String Goods_YongTuID) {
        this.Goods_YongTuID = Goods_YongTuID;
    }

    public String getGoods_YongTuID() {
        return this.Goods_YongTuID;
    }

    public void setGoods_ChanQuanID(String Goods_ChanQuanID) {
        this.Goods_ChanQuanID = Goods_ChanQuanID;
    }

    public String getGoods_ChanQuanID() {
        return this.Goods_ChanQuanID;
    }

    public void setGoods_ZhuangXiuID(String Goods_ZhuangXiuID) {
        this.Goods_ZhuangXiuID = Goods_ZhuangXiuID;
    }

    public String getGoods_ZhuangXiuID() {
        return this.Goods_ZhuangXiuID;
    }

    public void setGoods_FangZiLeiBieID(String Goods_FangZiLeiBieID) {
        this.Goods_FangZiLeiBieID = Goods_FangZiLeiBieID;
    }

    public String getGoods_FangZiLeiBieID() {
        return this.Goods_FangZiLeiBieID;
    }

    public void setGoods_XiaoShouStateID(String Goods_XiaoShouStateID) {
        this.Goods_XiaoShouStateID = Goods_XiaoShouStateID;
    }

    public String getGoods_XiaoShouStateID() {
        return this.Goods_XiaoShouStateID;
    }

    public void setGoods_FangWuStateID(String Goods_FangWuStateID) {
        this.Goods_FangWuStateID = Goods_FangWuStateID;
    }

    public String getGoods_FangWuStateID() {
        return this.Goods_FangWuStateID;
    }

    public void setGoods_DianTiID(String Goods_DianTiID) {
        this.Goods_DianTiID = Goods_DianTiID;
    }

    public String getGoods_DianTiID() {
        return this.Goods_DianTiID;
    }

    public void setGoods_UserID(String Goods_UserID) {
        this.Goods_UserID = Goods_UserID;
    }

    public String getGoods_UserID() {
        return this.Goods_UserID;
    }

    public void setGoods_UserName(String Goods_UserName) {
        this.Goods_UserName = Goods_UserName;
    }

    public String getGoods_UserName() {
        return this.Goods_UserName;
    }

    public void setGoods_DianBoID(String Goods_DianBoID) {
        this.Goods_DianBoID = Goods_DianBoID;
    }

    public String getGoods_DianBoID() {
        return this.Goods_DianBoID;
    }

    public void setGoods_CreateTime(Date Goods_CreateTime) {
        this.Goods_CreateTime = Goods_CreateTime;
    }

    public Date getGoods_CreateTime() {
        return this.Goods_CreateTime;
    }

    public void setGoods_Type(int Goods_Type) {
        this.Goods_Type = Goods_Type;
    }

    public int getGoods_Type() {
        return this.Goods_Type;
    }

    public void setGoods_PlayNum(int Goods_PlayNum) {
        this.Goods_PlayNum = Goods_PlayNum;
    }

    public int getGoods_PlayNum() {
        return this.Goods_PlayNum;
    }

    public void setGoods_Video(String Goods_Video) {
        this.Goods_Video = Goods_Video;
    }

    public String getGoods_Video() {
        return this.Goods_Video;
    }

    public void setGoods_QuYu(String Goods_QuYu) {
        this.Goods_QuYu = Goods_QuYu;
    }

    public String getGoods_QuYu() {
        return this.Goods_QuYu;
    }

    public void setGoods_DiTie(String Goods_DiTie) {
        this.Goods_DiTie = Goods_DiTie;
    }

    public String getGoods_DiTie() {
        return this.Goods_DiTie;
    }

    public void setGoods_FangXing(String Goods_FangXing) {
        this.Goods_FangXing = Goods_FangXing;
    }

    public String getGoods_FangXing() {
        // Returns the stored text only when it is neither empty nor the literal word null.
        // TextUtils.isEmpty is true for both null and "", so null, "" and "null" all come back as
        // "", while a value of "A" returns "A". The check uses equals, which compares characters,
        // so a "null" string built at runtime still matches.
        if (!TextUtils.isEmpty(Goods_FangXing) && !Goods_FangXing.equals("null")) {
            return this.Goods_FangXing;
        }
        return "";
    }

    public void setGoods_ChaoXiang(String Goods_ChaoXiang) {
        this.Goods_ChaoXiang = Goods_ChaoXiang;
    }

    public String getGoods_ChaoXiang() {
        return this.Goods_ChaoXiang;
    }

    public void setGoods_LouCeng(String Goods_LouCeng) {
        this.Goods_LouCeng = Goods_LouCeng;
    }

    public String getGoods_LouCeng() {
        return this.Goods_LouCeng;
    }

    public void setGoods_FangLing(String Goods_FangLing) {
        this.Goods_FangLing = Goods_FangLing;
    }

    public String getGoods_FangLing() {
        return this.Goods_FangLing;
    }

    public void setGoods_YongTu(String Goods_YongTu) {
        this.Goods_YongTu = Goods_YongTu;
    }

    public String getGoods_YongTu() {
        return this.Goods_YongTu;
    }

    public void setGoods_ChanQuan(String Goods_ChanQuan) {
        this.Goods_ChanQuan = Goods_ChanQuan;
    }

    public String getGoods_ChanQuan() {
        return this.Goods_ChanQuan;
    }

    public void setGoods_ZhuangXiu(String Goods_ZhuangXiu) {
        this.Goods_ZhuangXiu = Goods_ZhuangXiu;
    }

    public String getGoods_ZhuangXiu() {
        return this.Goods_ZhuangXiu;
    }

    public void setGoods_FangZiLeiBie(String Goods_FangZiLeiBie) {
        this.Goods_FangZiLeiBie = Goods_FangZiLeiBie;
    }

    public String getGoods_FangZiLeiBie() {
        return this.Goods_FangZiLeiBie;
    }

    public void setGoods_XiaoShouState(String Goods_XiaoShouState) {
        this.Goods_XiaoShouState = Goods_XiaoShouState;
    }

    public String getGoods_XiaoShouState() {
        return this.Goods_XiaoShouState;
    }

    public void setGoods_FangWuState(String Goods_FangWuState) {
        this.Goods_FangWuState = Goods_FangWuState;
    }

    public String getGoods_FangWuState() {
        return this.Goods_FangWuState;
    }

    public void setGoods_DianTi(String Goods_DianTi) {
        this.Goods_DianTi = Goods_DianTi;
    }

    public String getGoods_DianTi() {
        return this.Goods_DianTi;
    }

    public void setUser_HeadImg(String User_HeadImg) {
        this.User_HeadImg = User_HeadImg;
    }

    public String getUser_HeadImg() {
        return this.User_HeadImg;
    }

    public void setUser_Phone(String User_Phone) {
        this.User_Phone = User_Phone;
    }

    public String getUser_Phone() {
        return this.User_Phone;
    }

    /**
     * Stored and returned as an int with no range check, so any value passes through unchanged.
     */
    public void setIsGuanZhu(int IsGuanZhu) {
        this.IsGuanZhu = IsGuanZhu;
    }

    public int getIsGuanZhu() {
        return this.IsGuanZhu;
    }

    public void setIsDianZan(int IsDianZan) {
        this.IsDianZan = IsDianZan;
    }

    public int getIsDianZan() {
        return this.IsDianZan;
    }

    /**
     * These three accessors are plain pass-throughs with no defaulting, unlike getGoods_ID, so
     * each reads null until set.
     */
    public void setGoods_XiaoQu(String Goods_XiaoQu) {
        this.Goods_XiaoQu = Goods_XiaoQu;
    }

    public String getGoods_XiaoQu() {
        return this.Goods_XiaoQu;
    }

    public void setGoods_LouDong(String Goods_LouDong) {
        this.Goods_LouDong = Goods_LouDong;
    }

    public String getGoods_LouDong() {
        return this.Goods_LouDong;
    }

    public void setGoods_FangHao(String Goods_FangHao) {
        this.Goods_FangHao = Goods_FangHao;
    }

    public String getGoods_FangHao() {
        return this.Goods_FangHao;
    }
}
