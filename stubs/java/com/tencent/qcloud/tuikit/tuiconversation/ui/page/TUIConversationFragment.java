// Stand-in for TUIKit's conversation list (TUIKit not served): written from the app's callers.
package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the IM stand-in's conversations (name and latest message, the latest first); a tap opens
 * that chat.
 */
public class TUIConversationFragment extends Fragment {
    public ListView list;
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            bundle.putString("chatId", ids.get(position));
            bundle.putString("chatName", V2TIMManager.getInstance().getConversationName(ids.get(position)));
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        V2TIMManager im = V2TIMManager.getInstance();
        ids.clear();
        ids.addAll(im.getConversationList());
        adapter.clear();
        for (String id : ids) {
            List<String> messages = im.getC2CMessages(id);
            adapter.add(im.getConversationName(id) + "\n" + messages.get(messages.size() - 1));
        }
    }
}
