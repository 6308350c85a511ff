/*
 * Declares a load-more-capable BaseQuickAdapter over the ugckit background-music entries
 * (TCMusicInfo), inflating each row from the item_music layout.
 */
package com.belletia.doufang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo;
import com.belletia.doufang.R;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<TCMusicInfo, BaseViewHolder> implements LoadMoreModule {

    public MusicListAdapter(List<TCMusicInfo> list) {
        super(R.layout.item_music, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCMusicInfo item) {

    }


}
