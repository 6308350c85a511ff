/*
 * Row holder that finds the player container, the prepare view and its thumbnail once, when it is
 * created, so binding and playback code can reuse them. Tagging the item view with the holder lets
 * code that has only the view get the holder back through getTag.
 */
package com.belletia.doufang.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.yc.video.ui.view.CustomPrepareView;

public class CollectViewHolder extends BaseViewHolder {
    public CustomPrepareView mPrepareView;
    public int mPosition;
    public FrameLayout mPlayerContainer;
    public ImageView mThumb;
    public CollectViewHolder(View itemView) {
        super(itemView);
        mPlayerContainer = itemView.findViewById(R.id.container);
        mPrepareView = itemView.findViewById(R.id.prepare_view);
        mThumb = mPrepareView.getThumb();
        itemView.setTag(this);
    }
}
