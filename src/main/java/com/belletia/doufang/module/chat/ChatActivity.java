/*
 * Shows a screen titled 聊天 built from the activity_chat layout; initView is empty, so no views are
 * bound and no data is loaded here.
 */
package com.belletia.doufang.module.chat;

import android.os.Bundle;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.belletia.doufang.R;

/**
 * 聊天页面
 */
public class ChatActivity extends FastTitleActivity {
    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("聊天");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
