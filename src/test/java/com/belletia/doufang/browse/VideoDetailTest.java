/*
 * Tests the video detail page for a viewer, the owner and a guest: playing, liking, following,
 * calling, swiping to the listing detail, opening the owner's page, searching, sharing, saving the
 * video, and deleting. setUp records the privacy agreement and creates the owner and a listing
 * before each test. open builds the page with a listing and a code type, and next names the
 * activity or action that each tap starts. Backend reads confirm each change as well as the
 * screen.
 */
package com.belletia.doufang.browse;

import static com.belletia.doufang.TestAccounts.id;
import static com.belletia.doufang.TestAccounts.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.module.main.search.SearchResultActivity;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.module.mine.VideoDetailActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.BasisVideoController;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.belletia.doufang.helper.ImageUrlHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VideoDetailTest extends Browse {
    LoginEntity owner;
    GoodsEntity goods;

    @Before
    public void setUp() throws IOException {
        // Agreed up front so no privacy dialog covers the page.
        App.getInstance().agreePrivacy();
        owner = register("13800000001");
        goods = listing(owner, "阳光花园");
    }

    /**
     * The code type tells the page where it was opened from. These tests pass 作品 for the owner's
     * works and 搜索 otherwise.
     */
    static VideoDetailActivity open(GoodsEntity goods, CodeType type) {
        Intent intent = new Intent(App.getInstance(), VideoDetailActivity.class).putExtra("goods", goods).putExtra("codeType", type);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns null when nothing was started, the action and data for an intent without a component
     * (the dial intent), and the class name otherwise. Each call takes one started intent off the
     * queue.
     */
    static String next(Activity activity) {
        Intent i = shadowOf(activity).getNextStartedActivity();
        return i == null ? null : i.getComponent() == null ? i.getAction() + " " + i.getData() : i.getComponent().getClassName();
    }

    /**
     * A horizontal swipe at y=50 from x=5 to the width minus 5, sent as down, move and up over 100
     * ms.
     */
    static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, view.getWidth() - 5, 50, 0));
    }

    /**
     * Looks for the BasisVideoController among the player's direct children only, and returns null
     * if there is none there.
     */
    static BasisVideoController controller(VideoDetailActivity a) {
        VideoPlayer<?> player = a.findViewById(R.id.video_player);
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof BasisVideoController) return (BasisVideoController) player.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aViewerPlaysLikesFollowsCallsSharesAndSearches() throws IOException {
        LoginEntity viewer = register("13800000002");
        App.getInstance().setLoginInfo(viewer);
        VideoDetailActivity a = open(goods, CodeType.搜索);
        // The page starts playback on opening, and the delete button stays hidden for a viewer who
        // isn't the owner.
        assertTrue(((VideoPlayer<?>) a.findViewById(R.id.video_player)).isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.txt_delete).getVisibility());

        CheckedTextView like = a.findViewById(R.id.ck_prize);
        like.performClick();
        idleUntil(like::isChecked);
        // The like count read from the backend confirms that the like was stored: one like, from
        // this viewer.
        assertEquals("1", goods(goods.getGoods_ID(), viewer).getDianZanNum());

        View follow = a.findViewById(R.id.iv_add);
        follow.performClick();
        // The follow button hides once the reply comes, and the listing then reports IsGuanZhu 1
        // for this viewer.
        idleUntil(() -> follow.getVisibility() == View.GONE);
        assertEquals(1, goods(goods.getGoods_ID(), viewer).getIsGuanZhu());

        a.findViewById(R.id.txt_tel).performClick();
        confirm();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The dial intent has no component, so next reports its action and data.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000001", next(a));

        // Swiping across the video controller opens the listing's detail page exactly once.
        swipe(controller(a));
        assertEquals(GoodsDetailActivity.class.getName(), next(a));
        assertNull(next(a)); // one swipe opens one detail
        a.findViewById(R.id.iv_user_head).performClick();
        assertEquals(MineHomeActivity.class.getName(), next(a));

        ((EditText) a.findViewById(R.id.edt_content)).setText("花园");
        // Searching from the page starts SearchResultActivity with the typed word as "content".
        a.findViewById(R.id.txt_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("花园", search.getStringExtra("content"));
    }

    /** Opens the share sheet of the page and taps its item. */
    static Dialog share(VideoDetailActivity a, int item) {
        // The sheet is taken as the latest dialog right after the tap, and its item is tapped by
        // adapter position once it is bound.
        a.findViewById(R.id.txt_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView targets = sheet.findViewById(R.id.share_view);
        idleUntil(() -> targets.findViewHolderForAdapterPosition(item) != null);
        targets.findViewHolderForAdapterPosition(item).itemView.performClick();
        return sheet;
    }

    @Test
    public void sharesToWeChatAndSavesToTheAlbum() throws IOException {
        App.getInstance().setLoginInfo(register("13800000002"));
        VideoDetailActivity a = open(goods, CodeType.搜索);
        Dialog sheet = share(a, 0);
        // Tapping the WeChat item closes the sheet and hands the share action a web link built
        // from the listing id.
        assertFalse(sheet.isShowing());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        assertEquals(ImageUrlHelper.buildShareUrl(goods.getGoods_ID()), ((UMWeb) ShareAction.last.getMedia()).toUrl());

        // Lets the screen settle so that the second sheet's tap is accepted.
        idleUntil(() -> true);
        share(a, 1);
        idleUntil(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is in the public Movies folder, named after the last segment of the video
        // URL, and must hold the bytes uploaded in listing.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), Uri.parse(goods.getGoods_Video()).getLastPathSegment());
        assertEquals("video bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theOwnerDeletesAfterConfirming() throws IOException {
        App.getInstance().setLoginInfo(owner);
        VideoDetailActivity a = open(goods, CodeType.作品);
        // Deleting asks through an AlertDialog, and its positive button confirms.
        a.findViewById(R.id.txt_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing);
        // The page finishes once the delete reply comes, and the backend then returns no listing,
        // so goods gives null.
        assertNull(goods(goods.getGoods_ID(), owner));
    }

    @Test
    public void aGuestIsSentToLogInAndOthersCannotDelete() throws IOException {
        // Saving a null user leaves no login, so actions that need one lead to LoginActivity.
        App.getInstance().getAppPref().saveUserInfo(null);
        VideoDetailActivity a = open(goods, CodeType.搜索);
        assertEquals(View.GONE, a.findViewById(R.id.txt_delete).getVisibility());
        swipe(controller(a));
        assertEquals(LoginActivity.class.getName(), next(a));
        a.findViewById(R.id.iv_user_head).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        a.findViewById(R.id.ck_prize).performClick(); // refused by the server, so no like
        MineHomeTest.open(id(owner)).findViewById(R.id.txt_attention_user).performClick();
        // The toast comes from the follow tap on the user page; waiting for it gives both guest
        // requests time to be answered.
        idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((CheckedTextView) a.findViewById(R.id.ck_prize)).isChecked());
        // User info read by a guest must not include the password field.
        assertFalse(call("GetUserInformation?UserID=" + id(owner) + "&SeeUserID=").getAsJsonObject("Result").getAsJsonObject("User").has("User_Pwd"));

        LoginEntity other = register("13800000002");
        App.getInstance().setLoginInfo(other);
        assertEquals(View.GONE, open(goods, CodeType.作品).findViewById(R.id.txt_delete).getVisibility());
        // Another user's delete request gets Status 0, and the listing is still there afterwards.
        assertEquals(0, call("GetDeleteGoods?UserID=" + id(other) + "&GoodsID=" + goods.getGoods_ID()).get("Status").getAsInt());
        assertFalse(goods(goods.getGoods_ID(), other) == null);
    }
}
