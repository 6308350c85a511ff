/*
 * Shows search results for a keyword passed in the launch intent as two tabs, videos first and
 * users second, and lets the user search again from the edit box. A new search is not loaded here.
 * It is posted on the default EventBus as a SearchEvent that carries the current tab index and the
 * typed text, and each fragment reloads only when the index matches its own.
 */
package com.belletia.doufang.module.main.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.manager.TabLayoutManager;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.belletia.doufang.R;
import com.belletia.doufang.event.SearchEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends BasisActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.txt_search)
    TextView mTxtSearch;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private List<Fragment> listFragment = new ArrayList<>();

    private String content;

    /**
     * Starts the activity with the keyword under the extra "content", which onCreate and initView
     * read back.
     */
    public static void showSearchResultActivity(Context context, String content) {

        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = getIntent().getStringExtra("content");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_search_result_layout;
    }

    @Override
    public void initView(Bundle bundle) {
        // Reads the keyword here too, so it is set before setTab builds the fragments with it.
        content = getIntent().getStringExtra("content");
        mEdtContent.setText(content);
        setTab();
    }

    /**
     * The order of listFragment must match the titles in search_result_title and the index each
     * fragment checks: 0 for VideoListFragment and 1 for UserListFragment.
     */
    private void setTab() {
        vpContent.removeAllViews();

        listFragment.add(VideoListFragment.newInstance(content));
        listFragment.add(UserListFragment.newInstance(content));
        TabLayoutManager.getInstance().setSlidingTabData(this, tabLayout, vpContent
                , Arrays.asList(getResources().getStringArray(R.array.search_result_title)), listFragment);
        tabLayout.setCurrentTab(0);
    }


    @OnClick({R.id.iv_back, R.id.txt_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_search:

                // getCurrentItem picks the target. On the user tab it is 1, so only
                // UserListFragment reloads with the new text.
                SearchEvent searchEvent = new SearchEvent(vpContent.getCurrentItem(),mEdtContent.getText().toString());
                EventBus.getDefault().post(searchEvent);
                break;
        }
    }
}
