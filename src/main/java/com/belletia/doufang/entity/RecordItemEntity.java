/*
 * Holds one follow-up record for a customer. It names the customer and the user by ID and name,
 * and holds a content string whose meaning depends on Sustain_Type, plus image text and a time.
 * Every field is a String, with no checks and no link between the type and the content.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * 带客记录
 */
public class RecordItemEntity implements Serializable {

    private String Sustain_ID;//维系表
    /**
     * The type codes are numbers but stored as a String, so compare with "1".equals(...), not with
     * the int 1.
     */
    private String Sustain_Type;//类型 1手机号 2微信号 3备注
    /**
     * The same field holds a phone number, a chat ID or a note, depending on Sustain_Type. Read
     * the type before treating this as any one of them.
     */
    private String Sustain_Con;//内容 (手机号、微信号、备注)
    /**
     * One String even if it names more than one image. This class never splits it.
     */
    private String Sustain_Imgs;//图片
    private String Sustain_CustomerID;//客户id
    private String Sustain_CustomerName;//客户姓名
    private String Sustain_UserID;//经纪人id
    private String Sustain_UserName;//经纪人姓名
    /**
     * The time is text, so ordering records by it depends on the format the caller uses.
     */
    private String Sustain_CreateTime;

    public void setSustain_ID(String Sustain_ID) {
        this.Sustain_ID = Sustain_ID;
    }

    public String getSustain_ID() {
        return Sustain_ID;
    }

    public void setSustain_Type(String Sustain_Type) {
        this.Sustain_Type = Sustain_Type;
    }

    public String getSustain_Type() {
        return Sustain_Type;
    }

    public void setSustain_Con(String Sustain_Con) {
        this.Sustain_Con = Sustain_Con;
    }

    public String getSustain_Con() {
        return Sustain_Con;
    }

    public void setSustain_Imgs(String Sustain_Imgs) {
        this.Sustain_Imgs = Sustain_Imgs;
    }

    public String getSustain_Imgs() {
        return Sustain_Imgs;
    }

    public void setSustain_CustomerID(String Sustain_CustomerID) {
        this.Sustain_CustomerID = Sustain_CustomerID;
    }

    public String getSustain_CustomerID() {
        return Sustain_CustomerID;
    }

    public void setSustain_CustomerName(String Sustain_CustomerName) {
        this.Sustain_CustomerName = Sustain_CustomerName;
    }

    public String getSustain_CustomerName() {
        return Sustain_CustomerName;
    }

    public void setSustain_UserID(String Sustain_UserID) {
        this.Sustain_UserID = Sustain_UserID;
    }

    public String getSustain_UserID() {
        return Sustain_UserID;
    }

    public void setSustain_UserName(String Sustain_UserName) {
        this.Sustain_UserName = Sustain_UserName;
    }

    public String getSustain_UserName() {
        return Sustain_UserName;
    }

    public void setSustain_CreateTime(String Sustain_CreateTime) {
        this.Sustain_CreateTime = Sustain_CreateTime;
    }

    public String getSustain_CreateTime() {
        return Sustain_CreateTime;
    }
}
