package com.belletia.doufang.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;

import androidx.viewpager.widget.ViewPager;

import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.module.main.HomeFragment;
import com.belletia.doufang.module.mine.MineHomeActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class FeedTest extends Home {

    @Test
    public void tabsShowTheirListingsAndSwipingPastTheLastOpensTheOwner() throws Exception {
        String owner = listings("13900000001", new Object[]{"北京房", 0, "101"}, new Object[]{"上海房", 0, "102"},
                new Object[]{"商城房", 1, null});
        TestAccounts.loginAs("13900000002", "123456");
        App.getInstance().getAppPref().saveUserLocation("北京市");
        HomeFragment h = home();
        idleUntil(() -> Collections.singletonList("北京房").equals(names(h, 0)));
        assertEquals("北京市", App.getInstance().getAppPref().getUserLocation()); // no location fix replaced the saved city

        ViewPager pager = h.getView().findViewById(R.id.vp_content);
        pager.setCurrentItem(1);
        idleUntil(() -> Collections.singletonList("商城房").equals(names(h, 1)));
        pager.setCurrentItem(2);
        idleUntil(() -> Arrays.asList("商城房", "上海房", "北京房").equals(names(h, 2)));

        CheckedTextView like = list(h, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ck_prize);
        like.performClick();
        idleUntil(like::isChecked);
        assertEquals("已赞", like.getText().toString());

        h.onPageScrollStateChanged(1);
        h.onPageScrolled(2, 0, 0);
        Intent next = shadowOf(h.getActivity()).getNextStartedActivity();
        assertEquals(MineHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(owner, next.getStringExtra("user_id"));

        Activity a = h.getActivity();
        a.findViewById(R.id.tab_collect).performClick();
        idleUntil(h::isHidden);
        a.findViewById(R.id.tab_home).performClick();
        idleUntil(() -> !h.isHidden());
    }
}
