/*
 * Tests the search results screen's two tabs. The video tab pages ten listings at a time, opens a
 * listing's video, and reloads when searching again. The user tab follows, unfollows, opens a
 * user's page and loads more users. rows gives the size of a tab list's data, or -1 while that tab
 * has no list yet, so search and the waits can poll it.
 */
package com.belletia.doufang.browse;

import static com.belletia.doufang.TestAccounts.id;
import static com.belletia.doufang.TestAccounts.register;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.GoodsListAdapter;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.module.main.search.SearchResultActivity;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.module.mine.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class SearchResultTest extends Browse {

    static RecyclerView list(SearchResultActivity a, int tab) {
        // A tab whose fragment has no view yet yields null, because find returns null for a null
        // root.
        return find(a.getSupportFragmentManager().getFragments().get(tab).getView(), RecyclerView.class);
    }

    static int rows(SearchResultActivity a, int tab) {
        RecyclerView list = list(a, tab);
        // Counts the adapter's data list, which holds only the result entries; -1 means the tab
        // has no list yet.
        return list == null ? -1 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static void search(SearchResultActivity a, String word, int tab, int rows) {
        ((EditText) a.findViewById(R.id.edt_content)).setText(word);
        a.findViewById(R.id.txt_search).performClick();
        // Waits for an exact row count, so earlier results of a different size don't satisfy it.
        idleUntil(() -> rows(a, tab) == rows);
    }

    @Test
    public void videosPageOnUsersFollowAndSearchingAgainReloads() throws IOException {
        LoginEntity owner = register("13800000001");
        // Twelve listings match 花园 and one, 别墅, does not. The first page shows ten, which leaves
        // two for the next page.
        for (int i = 1; i <= 12; i++) listing(owner, "花园" + i);
        listing(owner, "别墅");
        LoginEntity viewer = register("13800000002");
        App.getInstance().setLoginInfo(viewer);
        Intent intent = new Intent(App.getInstance(), SearchResultActivity.class).putExtra("content", "花园");
        SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        idleUntil(() -> rows(a, 0) == 10);

        GoodsListAdapter videos = (GoodsListAdapter) list(a, 0).getAdapter();
        // Starts load-more directly, then waits until loading stops with at least twelve rows: 10
        // + 2 = 12.
        videos.getLoadMoreModule().loadMoreToLoading();
        idleUntil(() -> videos.getData().size() >= 12 && !videos.getLoadMoreModule().isLoading());
        Set<String> names = new HashSet<>();
        for (GoodsEntity g : videos.getData()) names.add(g.getGoods_Name());
        // Twelve distinct names and twelve rows show that the second page neither repeated nor
        // dropped a listing.
        assertEquals(12, names.size());
        assertEquals(12, videos.getData().size());

        list(a, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The first row is 花园12, the last listing created, so the results come newest first.
        assertEquals("花园12", ((GoodsEntity) video.getSerializableExtra("goods")).getGoods_Name());
        assertEquals(CodeType.搜索, video.getSerializableExtra("codeType"));

        // A looper pass lets the screen accept a click right after the previous one.
        idleUntil(() -> true);
        // Searching 别墅 must reload the video tab with exactly its one listing.
        search(a, "别墅", 0, 1);

        ((ViewPager) a.findViewById(R.id.vp_content)).setCurrentItem(1);
        // the users tab's first load has replied
        idleUntil(() -> rows(a, 1) == 0 && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Searching by the owner's nickname in the user tab must return exactly that user.
        search(a, owner.getUser().getUser_NikeName(), 1, 1);
        RecyclerView users = list(a, 1);
        TextView follow = users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_attention_state);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The row's view holder is fetched again on each poll, because the list may rebind its
        // rows when the follow state changes.
        idleUntil(() -> "取消关注".equals(((TextView) list(a, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_attention_state)).getText().toString()));
        assertEquals(1, call("GetUserInformation?UserID=" + id(owner) + "&SeeUserID=" + id(viewer)).getAsJsonObject("Result").get("SeeGuanZhu").getAsInt());
        list(a, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_attention_state).performClick();
        idleUntil(() -> "关注".equals(((TextView) list(a, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_attention_state)).getText().toString()));

        // Tapping the avatar opens the user's page with the owner's id as "user_id".
        list(a, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_head).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MineHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(id(owner), home.getStringExtra("user_id"));

        // Registers 13800000010 through 13800000019; with the owner and the viewer that makes
        // twelve users. Searching "用户" is expected to match all twelve: ten on the first page and
        // 12 after loading more.
        for (int i = 10; i < 20; i++) register("138000000" + i);
        search(a, "用户", 1, 10);
        // loadMore pulls up the SmartRefreshLayout that encloses the user list.
        loadMore(list(a, 1));
        idleUntil(() -> rows(a, 1) == 12);
    }
}
