/*
 * Screen with a title bar and two swipeable tabs: SubordinateFragment first and DetailFragment
 * second, with labels taken from the statistics_title array. The title bar's right icon opens
 * QrCodeActivity.
 */
package com.belletia.doufang.module.mine.statistics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aries.library.common.manager.TabLayoutManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.util.FastUtil;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.title.TitleBarView;
import com.belletia.doufang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatisticsActivity extends FastTitleActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * The order of fragments here must match the order of the statistics_title labels, because
     * TabLayoutManager receives both lists side by side.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.statistics_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTab();
    }


    /**
     * Called once from initView. Calling it again would append duplicate fragments to
     * listFragment.
     */
    private void setTab() {
        listFragment.add(SubordinateFragment.getSubordinateFragment());
        listFragment.add(DetailFragment.getDetailFragment());
        TabLayoutManager.getInstance().setSlidingTabData(this, tabLayout, vpContent, Arrays.asList(getResources().getStringArray(R.array.statistics_title)), listFragment);
        // Selects the first tab, the SubordinateFragment list, when the screen opens.
        tabLayout.setCurrentTab(0);
    }

    @Override
    public void setTitleBar(TitleBarView barView) {
        barView.setTitleMainText("分销统计")
                .setRightTextDrawable(R.drawable.ic_qr_code)
                .setOnRightTextClickListener(rightView -> FastUtil.startActivity(mContext, QrCodeActivity.class));
    }


}
