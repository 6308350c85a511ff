/*
 * Holds one message between a sender and a receiver: who sent it, who gets it, its text, an image,
 * a link to another item, a read state, a time and a numeric type. Sender and receiver each carry
 * an ID and a name, and the sender also carries a head image. The class only stores values; it
 * never changes the state or checks the type.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.Date;

public class MessageItemEntity implements Serializable {

    private String Message_ID;
    private String Message_SendUserID;//发送用户ID
    private String Message_SendUserName;//发送用户名称
    private String Message_SendUserHeadImg;//发送用户头像
    private String Message_Con;//信息内容
    /**
     * A free-form ID whose meaning depends on the message type. Nothing here checks it.
     */
    private String Message_OtherID;//关联别人信息
    private String Message_Img;//图片
    private String Message_UserID;//接收用户ID
    private String Message_UserName;//接收用户名称
    /**
     * An unset message reads as 0, the unviewed value in the note. Marking it viewed means calling
     * setMessage_State with 1.
     */
    private int Message_State;//0未查看1查看
    /**
     * A Date, so getMessage_CreateTime returns the stored object itself. Changes made to it by a
     * caller change this message too.
     */
    private Date Message_CreateTime;//时间
    /**
     * An int, so a code written with a leading zero in the note is held as its plain number: 04
     * and 4 are the same value. A type never set reads as 0.
     */
    private int Message_Type;//类型1系统消息04发布求购信息05发布送房源信息06抢单君仁11看房评价

    public void setMessage_ID(String Message_ID) {
        this.Message_ID = Message_ID;
    }

    public String getMessage_ID() {
        return Message_ID;
    }

    public void setMessage_SendUserID(String Message_SendUserID) {
        this.Message_SendUserID = Message_SendUserID;
    }

    public String getMessage_SendUserID() {
        return Message_SendUserID;
    }

    public void setMessage_SendUserName(String Message_SendUserName) {
        this.Message_SendUserName = Message_SendUserName;
    }

    public String getMessage_SendUserName() {
        return Message_SendUserName;
    }

    public void setMessage_SendUserHeadImg(String Message_SendUserHeadImg) {
        this.Message_SendUserHeadImg = Message_SendUserHeadImg;
    }

    public String getMessage_SendUserHeadImg() {
        return Message_SendUserHeadImg;
    }

    public void setMessage_Con(String Message_Con) {
        this.Message_Con = Message_Con;
    }

    public String getMessage_Con() {
        return Message_Con;
    }

    public void setMessage_OtherID(String Message_OtherID) {
        this.Message_OtherID = Message_OtherID;
    }

    public String getMessage_OtherID() {
        return Message_OtherID;
    }

    public void setMessage_Img(String Message_Img) {
        this.Message_Img = Message_Img;
    }

    public String getMessage_Img() {
        return Message_Img;
    }

    public void setMessage_UserID(String Message_UserID) {
        this.Message_UserID = Message_UserID;
    }

    public String getMessage_UserID() {
        return Message_UserID;
    }

    public void setMessage_UserName(String Message_UserName) {
        this.Message_UserName = Message_UserName;
    }

    public String getMessage_UserName() {
        return Message_UserName;
    }

    public void setMessage_State(int Message_State) {
        this.Message_State = Message_State;
    }

    public int getMessage_State() {
        return Message_State;
    }

    public void setMessage_CreateTime(Date Message_CreateTime) {
        this.Message_CreateTime = Message_CreateTime;
    }

    public Date getMessage_CreateTime() {
        return Message_CreateTime;
    }

    public void setMessage_Type(int Message_Type) {
        this.Message_Type = Message_Type;
    }

    public int getMessage_Type() {
        return Message_Type;
    }
}
