/*
 * Shows a refreshable, pageable list of TCMusicInfo entries through MusicListAdapter. The list
 * behind it is a single list that the activity owns and refills on each load.
 */
package com.belletia.doufang.module.record;

import android.os.Bundle;

import com.aries.library.common.module.activity.FastRefreshLoadActivity;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicInfo;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.MusicListAdapter;

import java.util.ArrayList;

/**
 * 选择音乐
 */
public class SelectMusicActivity extends FastRefreshLoadActivity<TCMusicInfo> {
    /**
     * This same list object goes to the adapter in getAdapter and is passed again to setList on
     * each load, so initView must have created it before getAdapter runs.
     */
    private ArrayList<TCMusicInfo> musicEntities;
    private MusicListAdapter musicListAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        musicEntities = new ArrayList<>();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("选择音乐");
    }

    @Override
    public BaseQuickAdapter<TCMusicInfo, BaseViewHolder> getAdapter() {
        musicListAdapter = new MusicListAdapter(musicEntities);
        return musicListAdapter;
    }

    @Override
    public void loadData(int page) {
        // The first page (first load or refresh) starts the list over; each page adds five empty
        // entries.
        if (page == mDefaultPage)
            musicEntities.clear();
        for (int i = 0; i < 5; i++)
            musicEntities.add(new TCMusicInfo());
        musicListAdapter.setList(musicEntities);
        // Status switches to success after every load, including a refresh that starts again at
        // the first page.
        mStatusManager.showSuccessLayout();
    }
}
