/*
 * Presents a pull-to-refresh list of message items whose data is produced locally, not fetched.
 * loadData emits the fragment's own backing list after a short delay and passes it to the shared
 * request control as if it were a server response. The adapter is built over that same list, which
 * initView creates empty. Tapping any row opens the chat screen.
 */
package com.belletia.doufang.module.message;

import android.os.Bundle;
import android.view.View;

import com.aries.library.common.FastManager;
import com.aries.library.common.manager.RxJavaManager;
import com.aries.library.common.module.fragment.FastRefreshLoadFragment;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.MessageListAdapter;
import com.belletia.doufang.entity.MessageItemEntity;
import com.belletia.doufang.module.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageListFragment extends FastRefreshLoadFragment<MessageItemEntity> {

    /**
     * Backing list created empty in initView, serving both as the adapter's data and as the value
     * loadData emits.
     */
    private ArrayList<MessageItemEntity> messageItemEntities;
    private MessageListAdapter messageListAdapter;

    public static MessageListFragment newInstance(String url) {

        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        args.putString("url",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        messageItemEntities = new ArrayList<>();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        messageListAdapter = new MessageListAdapter(messageItemEntities);
        return messageListAdapter;
    }

    @Override
    public void loadData(int pageIndex) {
        // Emits messageItemEntities itself, the same object the adapter holds, after 2 ms. The
        // subscription is dropped once the fragment is destroyed.
        RxJavaManager.getInstance().getDelayObservable(messageItemEntities, 2L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<MessageItemEntity>>() {
                    @Override
                    public void _onNext(List<MessageItemEntity> list) {
                        // The emitted list goes through the same success path a network page would
                        // use, with null as the third argument.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), list, null);
                    }
                });
    }

    /**
     * The tapped item and its position are not read; every click starts ChatActivity with no
     * extras.
     */
    @Override
    public void onItemClicked(BaseQuickAdapter<MessageItemEntity, BaseViewHolder> adapter, View view, int position) {
        // 点击消息进入跳转界面
        FastUtil.startActivity(getActivity(), ChatActivity.class);
    }
}
