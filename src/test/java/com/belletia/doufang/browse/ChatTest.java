/*
 * Checks that a chat with a listing's owner opened from the listing detail and a chat opened from
 * the owner's user page reach the same conversation. A message sent in the first chat screen must
 * appear as the first item of the second.
 */
package com.belletia.doufang.browse;

import static com.belletia.doufang.TestAccounts.id;
import static com.belletia.doufang.TestAccounts.register;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.tencent.qcloud.tuikit.tuichat.TUIC2CChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class ChatTest extends Browse {

    /**
     * Reads the next started activity from the application's shadow rather than from one screen,
     * and fails unless it is the chat screen.
     */
    static TUIC2CChatActivity chat() {
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(TUIC2CChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TUIC2CChatActivity.class, intent).setup().get();
    }

    @Test
    public void chatsFromTheListingAndTheUsersPageShareOneConversation() throws IOException {
        LoginEntity owner = register("13800000001");
        GoodsEntity goods = listing(owner, "阳光花园");
        App.getInstance().setLoginInfo(register("13800000002"));
        Intent intent = new Intent(App.getInstance(), GoodsDetailActivity.class).putExtra("goods", goods);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The comment label only starts with "用户点评" after the detail's data has loaded, so the
        // chat button is pressed once the listing is known.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.txt_comment_count)).getText().toString().startsWith("用户点评"));
        detail.findViewById(R.id.txt_chatonline).performClick();
        TUIC2CChatActivity chat = chat();
        assertEquals(owner.getUser().getUser_NikeName(), chat.title.getText().toString());
        chat.input.setText("还在卖吗");
        chat.send.performClick();
        // One sent message gives exactly one row in the message adapter.
        assertEquals(1, chat.messages.getAdapter().getCount());

        // The same viewer opens the owner's page, and its chat button must open a new chat screen
        // that already holds the message.
        MineHomeTest.open(id(owner)).findViewById(R.id.txt_chat).performClick();
        TUIC2CChatActivity again = chat();
        assertEquals("还在卖吗", again.messages.getAdapter().getItem(0));
    }
}
