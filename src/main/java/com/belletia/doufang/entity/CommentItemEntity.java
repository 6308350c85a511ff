/*
 * One comment or reply as read from the server. It has getters only, so no shown code writes its
 * fields after creation.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on a house, or a reply to a comment.
 */
public class CommentItemEntity implements Serializable {

    /**
     * Getters return the raw fields; the image field is an undecoded string, and the star and
     * anonymity values are plain ints with no range checked here.
     */
    private String Comment_ID;
    private String Comment_GoodsID;
    private String Comment_UserID;
    private String Comment_UserName;
    private String Comment_UserHeadImg;
    private String Comment_Content;
    private String Comment_Imgs;
    private int Comment_Stars;
    private int Comment_IsNiMing;
    /**
     * Kept as a Date, so formatting for display is left to the caller.
     */
    private Date Comment_CreateTime;

    public String getComment_ID() {
        return Comment_ID;
    }

    public String getComment_GoodsID() {
        return Comment_GoodsID;
    }

    public String getComment_UserID() {
        return Comment_UserID;
    }

    public String getComment_UserName() {
        return Comment_UserName;
    }

    public String getComment_UserHeadImg() {
        return Comment_UserHeadImg;
    }

    public String getComment_Content() {
        return Comment_Content;
    }

    public String getComment_Imgs() {
        return Comment_Imgs;
    }

    public int getComment_Stars() {
        return Comment_Stars;
    }

    public int getComment_IsNiMing() {
        return Comment_IsNiMing;
    }

    public Date getComment_CreateTime() {
        return Comment_CreateTime;
    }
}
