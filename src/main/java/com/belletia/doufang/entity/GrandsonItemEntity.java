/*
 * Holds one user record from a list of users one level down, as private fields with a getter and
 * setter for each and no logic, checks or defaults beyond Java's own. Every field is a String, a
 * primitive or a Date, so the whole object can go through Java serialization. Fields never set
 * stay null for objects and 0 for numbers. Nothing here ties one instance to another except the
 * IDs the caller puts in.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 下级
 */
public class GrandsonItemEntity implements Serializable {

    private String User_ID;//用户信息表
    private String User_NikeName;//昵称
    /**
     * An int, so an age never set reads as 0 and cannot be told apart from a real 0.
     */
    private int User_Age;//年龄
    private String User_HeadImg;//头像
    private String User_Area;//地区
    private String User_Phone;//电话
    private String User_WeChat;//微信号
    /**
     * An unset value is 0, which is the ordinary tier in the note above. A record missing this
     * value therefore looks like an ordinary member, not like an error.
     */
    private int User_Type;//类型0普通会员1高级会员
    /**
     * Kept as a String, while the creation time below is a Date. Any code that compares or formats
     * it has to parse the text itself.
     */
    private String User_VipTime;//会员时间
    private Date User_CreateTime;//注册时间
    private String User_Pwd;//密码
    private String User_IMID;//IM即时聊天id
    private int User_VideoNum;//上传视频数量
    /**
     * Holds the ID of the record one level up as plain text. Nothing here checks that it matches
     * some User_ID.
     */
    private String User_ParentID;//上级ID
    private String User_Code;//邀请码
    /**
     * A long, so only whole numbers fit. Which unit one step stands for is not fixed anywhere in
     * this class.
     */
    private long User_Money;//余额

    public void setUser_ID(String User_ID) {
        this.User_ID = User_ID;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_NikeName(String User_NikeName) {
        this.User_NikeName = User_NikeName;
    }

    public String getUser_NikeName() {
        return User_NikeName;
    }

    public void setUser_Age(int User_Age) {
        this.User_Age = User_Age;
    }

    public int getUser_Age() {
        return User_Age;
    }

    public void setUser_HeadImg(String User_HeadImg) {
        this.User_HeadImg = User_HeadImg;
    }

    public String getUser_HeadImg() {
        return User_HeadImg;
    }

    public void setUser_Area(String User_Area) {
        this.User_Area = User_Area;
    }

    public String getUser_Area() {
        return User_Area;
    }

    public void setUser_Phone(String User_Phone) {
        this.User_Phone = User_Phone;
    }

    public String getUser_Phone() {
        return User_Phone;
    }

    public void setUser_WeChat(String User_WeChat) {
        this.User_WeChat = User_WeChat;
    }

    public String getUser_WeChat() {
        return User_WeChat;
    }

    public void setUser_Type(int User_Type) {
        this.User_Type = User_Type;
    }

    public int getUser_Type() {
        return User_Type;
    }

    public void setUser_VipTime(String User_VipTime) {
        this.User_VipTime = User_VipTime;
    }

    public String getUser_VipTime() {
        return User_VipTime;
    }

    public void setUser_CreateTime(Date User_CreateTime) {
        this.User_CreateTime = User_CreateTime;
    }

    /**
     * Returns the stored Date object itself. Calling setTime on it changes this record too.
     */
    public Date getUser_CreateTime() {
        return User_CreateTime;
    }

    public void setUser_Pwd(String User_Pwd) {
        this.User_Pwd = User_Pwd;
    }

    public String getUser_Pwd() {
        return User_Pwd;
    }

    public void setUser_IMID(String User_IMID) {
        this.User_IMID = User_IMID;
    }

    public String getUser_IMID() {
        return User_IMID;
    }

    public void setUser_VideoNum(int User_VideoNum) {
        this.User_VideoNum = User_VideoNum;
    }

    public int getUser_VideoNum() {
        return User_VideoNum;
    }

    public void setUser_ParentID(String User_ParentID) {
        this.User_ParentID = User_ParentID;
    }

    public String getUser_ParentID() {
        return User_ParentID;
    }

    public void setUser_Code(String User_Code) {
        this.User_Code = User_Code;
    }

    public String getUser_Code() {
        return User_Code;
    }

    public void setUser_Money(long User_Money) {
        this.User_Money = User_Money;
    }

    public long getUser_Money() {
        return User_Money;
    }
}
