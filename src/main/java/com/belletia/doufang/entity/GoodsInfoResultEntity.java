/*
 * Bundles a GoodsEntity with a list of Bannner items, a list of CommentItemEntity items, a comment
 * count, a UserEntity and an IsZan int into one Serializable result. The accessors store and
 * return references unchanged, so unset references read null and the ints read 0.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsInfoResultEntity implements Serializable {
    public void setGoods(GoodsEntity goods) {
        this.Goods = goods;
    }

    public GoodsEntity getGoods() {
        return this.Goods;
    }

    public int getIsZan() {
        return IsZan;
    }

    public void setIsZan(int isZan) {
        IsZan = isZan;
    }

    private GoodsEntity Goods;
    private int IsZan;

    /**
     * The accessor names use Bannner while the field is Banner, but this pair still writes and
     * reads that one field.
     */
    public void setBannner(List<Bannner> Banner) {
        this.Banner = Banner;
    }

    public List<Bannner> getBannner() {
        return this.Banner;
    }

    public void setComment(List<CommentItemEntity> Comment) {
        this.Comment = Comment;
    }

    public List<CommentItemEntity> getComment() {
        return this.Comment;
    }

    /**
     * Stored on its own; nothing here keeps it equal to the size of the Comment list.
     */
    public void setCommentNum(int CommentNum) {
        this.CommentNum = CommentNum;
    }

    public int getCommentNum() {
        return this.CommentNum;
    }

    public void setUser(UserEntity User) {
        this.User = User;
    }

    public UserEntity getUser() {
        return this.User;
    }

    private List<Bannner> Banner;
    private List<CommentItemEntity> Comment;
    private int CommentNum;
    private UserEntity User;

}
