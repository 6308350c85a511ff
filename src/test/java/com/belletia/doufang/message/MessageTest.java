/*
 * Tests the messages tab of MainActivity. A guest is sent to login, and staff see four pages while
 * other users see three. The conversation list comes from sent chat messages, and like and comment
 * notifications are listed newest first and open their targets. The tests also cover the empty
 * state and a second page. Helpers create listings, likes and comments through the API.
 * messagesTab opens MainActivity and taps the tab, page taps a title and returns the resumed child
 * page, and notifications waits for a settled list of the given size.
 */
package com.belletia.doufang.message;

import static com.belletia.doufang.TestAccounts.api;
import static com.belletia.doufang.TestAccounts.id;
import static com.belletia.doufang.TestAccounts.register;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.belletia.doufang.App;
import com.belletia.doufang.BackendTestBase;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.module.message.MessageFragment;
import com.belletia.doufang.R;
import com.belletia.doufang.TestAccounts;
import com.belletia.doufang.adapter.LandlordListAdapter;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.module.comment.CommentInformationActivity;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.tencent.qcloud.tuikit.tuichat.TUIC2CChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

/** The messages tab of MainActivity: conversations, like and comment notifications. */
public class MessageTest extends BackendTestBase {

    private static String listing(LoginEntity owner) {
        GoodsEntity g = new GoodsEntity();
        g.setGoods_UserID(id(owner));
        g.setGoods_Name("阳光花园");
        // operateGoods returns the new listing id as Result.
        return (String) api().operateGoods(g).blockingFirst().Result;
    }

    private static void like(LoginEntity user, String goodsId) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("UserID", id(user));
        p.put("OtherID", goodsId);
        p.put("Type", 1);
        api().getFollowLike(p).blockingFirst();
    }

    private static String comment(LoginEntity user, String goodsId, String text) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("goodsID", goodsId);
        p.put("userID", id(user));
        p.put("conent", text);
        // The Result is the new comment's id, which is later compared with the "id" extra of the
        // opened comment screen.
        return (String) api().addGoodsComment(ApiRepository.getInstance().getRequestBody(p)).blockingFirst().Result;
    }

    /** The messages tab's page: the home tab's page, hidden, has views of the same ids. */
    private static View messages(MainActivity main) {
        // findFirst().get() throws if no MessageFragment has been added yet.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessageFragment).findFirst().get().getView();
    }

    /** MainActivity with its messages tab tapped. */
    private static MainActivity messagesTab() {
        App.getInstance().agreePrivacy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        idleUntil(() -> true);
        return main;
    }

    /** Taps the tab title and returns the page that shows. */
    private static Fragment page(MainActivity main, int index) {
        ((SlidingTabLayout) messages(main).findViewById(R.id.tabLayout)).getTitleView(index).performClick();
        Fragment message = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        idleUntil(() -> message.getChildFragmentManager().getFragments().stream().anyMatch(Fragment::isResumed));
        // The shown page is taken as the first resumed child fragment. The wait before this makes
        // sure one exists.
        return message.getChildFragmentManager().getFragments().stream().filter(Fragment::isResumed).findFirst().get();
    }

    private static LandlordListAdapter notifications(Fragment page, int size) {
        RecyclerView list = page.getView().findViewById(R.id.rv_contentFastLib);
        LandlordListAdapter adapter = (LandlordListAdapter) list.getAdapter();
        // Waits for both the size and no load in progress, so a later loadMoreToLoading does not
        // overlap a running load.
        idleUntil(() -> adapter.getData().size() == size && !adapter.getLoadMoreModule().isLoading());
        return adapter;
    }

    /** Taps a row of the notification list; the started activity's intent. */
    private static Intent tapRow(MainActivity main, Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.rv_contentFastLib);
        // Lays the list out at 1080 by 2000 so that a view holder exists for the tapped position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static boolean shows(View v, String text) {
        // Matches only visible TextViews with exactly this text. Views inside groups are searched
        // depth first.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void theTabNeedsALoginShowsTabsByUserTypeAndOpensTheUsersOwnConversations() {
        MainActivity guest = messagesTab();
        // A guest opening the tab is sent to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        TestAccounts.loginAs("13900000001", "abc123");
        MainActivity staff = messagesTab();
        // A staff login gives four pages, the first titled 客户消息.
        assertEquals(4, ((ViewPager) messages(staff).findViewById(R.id.vp_content)).getAdapter().getCount());
        assertEquals("客户消息", ((SlidingTabLayout) messages(staff).findViewById(R.id.tabLayout)).getTitleView(0).getText().toString());

        LoginEntity peer = register("13800000012");
        LoginEntity sender = TestAccounts.loginAs("13800000011", "123456");
        Intent chat = new Intent(App.getInstance(), TUIC2CChatActivity.class)
                .putExtra("chatId", id(peer)).putExtra("chatName", peer.getUser().getUser_NikeName());
        TUIC2CChatActivity sent = Robolectric.buildActivity(TUIC2CChatActivity.class, chat).setup().get();
        sent.input.setText("房子还在吗");
        // Sending one message from the chat screen to the peer is what makes the conversation
        // appear.
        sent.send.performClick();

        MainActivity main = messagesTab();
        // A non-staff user sees three pages.
        assertEquals(3, ((ViewPager) messages(main).findViewById(R.id.vp_content)).getAdapter().getCount());
        ListView conversations = (ListView) page(main, 0).getView();
        // Each row reads the peer's nickname, a newline, then the last message.
        assertEquals(peer.getUser().getUser_NikeName() + "\n房子还在吗", conversations.getAdapter().getItem(0));
        conversations.performItemClick(null, 0, 0);
        // The chat is started from the application context, so the intent is taken from App's
        // shadow.
        Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(TUIC2CChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(peer), opened.getStringExtra("chatId"));

        TestAccounts.loginAs("13800000012", "123456");
        conversations = (ListView) page(messagesTab(), 0).getView();
        // On the peer's side the row starts with the sender's user id, followed by the same
        // message.
        assertEquals(id(sender) + "\n房子还在吗", conversations.getAdapter().getItem(0));
        conversations.performItemClick(null, 0, 0);
        TUIC2CChatActivity received = Robolectric.buildActivity(TUIC2CChatActivity.class, shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        assertEquals("房子还在吗", received.messages.getAdapter().getItem(0));

        TestAccounts.loginAs("13800000013", "123456");
        // A third user, who took part in no chat, sees an empty list.
        assertEquals(0, ((ListView) page(messagesTab(), 0).getView()).getAdapter().getCount());
    }

    @Test
    public void likesOnTheUsersListingsShowNewestFirstAndOpenTheListing() {
        LoginEntity owner = TestAccounts.loginAs("13800000021", "123456");
        String goodsId = listing(owner);
        LoginEntity first = register("13800000022");
        LoginEntity second = register("13800000023");
        like(first, goodsId);
        like(second, goodsId);
        // The owner's own like is sent too, but only the two other users' likes are listed.
        like(owner, goodsId);

        MainActivity main = messagesTab();
        Fragment likes = page(main, 1);
        LandlordListAdapter adapter = notifications(likes, 2);
        // Newest first: the second liker is at position 0.
        assertEquals(second.getUser().getUser_NikeName(), adapter.getData().get(0).getMessage_SendUserName());
        assertEquals(first.getUser().getUser_NikeName(), adapter.getData().get(1).getMessage_SendUserName());
        Intent detail = tapRow(main, likes, 0);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A like row opens GoodsDetailActivity with the liked listing as the "goods" extra.
        assertEquals(goodsId, ((GoodsEntity) detail.getSerializableExtra("goods")).getGoods_ID());
    }

    @Test
    public void commentsOnTheUsersListingsOpenThatComment() {
        LoginEntity owner = TestAccounts.loginAs("13800000031", "123456");
        String goodsId = listing(owner);
        String commentId = comment(register("13800000032"), goodsId, "采光很好");

        MainActivity main = messagesTab();
        Fragment comments = page(main, 2);
        assertEquals("采光很好", notifications(comments, 1).getData().get(0).getMessage_Con());
        Intent detail = tapRow(main, comments, 0);
        assertEquals(CommentInformationActivity.class.getName(), detail.getComponent().getClassName());
        // A comment row opens CommentInformationActivity with the comment's id as "id".
        assertEquals(commentId, detail.getStringExtra("id"));
    }

    @Test
    public void aUserWithoutNotificationsSeesAnEmptyListAndManyArePaged() {
        LoginEntity owner = TestAccounts.loginAs("13800000041", "123456");
        Fragment empty = page(messagesTab(), 1);
        notifications(empty, 0);
        // An empty list shows 暂无数据.
        idleUntil(() -> shows(empty.getView(), "暂无数据"));

        String goodsId = listing(owner);
        LoginEntity other = register("13800000042");
        for (int i = 1; i <= 12; i++) comment(other, goodsId, "评论" + i);
        // Twelve comments fill a first page of ten. loadMoreToLoading then fetches the last two.
        LandlordListAdapter adapter = notifications(page(messagesTab(), 2), 10);
        adapter.getLoadMoreModule().loadMoreToLoading();
        idleUntil(() -> adapter.getData().size() == 12);
        // Newest first across both pages: 评论12 at position 0 down to 评论1 at position 11.
        for (int i = 0; i < 12; i++) assertEquals("评论" + (12 - i), adapter.getData().get(i).getMessage_Con());
    }
}
