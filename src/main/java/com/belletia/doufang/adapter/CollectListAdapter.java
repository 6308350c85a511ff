/*
 * Binds each liked video page with its thumbnail and its position, which the fragment uses to
 * place the shared player.
 */
package com.belletia.doufang.adapter;

import com.aries.library.common.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.viewholder.CollectViewHolder;
import com.belletia.doufang.entity.GoodsEntity;

import java.util.List;

/**
 * One liked video per page (item_collect_video); CollectFragment moves its shared player into the
 * row's container.
 */
public class CollectListAdapter extends BaseQuickAdapter<GoodsEntity, CollectViewHolder> {

    public CollectListAdapter(List<GoodsEntity> data) {
        super(R.layout.item_collect_video, data);
    }

    @Override
    protected void convert(CollectViewHolder helper, GoodsEntity item) {
        // The position is stored on the holder so the fragment can match a page to its item.
        // getItemPosition returns -1 for an item that is not in the list.
        helper.mPosition = getItemPosition(item);
        // The video URL itself is given to Glide to produce the thumbnail.
        GlideManager.loadImg(item.getGoods_Video(), helper.mThumb);
    }
}
