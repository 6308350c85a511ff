/*
 * Exercises the liked-videos list against a running backend, both as the collect tab of
 * MainActivity and as a standalone CollectFragment. setUp registers an owner and logs in a viewer,
 * and likedListing posts a listing for the owner over raw HTTP and then likes it as the viewer.
 * openTab builds the main screen and resolves the visible list, and data, item, waitFor and
 * playerAt all read from it, so they can only be called after openTab. When likes change behind
 * the screen, the tests post a CollectEvent and expect the list to reload.
 */
package com.belletia.doufang.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.event.CollectEvent;
import com.belletia.doufang.module.collect.CollectFragment;
import com.belletia.doufang.module.collect.CollectListFragment;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.google.gson.JsonParser;
import com.yc.video.player.VideoPlayer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class CollectTest extends BackendTestBase {
    /**
     * Reset in setUp before every test: owner posts the listings and viewer likes them.
     */
    LoginEntity owner;
    LoginEntity viewer;
    /**
     * Set by openTab, so main and list stay null in the test that hosts CollectFragment directly.
     */
    MainActivity main;
    RecyclerView list;

    @Before
    public void setUp() {
        App.getInstance().agreePrivacy();
        owner = TestAccounts.register("13800000001", "123456").Result;
        viewer = TestAccounts.loginAs("13800000002", "123456");
    }

    /**
     * Sends a GET when body is null and a POST with a JSON body otherwise, because setDoOutput
     * switches HttpURLConnection to POST. The path is appended to base_url plus "api/". The
     * response must be a JSON object, and an HTTP error status makes getInputStream throw
     * IOException.
     */
    static JsonObject api(String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(App.getInstance().getString(R.string.base_url) + "api/" + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A listing of the owner with its own video, liked by the viewer; its Goods_ID. */
    String likedListing(String name) throws IOException {
        // The name also fills the community field, so each call with a new name yields a separate
        // listing.
        JsonObject g = new JsonObject();
        g.addProperty("Goods_UserID", owner.getUser().getUser_ID());
        g.addProperty("Goods_Name", name);
        g.addProperty("Goods_XiaoQu", name);
        g.addProperty("Goods_Price", "20000");
        // The path returned for the stored file becomes Goods_Video, which the tests later compare
        // with the URL the player was given.
        g.addProperty("Goods_Video", backend.storeFile(name + ".mp4", "video/mp4", new byte[]{1}));
        String id = api("PostAddOrUpdateGoods", g.toString()).get("Result").getAsString();
        // Type=1 with the viewer's id and the listing id likes the listing, and Status 1 is
        // required. The last test sends the same request again and the list then loses that
        // listing, so the request toggles the like.
        assertEquals(1, api("GetFollowLike?UserID=" + viewer.getUser().getUser_ID() + "&OtherID=" + id + "&Type=1", null).get("Status").getAsInt());
        return id;
    }

    /** Opens the liked-videos tab and waits for the given number of videos. */
    void openTab(int count) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_collect).performClick();
        // Waits until fl_content holds a CollectListFragment that has a view, since the lookup
        // below would throw on a null view.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CollectListFragment
                && main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView() != null);
        // The home tab's page stays in the window, hidden, with lists of the same id.
        list = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.rv_contentFastLib);
        // Needs an exact count, so openTab(0) only passes once the list has loaded empty.
        waitFor(count);
    }

    java.util.List<?> data() {
        // Reads the adapter's live list, so sizes checked through it follow reloads and appended
        // pages.
        return ((CollectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content)).getIHttpRequestControl().getAdapter().getData();
    }

    GoodsEntity item(int position) {
        return (GoodsEntity) data().get(position);
    }

    void waitFor(int count) {
        idleUntil(() -> data().size() == count);
    }

    /** The player in the item at the position, or null. */
    VideoPlayer<?> playerAt(int position) {
        // findViewByPosition returns null for a position that is not laid out, so an off-screen
        // item yields null here instead of throwing.
        View item = list.getLayoutManager().findViewByPosition(position);
        FrameLayout container = item == null ? null : item.findViewById(R.id.player_container);
        // Only the container's first child is taken as the player.
        return container != null && container.getChildAt(0) instanceof VideoPlayer ? (VideoPlayer<?>) container.getChildAt(0) : null;
    }

    @Test
    public void theLikedVideosPlayFromTheFirstAndReloadWhenALikeChanges() throws IOException {
        likedListing("一号");
        String second = likedListing("二号");
        openTab(2);
        idleUntil(() -> playerAt(0) != null && playerAt(0).isPlaying());
        // The listing posted later is at index 0 and is the one playing, so the list shows the
        // newest listing first.
        assertEquals(second, item(0).getGoods_ID());
        assertEquals(item(0).getGoods_Video(), playerAt(0).getUrl());

        // A like made only on the server appears after the CollectEvent asks the list to reload.
        likedListing("三号");
        EventBus.getDefault().post(new CollectEvent());
        waitFor(3);

        // Clearing the saved user makes the next screen a guest session: its collect tab starts
        // LoginActivity and the home tab stays selected.
        App.getInstance().getAppPref().saveUserInfo(null);
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.tab_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void fromALikedVideoOpenUnlikeFollowShareAndCall() throws IOException {
        String id = likedListing("一号");
        openTab(1);
        View item = list.getLayoutManager().findViewByPosition(0);
        RecyclerView labels = item.findViewById(R.id.labels_list);
        // Waits for the label row to fill, then clicks its first label, which opens the detail
        // with the listing under "goods".
        idleUntil(() -> labels.getChildCount() > 0);
        labels.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, ((GoodsEntity) detail.getSerializableExtra("goods")).getGoods_ID());

        View follow = item.findViewById(R.id.iv_add);
        // Following the owner hides the add button and shows "关注成功".
        follow.performClick();
        idleUntil(() -> follow.getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        item.findViewById(R.id.txt_share).performClick();
        // Share opens a dialog whose first target shares to WeChat a web page built from the
        // listing id.
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.share_view);
        idleUntil(() -> targets.findViewHolderForAdapterPosition(0) != null);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        assertEquals(ImageUrlHelper.buildShareUrl(id), ((UMWeb) ShareAction.last.getMedia()).toUrl());

        // Call asks for confirmation first, then dials the owner's number registered in setUp.
        item.findViewById(R.id.txt_tel).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        CheckedTextView like = item.findViewById(R.id.ck_prize);
        // The listing arrived liked, so the box starts checked, and clicking it removes the like.
        assertTrue(like.isChecked());
        like.performClick();
        idleUntil(() -> !like.isChecked());
        ((SmartRefreshLayout) main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.smartLayout_rootFastLib)).autoRefresh();
        // Unliking alone leaves the item in place. The pull-to-refresh, given three seconds of
        // main-looper time, must reload the list to empty.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitFor(0);
    }

    @Test
    public void aUserWithNoLikesSeesAnEmptyListAndLaterPagesAppend() throws IOException {
        openTab(0);
        assertEquals(0, list.getChildCount());

        // Eleven listings is one more than the first page of ten that waitFor(10) expects.
        for (int i = 0; i < 11; i++) likedListing("房" + i);
        EventBus.getDefault().post(new CollectEvent());
        waitFor(10);
        // Scrolls to the last item of the first page so it is playing before the next page is
        // requested.
        list.smoothScrollToPosition(9);
        idleUntil(() -> playerAt(9) != null && playerAt(9).isPlaying());
        loadMore(list);
        waitFor(11);
        assertTrue(playerAt(9).isPlaying()); // the next page leaves the watched video playing
        assertEquals(item(9).getGoods_Video(), playerAt(9).getUrl());
        // With newest first, page one holds 房10 down to 房1, so the oldest listing, 房0, is the only
        // item on page two, at index 10.
        assertEquals("房0", item(10).getGoods_Name());
        // Eleven distinct ids show that page two was appended without repeating any item from page
        // one.
        assertEquals(11, data().stream().map(g -> ((GoodsEntity) g).getGoods_ID()).distinct().count());
    }

    @Test
    public void theCollectScreenPlaysTheSnappedVideoAndResumesAfterAnUnlikeShortenedIt() throws IOException {
        String first = likedListing("一号");
        likedListing("二号");
        // The controller is kept so pause and resume can be driven later.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        opened.add(host);
        CollectFragment f = CollectFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        RecyclerView collect = f.getView().findViewById(R.id.rv_contentFastLib);
        java.util.List<?> liked = ((BaseQuickAdapter<?, ?>) collect.getAdapter()).getData();
        idleUntil(() -> find(collect, VideoPlayer.class) != null && find(collect, VideoPlayer.class).isPlaying());
        VideoPlayer<?> player = find(collect, VideoPlayer.class);
        // Item 0 is the listing posted second, so second holds its video URL here, not an id as in
        // the first test.
        String second = ((GoodsEntity) liked.get(0)).getGoods_Video();
        assertEquals(second, player.getUrl());

        collect.smoothScrollToPosition(1);
        idleUntil(() -> player.isPlaying() && player.getUrl().equals(((GoodsEntity) liked.get(1)).getGoods_Video()));
        // Paused while the like on "一号" is toggled off and the list reloads to its one remaining
        // item.
        host.pause();
        api("GetFollowLike?UserID=" + viewer.getUser().getUser_ID() + "&OtherID=" + first + "&Type=1", null);
        EventBus.getDefault().post(new CollectEvent());
        idleUntil(() -> liked.size() == 1);
        host.resume();
        // After resume, the same player plays again, now showing the only video left.
        idleUntil(() -> player.isPlaying() && player.getUrl().equals(second));
    }
}
