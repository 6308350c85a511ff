/*
 * Drives the home screen's listing tabs against the backend. Each test posts listings through
 * Home.listings and opens MainActivity's HomeFragment with Home.home. It then waits with idleUntil
 * until the feed read by names and list holds the expected names. A tab index picks the
 * VideoListFragment whose goodsType is GoodsType.values()[index], and feeds list newest first. The
 * tests cover liking, following, sharing, calling, opening details, swiping past the last page to
 * the owner's screen, paging, and a filter that holds across pages.
 */
package com.belletia.doufang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.module.main.HomeFragment;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.yc.video.player.VideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FeedTest extends Home {

    @Test
    public void tabsShowTheirListingsAndSwipingPastTheLastOpensTheOwner() throws Exception {
        // Rows are {name, Goods_Type, Goods_QuYuID}. The returned owner id is checked later
        // against the user_id extra of the owner's screen.
        String owner = listings("13900000001", new Object[]{"北京房", 0, "101"}, new Object[]{"上海房", 0, "102"},
                new Object[]{"商城房", 1, null});
        TestAccounts.loginAs("13900000002", "123456");
        App.getInstance().getAppPref().saveUserLocation("北京市");
        HomeFragment h = home();
        // Under 北京市 tab 0 shows only the listing with district "101", and 上海房 with "102" is left
        // out.
        idleUntil(() -> Collections.singletonList("北京房").equals(names(h, 0)));
        assertEquals("北京市", App.getInstance().getAppPref().getUserLocation()); // no location fix replaced the saved city

        ViewPager pager = h.getView().findViewById(R.id.vp_content);
        pager.setCurrentItem(1);
        idleUntil(() -> Collections.singletonList("商城房").equals(names(h, 1)));
        pager.setCurrentItem(2);
        // Tab 2 holds all three listings, type 0 and type 1 alike, in the reverse of the order
        // they were posted.
        idleUntil(() -> Arrays.asList("商城房", "上海房", "北京房").equals(names(h, 2)));

        // Position 0 is 商城房, the newest. Its like box turns checked and reads 已赞 once the like is
        // done.
        CheckedTextView like = list(h, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ck_prize);
        like.performClick();
        idleUntil(like::isChecked);
        assertEquals("已赞", like.getText().toString());

        // The pager is put in scroll state 1 (dragging) and then reported at page 2, the last
        // page, with zero offset. Together these act as a swipe past the last tab, which starts
        // MainActivity's owner screen.
        h.onPageScrollStateChanged(1);
        h.onPageScrolled(2, 0, 0);
        Intent next = shadowOf(h.getActivity()).getNextStartedActivity();
        assertEquals(MineHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(owner, next.getStringExtra("user_id"));

        Activity a = h.getActivity();
        // Switching the bottom tab to collect hides the fragment, and going back to home shows it
        // again; both steps wait until the hidden state has changed.
        a.findViewById(R.id.tab_collect).performClick();
        idleUntil(h::isHidden);
        a.findViewById(R.id.tab_home).performClick();
        idleUntil(() -> !h.isHidden());
    }

    @Test
    public void feedActionsCountPlaysFollowShareCallAndOpenTheDetails() throws Exception {
        // One listing of type 2 with no district, so it appears on tab 2.
        listings("13900000051", new Object[]{"推荐房", 2, null});
        TestAccounts.loginAs("13900000052", "123456");
        HomeFragment h = home();
        ((ViewPager) h.getView().findViewById(R.id.vp_content)).setCurrentItem(2);
        idleUntil(() -> names(h, 2) != null && list(h, 2).findViewHolderForAdapterPosition(0) != null);
        View item = list(h, 2).findViewHolderForAdapterPosition(0).itemView;
        // The viewer count reads "1" once the item is shown, which is one counted view.
        idleUntil(() -> "1".equals(((TextView) item.findViewById(R.id.txt_viewer)).getText().toString()));
        item.findViewById(R.id.iv_add).performClick();
        // The follow button is hidden once the follow has gone through.
        idleUntil(() -> item.findViewById(R.id.iv_add).getVisibility() == View.GONE);
        item.findViewById(R.id.txt_share).performClick();
        // Share shows its dialog at once, so there is no wait before the lookup.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_view));
        item.findViewById(R.id.txt_tel).performClick();
        // Calling asks first in a dialog. Confirming starts an intent whose data is tel: followed
        // by the owner's registered phone.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        idleUntil(() -> shadowOf(h.getActivity()).peekNextStartedActivity() != null);
        assertEquals("tel:13900000051", shadowOf(h.getActivity()).getNextStartedActivity().getDataString());
        // The house info area opens details carrying the listing as the serializable "goods"
        // extra.
        item.findViewById(R.id.layout_house_info).performClick();
        assertEquals("推荐房", ((GoodsEntity) shadowOf(h.getActivity()).getNextStartedActivity().getSerializableExtra("goods")).getGoods_Name());
    }

    @Test
    public void laterPagesAppendAndAFilterStartsOverAndKeepsItsChoiceOnLaterPages() throws Exception {
        Object[][] rows = new Object[13][];
        // Thirteen type-1 listings 房0 to 房12. 房0 to 房10 cost 5000 and 房11 and 房12 cost 20000, so a
        // 0-10000 filter keeps eleven of them.
        for (int i = 0; i < 13; i++) rows[i] = new Object[]{"房" + i, 1, null, i < 11 ? "5000" : "20000"};
        listings("13900000041", rows);
        HomeFragment h = home();
        ((ViewPager) h.getView().findViewById(R.id.vp_content)).setCurrentItem(1);
        // The first page holds ten, newest first: 房12 down to 房3.
        idleUntil(() -> names(h, 1) != null && names(h, 1).size() == 10);
        RecyclerView feed = list(h, 1);
        // Position 9 is 房3, the last item of the first page. Tapping it attaches a VideoPlayer
        // inside that item.
        feed.scrollToPosition(9);
        idleUntil(() -> feed.findViewHolderForAdapterPosition(9) != null);
        feed.findViewHolderForAdapterPosition(9).itemView.performClick();
        idleUntil(() -> find(feed.findViewHolderForAdapterPosition(9).itemView, VideoPlayer.class) != null);
        loadMore(feed);
        // The second page appends 房2, 房1 and 房0, making 13. Position 9 stays 房3 because the new
        // items go after it.
        idleUntil(() -> names(h, 1).size() == 13);
        VideoPlayer<?> watched = find(feed.findViewHolderForAdapterPosition(9).itemView, VideoPlayer.class);
        assertEquals("房3.mp4", watched.getUrl()); // the next page leaves the watched video playing
        assertTrue(watched.isPlaying());

        // Picking 0-10000 in group 0 drops 房11 and 房12. The reloaded first page is 房10 to 房1, ten
        // names, which is cheap(10, 1).
        Dialog d = FilterTest.filter(h);
        FilterTest.pick(d.findViewById(R.id.filter_list), 0, "0-10000");
        d.findViewById(R.id.txt_affirm).performClick();
        idleUntil(() -> names(h, 1).equals(cheap(10, 1)));
        loadMore(list(h, 1));
        idleUntil(() -> names(h, 1).size() > 10);
        // The next page adds only 房0, giving eleven names. This shows that the filter was sent
        // again for the later page.
        assertEquals(cheap(10, 0), names(h, 1));
        RecyclerView list = list(h, 1);
        // Position 10 is 房0, whose video is 房0.mp4.
        list.scrollToPosition(10);
        idleUntil(() -> list.findViewHolderForAdapterPosition(10) != null);
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        idleUntil(() -> find(list.findViewHolderForAdapterPosition(10).itemView, VideoPlayer.class) != null);
        assertEquals("房0.mp4", find(list.findViewHolderForAdapterPosition(10).itemView, VideoPlayer.class).getUrl());
    }

    /** The cheap listings from 房{from} down to 房{to}, newest first as the feed lists them. */
    static List<String> cheap(int from, int to) {
        // Counts down from from to to inclusive, so cheap(10, 1) is 房10 to 房1, ten names. If from
        // is less than to, the list is empty.
        List<String> names = new ArrayList<>();
        for (int i = from; i >= to; i--) names.add("房" + i);
        return names;
    }
}
