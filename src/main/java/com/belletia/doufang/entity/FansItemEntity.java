/*
 * Holds a user record together with follow-record fields as a serializable bean. The User_* fields
 * describe one user and the FollowLike_* fields one relation record. Two parallel sets of head
 * image, nickname and phone sit under the GZ and FS prefixes. Each getter returns its field
 * unchanged, so an unset field reads null, or 0 for FollowLike_Type. Nothing here ties the groups
 * together; keeping User_ID, FollowLike_UserID and FollowLike_OtherID consistent is left to
 * whoever fills the object.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 粉丝的实体类
 */
public class FansItemEntity implements Serializable {
    private String User_ID;
    private String User_NikeName;
    private String User_HeadImg;
    private String User_Phone;
    private String FollowLike_ID;
    /**
     * An int defaulting to 0, with no restriction on which values are allowed.
     */
    private int FollowLike_Type;
    private Date FollowLike_CreateTime;
    private String FollowLike_OtherID;
    private String GZHeadImg;
    private String GZNikeName;
    private String GZPhone;
    private String FollowLike_UserID;
    private String FSHeadImg;
    private String FSNikeName;
    private String FSPhone;


    public String getUser_ID() {
        return User_ID;
    }

    /**
     * The parameter and field differ only in first-letter case, so the bare assignment targets the
     * field; a parameter with the field's exact name would need the this. prefix used by the
     * setters further down.
     */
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

    public String getUser_Phone() {
        return User_Phone;
    }

    public void setUser_Phone(String user_Phone) {
        User_Phone = user_Phone;
    }

    public void setFollowLike_ID(String FollowLike_ID) {
        this.FollowLike_ID = FollowLike_ID;
    }

    public String getFollowLike_ID() {
        return this.FollowLike_ID;
    }

    public void setFollowLike_Type(int FollowLike_Type) {
        this.FollowLike_Type = FollowLike_Type;
    }

    public int getFollowLike_Type() {
        return this.FollowLike_Type;
    }

    public void setFollowLike_CreateTime(Date FollowLike_CreateTime) {
        this.FollowLike_CreateTime = FollowLike_CreateTime;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that changes it changes this
     * entity's value; the setter likewise keeps the caller's own object.
     */
    public Date getFollowLike_CreateTime() {
        return this.FollowLike_CreateTime;
    }

    public void setFollowLike_OtherID(String FollowLike_OtherID) {
        this.FollowLike_OtherID = FollowLike_OtherID;
    }

    public String getFollowLike_OtherID() {
        return this.FollowLike_OtherID;
    }

    /**
     * The GZ and FS groups mirror each other field for field; each has its own setters, and
     * filling one group never fills the other.
     */
    public void setGZHeadImg(String GZHeadImg) {
        this.GZHeadImg = GZHeadImg;
    }

    public String getGZHeadImg() {
        return this.GZHeadImg;
    }

    public void setGZNikeName(String GZNikeName) {
        this.GZNikeName = GZNikeName;
    }

    public String getGZNikeName() {
        return this.GZNikeName;
    }

    public void setGZPhone(String GZPhone) {
        this.GZPhone = GZPhone;
    }

    public String getGZPhone() {
        return this.GZPhone;
    }

    public void setFollowLike_UserID(String FollowLike_UserID) {
        this.FollowLike_UserID = FollowLike_UserID;
    }

    public String getFollowLike_UserID() {
        return this.FollowLike_UserID;
    }

    public void setFSHeadImg(String FSHeadImg) {
        this.FSHeadImg = FSHeadImg;
    }

    public String getFSHeadImg() {
        return this.FSHeadImg;
    }

    public void setFSNikeName(String FSNikeName) {
        this.FSNikeName = FSNikeName;
    }

    public String getFSNikeName() {
        return this.FSNikeName;
    }

    public void setFSPhone(String FSPhone) {
        this.FSPhone = FSPhone;
    }

    public String getFSPhone() {
        return this.FSPhone;
    }

}
