/*
 * Caches a video row's player container, prepare view and thumbnail when it is created, and tags
 * the item view with itself so it can be found through getTag. VideoListAdapter writes mPosition
 * on each bind.
 */
package com.belletia.doufang.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.yc.video.ui.view.CustomPrepareView;

public class VideoViewHolder extends BaseViewHolder {
    public CustomPrepareView mPrepareView;
    public FrameLayout mPlayerContainer;
    public int mPosition;
    public ImageView mThumb;
    public VideoViewHolder(View itemView) {
        super(itemView);
        mPlayerContainer = itemView.findViewById(R.id.player_container);
        mPrepareView = itemView.findViewById(R.id.prepare_view);
        mThumb = mPrepareView.getThumb();
        itemView.setTag(this);
    }
}
