/*
 * Declares a BaseQuickAdapter over MessageItemEntity records whose rows are inflated from
 * item_message, with LoadMoreModule so BaseQuickAdapter can page more messages into the list.
 */
package com.belletia.doufang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.MessageItemEntity;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageItemEntity, BaseViewHolder> implements LoadMoreModule {

    public MessageListAdapter(List<MessageItemEntity> list) {
        super(R.layout.item_message, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItemEntity item) {

    }


}
