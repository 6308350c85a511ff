/*
 * Holds one user record as a serializable bean: every setter stores its argument unchanged and
 * every getter returns the stored value, with no validation or conversion. Times are kept as Date
 * and the balance as a long, unlike UserEntity, which keeps the same kinds of values as strings.
 * SonResult pairs one of these with a list of GrandsonItemEntity.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field is non-transient and of a serializable type (String, int, long, Date), so
 * serializing an instance writes the whole record, User_Pwd included.
 */
public class SonItemEntity implements Serializable {
    private String          User_ID;             //用户ID
    private String          User_NikeName;     //昵称
    private int             User_Age;                //年龄
    private String          User_HeadImg;     //用户头像
    private String          User_Area;            //用户地区
    private String          User_Phone;          //注册手机号码
    private String          User_WeChat;        //微信号码
    private int             User_Type;               //用户类型
    /**
     * Both Date fields stay null until their setters are called.
     */
    private Date User_VipTime;        //到期时间
    private Date User_CreateTime; //创建时间
    private String          User_Pwd;         //密码
    private String          User_IMID;           //IM的id
    /**
     * Primitive fields such as this one read as 0 until set, so a stored 0 cannot be told apart
     * from a value that was never filled in.
     */
    private int             User_VideoNum;     //视频次数
    private String          User_ParentID;       //上级（推荐人）
    private String          User_Code;       //自己的分销码
    private long            User_Money;    //金钱

    public void setUser_ID(String User_ID) {
        this.User_ID = User_ID;
    }

    public String getUser_ID() {
        return this.User_ID;
    }

    public void setUser_NikeName(String User_NikeName) {
        this.User_NikeName = User_NikeName;
    }

    public String getUser_NikeName() {
        return this.User_NikeName;
    }

    public void setUser_Age(int User_Age) {
        this.User_Age = User_Age;
    }

    public int getUser_Age() {
        return this.User_Age;
    }

    public void setUser_HeadImg(String User_HeadImg) {
        this.User_HeadImg = User_HeadImg;
    }

    public String getUser_HeadImg() {
        return this.User_HeadImg;
    }

    public void setUser_Area(String User_Area) {
        this.User_Area = User_Area;
    }

    public String getUser_Area() {
        return this.User_Area;
    }

    public void setUser_Phone(String User_Phone) {
        this.User_Phone = User_Phone;
    }

    public String getUser_Phone() {
        return this.User_Phone;
    }

    public void setUser_WeChat(String User_WeChat) {
        this.User_WeChat = User_WeChat;
    }

    public String getUser_WeChat() {
        return this.User_WeChat;
    }

    public void setUser_Type(int User_Type) {
        this.User_Type = User_Type;
    }

    public int getUser_Type() {
        return this.User_Type;
    }

    /**
     * Date is mutable and the setter keeps the caller's reference, so later changes to that Date
     * object show up through getUser_VipTime.
     */
    public void setUser_VipTime(Date User_VipTime) {
        this.User_VipTime = User_VipTime;
    }

    public Date getUser_VipTime() {
        return this.User_VipTime;
    }

    public void setUser_CreateTime(Date User_CreateTime) {
        this.User_CreateTime = User_CreateTime;
    }

    public Date getUser_CreateTime() {
        return this.User_CreateTime;
    }

    public void setUser_Pwd(String User_Pwd) {
        this.User_Pwd = User_Pwd;
    }

    public String getUser_Pwd() {
        return this.User_Pwd;
    }

    public void setUser_IMID(String User_IMID) {
        this.User_IMID = User_IMID;
    }

    public String getUser_IMID() {
        return this.User_IMID;
    }

    public void setUser_VideoNum(int User_VideoNum) {
        this.User_VideoNum = User_VideoNum;
    }

    public int getUser_VideoNum() {
        return this.User_VideoNum;
    }

    public void setUser_ParentID(String User_ParentID) {
        this.User_ParentID = User_ParentID;
    }

    public String getUser_ParentID() {
        return this.User_ParentID;
    }

    public void setUser_Code(String User_Code) {
        this.User_Code = User_Code;
    }

    public String getUser_Code() {
        return this.User_Code;
    }

    /**
     * Stored as a long with no range check; UserEntity holds its counterpart as a String, so
     * copying between the two needs an explicit conversion.
     */
    public void setUser_Money(long User_Money) {
        this.User_Money = User_Money;
    }

    public long getUser_Money() {
        return this.User_Money;
    }

}
