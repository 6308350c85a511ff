/*
 * Tests a user's page: the name, the two tabs of works and likes, following and unfollowing,
 * copying the WeChat id, and calling. open builds the page for a user id and waits for the profile
 * to arrive. tab switches the pager and waits for that page's list to fill. The last test checks
 * that the chat button does nothing while no profile has loaded.
 */
package com.belletia.doufang.browse;

import static com.belletia.doufang.TestAccounts.id;
import static com.belletia.doufang.TestAccounts.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.module.mine.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class MineHomeTest extends Browse {

    /**
     * A non-empty user name is the sign that the profile reply has been applied. Other tests use
     * this method to get a fully loaded user page.
     */
    static MineHomeActivity open(String userId) {
        Intent intent = new Intent(App.getInstance(), MineHomeActivity.class).putExtra("user_id", userId);
        MineHomeActivity a = Robolectric.buildActivity(MineHomeActivity.class, intent).setup().get();
        TextView name = a.findViewById(R.id.txt_user_name);
        idleUntil(() -> name.getText().length() > 0);
        return a;
    }

    /** The list of the tab, once it has rows. */
    static RecyclerView tab(MineHomeActivity a, int position) {
        ((ViewPager) a.findViewById(R.id.vp_content)).setCurrentItem(position);
        // The page's fragment is looked up by the same index as the tab.
        Fragment page = a.getSupportFragmentManager().getFragments().get(position);
        // Waits for the page's view to exist and for its list to have at least one row, because
        // the page loads only after it is selected.
        idleUntil(() -> page.getView() != null && find(page.getView(), RecyclerView.class).getAdapter().getItemCount() > 0);
        return find(page.getView(), RecyclerView.class);
    }

    @Test
    public void aUsersPageShowsTheirInfoTabsAndActions() throws IOException {
        LoginEntity owner = register("13800000001");
        GoodsEntity own = listing(owner, "阳光花园");
        LoginEntity liked = register("13800000003");
        GoodsEntity other = listing(liked, "碧水湾");
        // The owner likes the other user's listing, so the owner's likes tab should have one row.
        call("GetFollowLike?UserID=" + id(owner) + "&OtherID=" + other.getGoods_ID() + "&Type=1");
        LoginEntity viewer = register("13800000002");
        // The viewer's WeChat id is changed only locally, so the copied text must come from the
        // owner's profile, not from the login.
        viewer.getUser().setUser_WeChat("wx-viewer");
        App.getInstance().setLoginInfo(viewer);

        MineHomeActivity a = open(id(owner));
        assertEquals(owner.getUser().getUser_NikeName(), ((TextView) a.findViewById(R.id.txt_user_name)).getText().toString());
        SlidingTabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("作品", tabs.getTitleView(0).getText().toString());
        assertEquals("喜欢", tabs.getTitleView(1).getText().toString());

        RecyclerView works = tab(a, 0);
        // The works tab shows the owner's single listing. Tapping it opens VideoDetailActivity
        // with that listing and the 作品 code type.
        assertEquals(1, works.getAdapter().getItemCount());
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(own.getGoods_ID(), ((GoodsEntity) video.getSerializableExtra("goods")).getGoods_ID());
        assertEquals(CodeType.作品, video.getSerializableExtra("codeType"));
        RecyclerView likes = tab(a, 1);
        assertEquals(1, likes.getAdapter().getItemCount());

        CheckedTextView follow = a.findViewById(R.id.txt_attention_user);
        assertEquals("关注TA", follow.getText().toString());
        follow.performClick();
        // The checked state flips only after the backend replies, and the button text follows it.
        idleUntil(follow::isChecked);
        assertEquals("取消关注", follow.getText().toString());
        // The backend itself must record the follow: SeeGuanZhu is 1 for the owner as seen by the
        // viewer.
        assertEquals(1, call("GetUserInformation?UserID=" + id(owner) + "&SeeUserID=" + id(viewer)).getAsJsonObject("Result").get("SeeGuanZhu").getAsInt());
        follow.performClick();
        idleUntil(() -> !follow.isChecked());
        assertEquals("关注TA", follow.getText().toString());

        a.findViewById(R.id.txt_wechat).performClick();
        idleUntil(() -> true); // ButterKnife takes the next click after a frame
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected text is the owner's WeChat id, not the viewer's changed one.
        assertEquals(owner.getUser().getUser_WeChat(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.txt_tel).performClick();
        // Calling asks for confirmation first. The dial intent then carries the owner's phone
        // number.
        confirm();
        idleUntil(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("tel:13800000001", org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void chatBeforeTheProfileHasComeDoesNothing() {
        App.getInstance().setLoginInfo(register("13800000002"));
        // User id "0" gets no profile from the backend, so the page stays without a loaded user.
        Intent intent = new Intent(App.getInstance(), MineHomeActivity.class).putExtra("user_id", "0");
        MineHomeActivity a = Robolectric.buildActivity(MineHomeActivity.class, intent).setup().get();
        a.findViewById(R.id.txt_chat).performClick(); // the profile of no such user never comes
        idleUntil(() -> true); // ButterKnife takes the next click after a frame
        // Looks at activities started through the application, where the chat start is looked for
        // in ChatTest too.
        assertNull(org.robolectric.Shadows.shadowOf(App.getInstance()).getNextStartedActivity());
    }
}
