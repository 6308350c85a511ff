/*
 * Serializable holder for one entry of the list that ShareHelper.showShare passes to SharePop: a
 * name, an int image value and a ClickItemType.
 */
package com.belletia.doufang.helper.share;

import com.belletia.doufang.enums.ClickItemType;

import java.io.Serializable;

public class ShareBean implements Serializable{
    public int shareImage;
    public String shareName;
    public ClickItemType type;

    public ShareBean(String shareName, int shareImage, ClickItemType type) {
        this.shareName = shareName;
        this.shareImage = shareImage;
        this.type = type;
    }
}
