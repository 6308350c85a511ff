// Stand-in for TUIKit's one-to-one chat screen (TUIKit not served): one conversation per user.
package com.tencent.qcloud.tuikit.tuichat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;

/** Extras chatId (the user's IM id) and chatName: shows the logged-in user's conversation kept by the IM stand-in and sends text. */
public class TUIC2CChatActivity extends Activity {
    public TextView title;
    public ListView messages;
    public EditText input;
    public Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra("chatId");
        V2TIMManager.getInstance().setConversationName(chatId, getIntent().getStringExtra("chatName"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setText(getIntent().getStringExtra("chatName"));
        messages = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                V2TIMManager.getInstance().getC2CMessages(chatId));
        messages.setAdapter(adapter);
        input = new EditText(this);
        send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            if (!V2TIMManager.getInstance().sendC2CTextMessage(text, chatId)) return;
            input.setText("");
            // Unlike TUIKit's chat screen, which also shows messages received from the other user
            // as they arrive, this stub's list changes only when a message is sent from this
            // screen.
            adapter.notifyDataSetChanged();
        });
        root.addView(title);
        root.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input);
        root.addView(send);
        setContentView(root);
    }
}
