/*
 * Robolectric tests of the listing detail screen and the comment screens it opens, run against a
 * live backend reached over HTTP. Before each test, setUp registers an owner, creates a listing
 * with one picture and one video through the backend, and reads it back as the detail screen
 * receives it. The static helpers post JSON to the API, open the detail activity with the listing
 * as an extra, and walk view trees to find a view by its text or a tappable video cover. Tests
 * click through the screens, follow each started intent into the next activity, and check both the
 * views and the state the backend stored.
 */
package com.belletia.doufang.detail;

import static com.belletia.doufang.TestAccounts.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.aries.library.common.widget.CheckImageView;
import com.aries.library.common.widget.RatingBarView;
import com.aries.ui.view.title.TitleBarView;
import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.CommentDetailListAdapter;
import com.belletia.doufang.adapter.CommentItemAdapter;
import com.belletia.doufang.adapter.CommentListAdapter;
import com.belletia.doufang.entity.CommentItemEntity;
import com.belletia.doufang.entity.CommentResult;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.event.CollectEvent;
import com.belletia.doufang.module.comment.AddChildrenCommentActivity;
import com.belletia.doufang.module.comment.AddCommentActivity;
import com.belletia.doufang.module.comment.CommentInformationActivity;
import com.belletia.doufang.module.comment.HouseCommentListActivity;
import com.belletia.doufang.module.main.EditGoodsInfoActivity;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.widget.CustomImageViewerPopup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yc.video.player.VideoPlayer;
import com.yc.video.player.VideoViewManager;
import com.yc.video.ui.view.CustomPrepareView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.bingoogolapple.bgabanner.BGABanner;

public class GoodsDetailTest extends BackendTestBase {
    /** The envelope of a backend call (a JSON body makes it a POST). */
    static JsonObject call(String path, String json) throws IOException {
        // The URL is the app's base_url resource followed by api/ and the path, so path may carry
        // a query string. setDoOutput switches HttpURLConnection to POST; with a null body the
        // request stays a GET. A response status of 400 or above makes getInputStream throw an
        // IOException, which fails the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL(App.getInstance().getString(R.string.base_url) + "api/" + path).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The body must be a JSON object at the top level; an array or a primitive makes
        // getAsJsonObject throw. Try-with-resources closes the reader.
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** A listing of the owner with a picture and a video, as the feed hands it over. */
    static GoodsEntity listing(LoginEntity owner) throws IOException {
        // The add call returns the new listing's id in Result. goodsBanner is itself a
        // JSON-encoded string holding an array of two paths, one picture and one video, which is
        // why its quotes are escaped twice. The banner later shows these as its two pages.
        String id = call("PostAddOrUpdateGoods", "{\"Goods_UserID\":\"" + owner.getUser().getUser_ID()
                + "\",\"Goods_Name\":\"阳光花园\",\"Goods_Price\":\"20000\",\"Goods_Lat\":\"30.5\",\"Goods_Lon\":\"114.3\","
                + "\"goodsBanner\":\"[\\\"/files/a.png\\\",\\\"/files/b.mp4\\\"]\"}").get("Result").getAsString();
        // Re-reads the listing without a UserID and takes Result.Goods, so the entity has the
        // shape the detail screen is given rather than the shape of the add response.
        return GSON.fromJson(call("GetGoodsInformation?GoodsID=" + id, null).getAsJsonObject("Result").get("Goods"), GoodsEntity.class);
    }

    static GoodsDetailActivity open(GoodsEntity goods) {
        Intent intent = new Intent(App.getInstance(), GoodsDetailActivity.class).putExtra("goods", goods);
        // setup drives the activity through create, start and resume. The method then waits until
        // the banner has at least one page, so callers can inspect a bound banner straight away.
        GoodsDetailActivity activity = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        BGABanner banner = activity.findViewById(R.id.banner);
        idleUntil(() -> banner.getItemCount() > 0);
        return activity;
    }

    /**
     * Posts a five-star comment as the given user and returns the new comment's id from Result.
     * The text is spliced into the JSON unescaped, so it must not contain quotes or backslashes.
     * The key names, including conent, are sent exactly as written.
     */
    static String comment(LoginEntity user, String goodsId, String text) throws IOException {
        return call("PostAddGoodsComment", "{\"goodsID\":\"" + goodsId + "\",\"userID\":\"" + user.getUser().getUser_ID()
                + "\",\"conent\":\"" + text + "\",\"stars\":5}").get("Result").getAsString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null. It reaches buttons that the tests can identify only by their label.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** The cover of a shown video page, which plays the video when tapped, or null. */
    static View videoCover(View root) {
        // A match must pass all three checks: it is a CustomPrepareView, it has a click listener,
        // and it is currently shown. A cover on a hidden page is skipped, so the search finds the
        // cover of the page the banner is displaying.
        if (root instanceof CustomPrepareView && root.hasOnClickListeners() && root.isShown()) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = videoCover(((ViewGroup) root).getChildAt(i));
            if (v != null) return v;
        }
        return null;
    }

    static Uri picture(String name) throws IOException {
        File file = new File(App.getInstance().getCacheDir(), name);
        // The file holds only the four PNG signature bytes, not a full image. A second call with
        // the same name overwrites the file.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return Uri.fromFile(file);
    }

    /**
     * EventBus subscriber that counts CollectEvent posts. The tests register it before liking and
     * wait on count to know that each toggle has been delivered.
     */
    public static class Collects {
        int count;

        @Subscribe
        public void onCollect(CollectEvent event) {
            count++;
        }
    }

    static int icon(ImageView view) {
        // Compares icons by the resource id the drawable was created from, read through
        // Robolectric's shadow, rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * setUp sets both fields fresh before each test: the registered owner and the owner's listing
     * as read back from the backend.
     */
    LoginEntity owner;
    GoodsEntity goods;

    @Before
    public void setUp() throws IOException {
        // Privacy consent is given before any account or screen is created.
        App.getInstance().agreePrivacy();
        owner = register("13800000001");
        goods = listing(owner);
    }

    @Test
    public void detailsShowTheListingToAViewer() throws IOException {
        // A second registered user views the listing, so the screen takes the non-owner path.
        App.getInstance().setLoginInfo(register("13800000002"));
        GoodsDetailActivity activity = open(goods);
        assertEquals("阳光花园", ((TextView) activity.findViewById(R.id.txt_house_name)).getText().toString());
        RecyclerView labels = activity.findViewById(R.id.labels_list);
        // This listing must produce six label rows and exactly one item decoration on the labels
        // list.
        assertEquals(6, labels.getAdapter().getItemCount());
        assertEquals(1, labels.getItemDecorationCount());
        assertNotNull(((MapView) activity.findViewById(R.id.map)).getMap());
        // A viewer sees the comment, chat and phone actions, while txt_button stays hidden. The
        // owner test checks the reverse.
        for (int id : new int[]{R.id.txt_submit_comment, R.id.txt_chatonline, R.id.txt_tel_phone}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.txt_button).getVisibility());

        BGABanner banner = activity.findViewById(R.id.banner);
        // There is one page per banner path. Tapping the first page shows the image viewer popup
        // inside a dialog.
        assertEquals(2, banner.getItemCount());
        banner.getItemView(0).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertNotNull(find(viewer.getWindow().getDecorView(), CustomImageViewerPopup.class));

        TitleBarView titleBar = find(activity.getWindow().getDecorView(), TitleBarView.class);
        // The title bar starts fully transparent. Scrolling the comment list by App.getImageHeight
        // makes it fully opaque, alpha 255.
        assertEquals(0, titleBar.getBackground().getAlpha());
        RecyclerView list = activity.findViewById(R.id.comment_list);
        list.scrollBy(0, App.getImageHeight());
        assertEquals(255, titleBar.getBackground().getAlpha());
    }

    @Test
    public void theOwnerEditsAndAGuestOnlyLooks() throws IOException {
        App.getInstance().setLoginInfo(owner);
        GoodsDetailActivity activity = open(goods);
        // The owner sees no comment action. Instead, txt_button starts EditGoodsInfoActivity with
        // the same listing as a serializable extra.
        assertEquals(View.GONE, activity.findViewById(R.id.txt_submit_comment).getVisibility());
        activity.findViewById(R.id.txt_button).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditGoodsInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(goods.getGoods_ID(), ((GoodsEntity) edit.getSerializableExtra("goods")).getGoods_ID());

        // Clearing the saved user info makes the next screen open as a guest. A comment is added
        // first so that the full list has one row whose like can be tapped.
        App.getInstance().getAppPref().saveUserInfo(null);
        comment(owner, goods.getGoods_ID(), "不错");
        GoodsDetailActivity guest = open(goods);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.txt_submit_comment).getVisibility());
        guest.findViewById(R.id.txt_more_comment).performClick();
        HouseCommentListActivity all = Robolectric.buildActivity(HouseCommentListActivity.class, shadowOf(guest).getNextStartedActivity()).setup().get();
        RecyclerView rows = all.findViewById(R.id.rv_contentFastLib);
        // Waits until the single comment is both in the adapter and laid out as a child before its
        // like view is clicked.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.iv_take_prize).performClick();
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toast keeps the next wait from passing on the earlier toast with the same
        // text.
        ShadowToast.reset();
        guest.findViewById(R.id.txt_submit_comment).performClick();
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, shadowOf(guest).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.edt_content)).setText("不错");
        withText(add.getWindow().getDecorView(), "发表").performClick();
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Without a login, sending is refused with the same toast and the add screen stays open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void likingTogglesTheStateAndTheCount() throws IOException {
        LoginEntity viewer = register("13800000002");
        App.getInstance().setLoginInfo(viewer);
        Collects collects = new Collects();
        // Registered before the screen opens so that no CollectEvent is missed. It is unregistered
        // at the end of the test.
        EventBus.getDefault().register(collects);
        GoodsDetailActivity activity = open(goods);
        CheckImageView like = find(activity.getWindow().getDecorView(), CheckImageView.class);
        assertEquals(R.drawable.icon_home_un_attention, icon(like));
        String info = "GetGoodsInformation?GoodsID=" + goods.getGoods_ID() + "&UserID=" + viewer.getUser().getUser_ID();

        like.performClick();
        // Waiting on the event count, not on the icon, ties each check to one completed toggle.
        // After the first toggle the backend reports DianZanNum as 1, and a freshly opened detail
        // shows the liked icon too.
        idleUntil(() -> collects.count == 1);
        assertEquals(R.drawable.icon_home_attention, icon(like));
        assertEquals("1", call(info, null).getAsJsonObject("Result").getAsJsonObject("Goods").get("DianZanNum").getAsString());
        assertEquals(R.drawable.icon_home_attention, icon(find(open(goods).getWindow().getDecorView(), CheckImageView.class)));

        like.performClick();
        // The second click undoes the like. The icon reverts, and for this viewer the backend
        // reports IsZan 0 and DianZanNum 0.
        idleUntil(() -> collects.count == 2);
        assertEquals(R.drawable.icon_home_un_attention, icon(like));
        JsonObject result = call(info, null).getAsJsonObject("Result");
        assertEquals(0, result.get("IsZan").getAsInt());
        assertEquals("0", result.getAsJsonObject("Goods").get("DianZanNum").getAsString());
        EventBus.getDefault().unregister(collects);
    }

    @Test
    public void aCommentWithPicturesIsPostedAndShownInTheDetails() throws IOException {
        App.getInstance().setLoginInfo(register("13800000002"));
        GoodsDetailActivity detail = open(goods);
        detail.findViewById(R.id.txt_submit_comment).performClick();
        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View send = withText(add.getWindow().getDecorView(), "发表");
        // Sending with empty content shows the prompt toast at once, without waiting, and the
        // screen stays open.
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edt_content)).setText("采光很好");
        ((RatingBarView) add.findViewById(R.id.rating_bar)).setStar(4);
        ((CheckBox) add.findViewById(R.id.rb_anonymity)).setChecked(true);
        RecyclerView images = add.findViewById(R.id.comment_image);
        // The image grid starts with a single child that holds the add control. Tapping it starts
        // a picker for a result.
        idleUntil(() -> images.getChildCount() == 1);
        images.getChildAt(0).findViewById(R.id.iv_add_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", picture("a.png"));
        clip.addItem(new ClipData.Item(picture("b.png")));
        picked.setClipData(clip);
        // The picker result carries two files in ClipData. The grid then has three items, up from
        // its single starting item.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(3, images.getAdapter().getItemCount());
        send.performClick();
        idleUntil(add::isFinishing);

        TextView count = detail.findViewById(R.id.txt_comment_count);
        // The detail screen updates after the add screen finishes, so the test waits until the
        // comment count text contains 1.
        idleUntil(() -> count.getText().toString().contains("1"));
        RecyclerView list = detail.findViewById(R.id.comment_list);
        CommentItemEntity comment = (CommentItemEntity) ((CommentListAdapter) list.getAdapter()).getItem(0);
        assertEquals("采光很好", comment.getComment_Content());
        assertEquals(4, comment.getComment_Stars());
        assertEquals(1, comment.getComment_IsNiMing());
        // Splitting on /files/ gives one more piece than there are occurrences. For two stored
        // paths the split length is 3, and 3 - 1 = 2.
        assertEquals(2, comment.getComment_Imgs().split("/files/").length - 1);
    }

    @Test
    public void allCommentsArePagedAndEachCanBeLiked() throws IOException {
        LoginEntity viewer = register("13800000002");
        App.getInstance().setLoginInfo(viewer);
        // The owner posts twelve comments, in order from 1 to 12.
        for (int i = 1; i <= 12; i++) comment(owner, goods.getGoods_ID(), "评论" + i);
        GoodsDetailActivity detail = open(goods);
        detail.findViewById(R.id.txt_more_comment).performClick();
        HouseCommentListActivity all = Robolectric.buildActivity(HouseCommentListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_contentFastLib);
        CommentDetailListAdapter adapter = (CommentDetailListAdapter) list.getAdapter();
        // The first page holds 10 comments. A forced load-more then fetches the remaining 2.
        idleUntil(() -> adapter.getData().size() == 10);
        adapter.getLoadMoreModule().loadMoreToLoading();
        idleUntil(() -> adapter.getData().size() == 12);
        // The list is newest first, so position i holds comment 12 - i. For example, position 0 is
        // 评论12 and position 11 is 评论1.
        for (int i = 0; i < 12; i++) assertEquals("评论" + (12 - i), adapter.getData().get(i).getEntity().getComment_Content());

        idleUntil(() -> list.getChildCount() > 0);
        TextView like = list.getChildAt(0).findViewById(R.id.iv_take_prize);
        like.performClick();
        // The like view doubles as a counter: its text becomes 1 after a like. For this viewer,
        // the backend's first listed comment then reports ZanNum 1 and IsZan 1.
        idleUntil(() -> "1".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_take_prize)).getText().toString()));
        JsonObject first = call("GetGoodsCommentList?GoodsID=" + goods.getGoods_ID() + "&UserID=" + viewer.getUser().getUser_ID(), null)
                .getAsJsonArray("Result").get(0).getAsJsonObject();
        assertEquals(1, first.get("ZanNum").getAsInt());
        assertEquals(1, first.get("IsZan").getAsInt());
        // The holder is looked up again rather than reusing like, because the row can be rebound
        // after the first update. The second tap unlikes, and the counter text becomes empty
        // rather than 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_take_prize).performClick();
        idleUntil(() -> ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_take_prize)).getText().length() == 0);
    }

    @Test
    public void aCommentsDetailIsLikedAndRepliedTo() throws IOException {
        LoginEntity viewer = register("13800000002");
        App.getInstance().setLoginInfo(viewer);
        String id = comment(owner, goods.getGoods_ID(), "交通方便");
        GoodsDetailActivity detail = open(goods);
        RecyclerView rows = detail.findViewById(R.id.comment_list);
        // The comment sits at adapter position 1 of comment_list, so the list is scrolled there
        // and the test waits for its holder before tapping the row.
        rows.scrollToPosition(1);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        CommentInformationActivity info = Robolectric.buildActivity(CommentInformationActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("交通方便", ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
        // Tapping the author's avatar starts a screen with the owner's id as the user_id extra.
        info.findViewById(R.id.iv_user_head).performClick();
        assertEquals(owner.getUser().getUser_ID(), shadowOf(info).getNextStartedActivity().getStringExtra("user_id"));
        info.findViewById(R.id.iv_take_prize).performClick();
        idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) info.findViewById(R.id.et_input)).setText("同意");
        info.findViewById(R.id.tvSend).performClick();
        TextView count = info.findViewById(R.id.tv_countcomment);
        idleUntil(() -> "全部回复(共1条)".equals(count.getText().toString()));

        detail.findViewById(R.id.txt_more_comment).performClick();
        HouseCommentListActivity all = Robolectric.buildActivity(HouseCommentListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_contentFastLib);
        idleUntil(() -> list.getChildCount() == 1);
        // In the full list, iv_take_comment opens AddChildrenCommentActivity for that comment, and
        // submitting a reply finishes it.
        list.getChildAt(0).findViewById(R.id.iv_take_comment).performClick();
        AddChildrenCommentActivity reply = Robolectric.buildActivity(AddChildrenCommentActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        ((EditText) reply.findViewById(R.id.id_editor_detail)).setText("我也觉得");
        reply.findViewById(R.id.txt_submit).performClick();
        idleUntil(reply::isFinishing);

        Intent byId = new Intent(App.getInstance(), CommentInformationActivity.class).putExtra("id", id);
        CommentInformationActivity opened = Robolectric.buildActivity(CommentInformationActivity.class, byId).setup().get();
        RecyclerView replies = opened.findViewById(R.id.rv_contentFastLib);
        // Reopened by id alone, the comment screen lists two items, with the reply from the reply
        // screen at position 1. The like icon is in the liked state from the earlier tap.
        idleUntil(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("我也觉得", ((CommentItemEntity) ((CommentItemAdapter) replies.getAdapter()).getItem(1)).getComment_Content());
        assertEquals(R.drawable.icon_take_prized, shadowOf(((TextView) opened.findViewById(R.id.iv_take_prize)).getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void theBannerVideoPausesWithTheScreenAndIsReleasedOnAReloadAndAtTheEnd() throws IOException {
        App.getInstance().setLoginInfo(register("13800000002"));
        // The activity is built through a controller instead of open(), so the test can drive
        // pause, resume and destroy itself.
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(App.getInstance(), GoodsDetailActivity.class).putExtra("goods", goods)).setup();
        BGABanner banner = c.get().findViewById(R.id.banner);
        idleUntil(() -> banner.getItemCount() > 0);
        // Waits for a shown video cover. Tapping it creates a VideoPlayer inside the banner.
        idleUntil(() -> videoCover(banner) != null);
        videoCover(banner).performClick();
        VideoPlayer<?> first = find(banner, VideoPlayer.class);
        // Pausing the activity pauses playback, and resuming it plays again.
        c.pause();
        assertEquals(VideoPlayer.STATE_PAUSED, first.getCurrentPlayState());
        c.resume();
        assertTrue(first.isPlaying());

        // Posting this OperateType reloads the screen. The first player goes back to idle, and a
        // new cover appears whose tap yields a second player.
        EventBus.getDefault().post(OperateType.添加评论);
        idleUntil(() -> first.getCurrentPlayState() == VideoPlayer.STATE_IDLE);
        idleUntil(() -> videoCover(banner) != null);
        videoCover(banner).performClick();
        VideoPlayer<?> second = find(banner, VideoPlayer.class);
        assertTrue(second.isPlaying());
        // Tearing the activity down leaves the second player idle, and the player is no longer the
        // one VideoViewManager holds under the list key.
        c.pause().stop().destroy();
        assertEquals(VideoPlayer.STATE_IDLE, second.getCurrentPlayState());
        assertNotSame(second, VideoViewManager.instance().get("list"));
    }

    @Test
    public void chatDoesNothingWhenTheOwnerHasLeft() throws IOException {
        App.getInstance().setLoginInfo(register("13800000002"));
        // The owner's account is cancelled through the backend before the screen opens. Tapping
        // chat then starts no activity from the application.
        call("GetCancellationUser?UserID=" + owner.getUser().getUser_ID(), null);
        GoodsDetailActivity detail = open(goods);
        detail.findViewById(R.id.txt_chatonline).performClick();
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void anAnonymousCommentsAvatarsOpenNoProfile() throws IOException {
        App.getInstance().setLoginInfo(register("13800000002"));
        // A partial JSON body shared by both posts. It ends at the conent key, so each call
        // appends its own text. isNiMing 1 marks both posts anonymous, and the second post adds
        // commentID, which makes it a reply to the first.
        String anonymous = "{\"goodsID\":\"" + goods.getGoods_ID() + "\",\"userID\":\"" + owner.getUser().getUser_ID() + "\",\"isNiMing\":1,\"conent\":";
        String id = call("PostAddGoodsComment", anonymous + "\"安静\"}").get("Result").getAsString();
        call("PostAddGoodsComment", anonymous + "\"是的\",\"commentID\":\"" + id + "\"}");

        GoodsDetailActivity detail = open(goods);
        RecyclerView rows = detail.findViewById(R.id.comment_list);
        rows.scrollToPosition(1);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_user_head).performClick();
        // Tapping an anonymous author's avatar on a detail row starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.txt_more_comment).performClick();
        HouseCommentListActivity all = Robolectric.buildActivity(HouseCommentListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_contentFastLib);
        // Waits until there is one top-level row that contains one nested reply row, so that both
        // avatars can be tapped.
        idleUntil(() -> list.getChildCount() == 1 && ((RecyclerView) list.getChildAt(0).findViewById(R.id.item_list)).getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.iv_user_head).performClick();
        ((RecyclerView) list.getChildAt(0).findViewById(R.id.item_list)).getChildAt(0).findViewById(R.id.iv_user_head).performClick();
        assertNull(shadowOf(all).getNextStartedActivity());

        Intent byId = new Intent(App.getInstance(), CommentInformationActivity.class).putExtra("id", id);
        CommentInformationActivity info = Robolectric.buildActivity(CommentInformationActivity.class, byId).setup().get();
        RecyclerView replies = info.findViewById(R.id.rv_contentFastLib);
        idleUntil(() -> replies.getChildCount() == 1);
        // The same rule holds on the comment's own screen, for both the author's avatar and the
        // reply's avatar.
        info.findViewById(R.id.iv_user_head).performClick();
        replies.getChildAt(0).findViewById(R.id.iv_user_head).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aRowBoundAgainToACommentWithoutRepliesShowsNone() throws IOException {
        // A comment with one reply, so its row in the full list binds a nested list of one item.
        String id = comment(owner, goods.getGoods_ID(), "交通方便");
        call("PostAddGoodsComment", "{\"goodsID\":\"" + goods.getGoods_ID() + "\",\"userID\":\"" + owner.getUser().getUser_ID()
                + "\",\"conent\":\"同意\",\"commentID\":\"" + id + "\"}");
        GoodsDetailActivity detail = open(goods);
        detail.findViewById(R.id.txt_more_comment).performClick();
        HouseCommentListActivity all = Robolectric.buildActivity(HouseCommentListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_contentFastLib);
        CommentDetailListAdapter adapter = (CommentDetailListAdapter) list.getAdapter();
        idleUntil(() -> list.getChildCount() == 1);
        RecyclerView nested = list.getChildAt(0).findViewById(R.id.item_list);
        assertEquals(1, nested.getAdapter().getItemCount());

        // An entry without replies is added and then bound into the first row's holder as position
        // 1. The nested list must end up unset or empty rather than keep the earlier reply.
        adapter.addData(GSON.fromJson("{\"Entity\":{\"Comment_Content\":\"安静\",\"Comment_CreateTime\":\"2026-12-18 10:00:00\"}}", CommentResult.class));
        adapter.onBindViewHolder((BaseViewHolder) list.findViewHolderForAdapterPosition(0), 1);
        assertTrue(nested.getAdapter() == null || nested.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aReplyTappedTwiceIsSentOnce() throws IOException {
        App.getInstance().setLoginInfo(register("13800000002"));
        String id = comment(owner, goods.getGoods_ID(), "交通方便");
        String info = "GetCommentInformation?CommentID=" + id;
        // The reply screen is given the comment entity from GetCommentInformation directly as its
        // data extra.
        Intent data = new Intent(App.getInstance(), AddChildrenCommentActivity.class)
                .putExtra("data", GSON.fromJson(call(info, null).getAsJsonArray("Result").get(0), CommentItemEntity.class));
        AddChildrenCommentActivity reply = Robolectric.buildActivity(AddChildrenCommentActivity.class, data).setup().get();
        ((EditText) reply.findViewById(R.id.id_editor_detail)).setText("我也觉得");
        // Submit is clicked twice in a row, and only one reply may reach the backend.
        click(reply.findViewById(R.id.txt_submit));
        click(reply.findViewById(R.id.txt_submit));
        idleUntil(reply::isFinishing);

        Intent byId = new Intent(App.getInstance(), CommentInformationActivity.class).putExtra("id", id);
        CommentInformationActivity opened = Robolectric.buildActivity(CommentInformationActivity.class, byId).setup().get();
        EditText input = opened.findViewById(R.id.et_input);
        // Waits until the screen has loaded the comment before typing. Send is then tapped twice,
        // and the cleared input shows that the send has completed.
        idleUntil(() -> "交通方便".equals(text(opened, R.id.tv_content)));
        input.setText("同意");
        click(opened.findViewById(R.id.tvSend));
        click(opened.findViewById(R.id.tvSend));
        idleUntil(() -> input.length() == 0);
        // The comment and one reply from each screen.
        assertEquals(3, call(info, null).getAsJsonArray("Result").size());
    }

    @Test
    public void aFailedPictureUploadLeavesTheCommentToBeSentAgain() throws IOException {
        App.getInstance().setLoginInfo(register("13800000002"));
        GoodsDetailActivity detail = open(goods);
        // Runs twice. In the first round the upload is refused because the picture is empty; in
        // the second the request fails because the picked copy is gone. Each round must still end
        // with the comment sent.
        for (boolean empty : new boolean[]{true, false}) {
            detail.findViewById(R.id.txt_submit_comment).performClick();
            AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            ((EditText) add.findViewById(R.id.edt_content)).setText("采光很好");
            RecyclerView images = add.findViewById(R.id.comment_image);
            idleUntil(() -> images.getChildCount() == 1);
            images.getChildAt(0).findViewById(R.id.iv_add_image).performClick();
            Uri uri = picture("a.png");
            // An empty picture is refused by the upload (Status 0); a picked copy gone before it is sent fails the request.
            if (empty) Files.write(new File(uri.getPath()).toPath(), new byte[0]);
            // This picker result carries a single uri through setData rather than ClipData.
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
            // Deletes each cached copy in the picker folder after the pick and before the send.
            if (!empty) for (File copy : new File(App.getInstance().getCacheDir(), "picker").listFiles()) copy.delete();
            View send = withText(add.getWindow().getDecorView(), "发表");
            send.performClick();
            // After the failed send the grid has two children. The picture at position 0 is
            // removed before retrying.
            idleUntil(() -> images.getChildCount() == 2);
            images.getChildAt(0).findViewById(R.id.ll_del).performClick();
            // Taps send again on each check until the screen finishes.
            idleUntil(() -> {
                if (!add.isFinishing()) send.performClick();
                return add.isFinishing();
            });
        }
        // Each round stores one comment, so there are two in all.
        assertEquals(2, call("GetGoodsCommentList?GoodsID=" + goods.getGoods_ID(), null).getAsJsonArray("Result").size());
    }
}
