/*
 * Serializable user record whose values are kept mostly as strings, including times and the
 * balance, plus an int IsGuanZhu. Beyond plain getters and setters it offers two checks: hasUser,
 * for whether both an ID and a password are present, and canEdit, for whether a given ID matches
 * this record's ID.
 */
package com.belletia.doufang.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class UserEntity implements Serializable{

    private String    User_ID;             //用户ID
    private String    User_NikeName;     //昵称
    private int       User_Age;                //年龄
    private String    User_HeadImg;     //用户头像
    private String    User_Area;            //用户地区
    private String    User_Phone;          //注册手机号码
    private String    User_WeChat;        //微信号码
    private int       User_Type;               //用户类型
    /**
     * Unlike SonItemEntity, times here are plain strings, so no date parsing happens in this class
     * and any format passes through unchanged.
     */
    private String    User_VipTime;        //到期时间
    private String    User_CreateTime; //创建时间
    private String    User_Pwd;         //密码
    private String    User_IMID;           //IM的id
    private int       User_VideoNum;     //视频次数
    private String    User_ParentID;       //上级（推荐人）
    private String    User_Code;       //       自己的分销码
    /**
     * Has no counterpart in SonItemEntity; like the other int fields it reads as 0 until set.
     */
    private int IsGuanZhu;
    /**
     * The balance is a String here while SonItemEntity keeps it as a long, so moving a value
     * between them needs parsing, which can fail on text that is not a number.
     */
    private String User_Money;

    public int getIsGuanZhu() {
        return IsGuanZhu;
    }

    public void setIsGuanZhu(int isGuanZhu) {
        IsGuanZhu = isGuanZhu;
    }

    public int getUser_Age() {
        return User_Age;
    }

    public void setUser_Age(int user_Age) {
        User_Age = user_Age;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(String user_ID) {
        User_ID = user_ID;
    }

    public String getUser_NikeName() {
        return User_NikeName;
    }

    public void setUser_NikeName(String user_NikeName) {
        User_NikeName = user_NikeName;
    }

    public String getUser_HeadImg() {
        return User_HeadImg;
    }

    public void setUser_HeadImg(String user_HeadImg) {
        User_HeadImg = user_HeadImg;
    }

    public String getUser_Area() {
        return User_Area;
    }

    public void setUser_Area(String user_Area) {
        User_Area = user_Area;
    }

    public String getUser_Phone() {
        return User_Phone;
    }

    public void setUser_Phone(String user_Phone) {
        User_Phone = user_Phone;
    }

    public String getUser_WeChat() {
        return User_WeChat;
    }

    public void setUser_WeChat(String user_WeChat) {
        User_WeChat = user_WeChat;
    }

    public int getUser_Type() {
        return User_Type;
    }

    public void setUser_Type(int user_Type) {
        User_Type = user_Type;
    }

    public String getUser_VipTime() {
        return User_VipTime;
    }

    public void setUser_VipTime(String user_VipTime) {
        User_VipTime = user_VipTime;
    }

    public String getUser_CreateTime() {
        return User_CreateTime;
    }

    public void setUser_CreateTime(String user_CreateTime) {
        User_CreateTime = user_CreateTime;
    }

    public String getUser_Pwd() {
        return User_Pwd;
    }

    public void setUser_Pwd(String user_Pwd) {
        User_Pwd = user_Pwd;
    }

    public String getUser_IMID() {
        return User_IMID;
    }

    public void setUser_IMID(String user_IMID) {
        User_IMID = user_IMID;
    }

    public int getUser_VideoNum() {
        return User_VideoNum;
    }

    public void setUser_VideoNum(int user_VideoNum) {
        User_VideoNum = user_VideoNum;
    }

    public String getUser_ParentID() {
        return User_ParentID;
    }

    public void setUser_ParentID(String user_ParentID) {
        User_ParentID = user_ParentID;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Code(String user_Code) {
        User_Code = user_Code;
    }

    public String getUser_Money() {
        return User_Money;
    }

    public void setUser_Money(String user_Money) {
        User_Money = user_Money;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, so both User_ID and User_Pwd
     * must be non-null and non-empty. For example, ID "12" with password "" gives false, while a
     * password of spaces counts as present.
     */
    public boolean hasUser(){
        return !TextUtils.isEmpty(User_ID) && !TextUtils.isEmpty(User_Pwd) ;
    }

    /**
     * Exact, case-sensitive comparison of the argument against User_ID; a null argument throws
     * NullPointerException, while a null User_ID with a non-null argument gives false.
     */
    public boolean canEdit(String userid){
        return userid.equals(User_ID);
    }
}
