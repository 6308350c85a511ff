/*
 * Wraps a comment with its like and reply totals and replies. Only the like count and like flag
 * have setters, letting a screen update them locally after a like toggles.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A top-level comment with its like and reply counts and its replies.
 */
public class CommentResult implements Serializable {

    private CommentItemEntity Entity;
    private List<CommentItemEntity> CommentList;
    private int ZanNum;
    private int CommentNum;
    private int IsZan;

    public CommentItemEntity getEntity() {
        return Entity;
    }

    public List<CommentItemEntity> getCommentList() {
        return CommentList;
    }

    public int getZanNum() {
        return ZanNum;
    }

    public void setZanNum(int zanNum) {
        ZanNum = zanNum;
    }

    public int getCommentNum() {
        return CommentNum;
    }

    /**
     * An int flag as the server sends it; nothing here limits it to 0 or 1.
     */
    public int getIsZan() {
        return IsZan;
    }

    public void setIsZan(int isZan) {
        IsZan = isZan;
    }
}
