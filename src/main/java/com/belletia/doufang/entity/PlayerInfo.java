/*
 * Public-field holder for a TXVodPlayer with its URL, view, flags and position; not Serializable.
 */
package com.belletia.doufang.entity;

import android.view.View;

import com.tencent.rtmp.TXVodPlayer;

public class PlayerInfo {
    public TXVodPlayer vodPlayer;
    public String playURL;
    public View playerView;
    public boolean isBegin;
    public int reviewstatus;
    public int pos;
}
