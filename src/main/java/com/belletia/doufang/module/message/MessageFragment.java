/*
 * Builds the message page as a titled screen with a sliding tab strip over a ViewPager, filled
 * once from initView through setTab. Users of type 1 or 2 get four pages: a conversation fragment
 * with type 0, a second conversation fragment with no arguments, the likes list and the comments
 * list, titled from message_title_1_2. Every other user gets three pages: a conversation fragment
 * with type 99, likes and comments, titled from message_title. The chosen fragments and titles are
 * handed to TabLayoutManager, which wires the tab strip to the pager.
 */
package com.belletia.doufang.module.message;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aries.library.common.manager.TabLayoutManager;
import com.aries.library.common.module.fragment.FastTitleFragment;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.title.TitleBarView;
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIConversationFragment;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.constant.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageFragment extends FastTitleFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Holds the page fragments in tab order; setTab clears it before refilling.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText(R.string.message);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTab();
    }

    private void setTab() {
        // Clearing the old pager views and the list first keeps a repeated call from stacking
        // duplicate pages.
        vpContent.removeAllViews();
        listFragment.clear();
        // User types 1 and 2 get an extra leading conversation page, and the same test later picks
        // the title array.
        if (App.getInstance().getAppPref().getUserInfo().getUser_Type() == 2 || App.getInstance().getAppPref().getUserInfo().getUser_Type() == 1) {
            listFragment.add(new TUIConversationFragment());
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            // Index 0 is the conversation fragment just added, so only that first page receives
            // type 0.
            listFragment.get(0).setArguments(bundle);
        }
        listFragment.add(new TUIConversationFragment());
        listFragment.add(LandlordListFragment.newInstance(AppConstants.LIKESMESSAGE));
        listFragment.add(LandlordListFragment.newInstance(AppConstants.COMMENTMESSAGE));
        // A size of 3 happens only when the type 1/2 branch was skipped, so this marks the sole
        // conversation page, at index 0, with type 99.
        if(listFragment.size() == 3){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 99);
            listFragment.get(0).setArguments(bundle);
        }
        // The title array is picked by the same user-type test as the page list, so each title set
        // goes with its matching list of pages.
        TabLayoutManager.getInstance().setSlidingTabData(this, tabLayout, vpContent, Arrays.asList((App.getInstance().getAppPref().getUserInfo().getUser_Type() == 2 || App.getInstance().getAppPref().getUserInfo().getUser_Type() == 1) ? getResources().getStringArray(R.array.message_title_1_2) : getResources().getStringArray(R.array.message_title)), listFragment);
        // Always opens on the first tab, which is a conversation page in both layouts.
        tabLayout.setCurrentTab(0);
    }

}
