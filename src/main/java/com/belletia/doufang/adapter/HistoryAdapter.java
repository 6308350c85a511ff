/*
 * Shows the content string of each HistoryEntity in the txt_city text view of an item_history row,
 * with no click handling or paging of its own.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.HistoryEntity;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HistoryEntity, BaseViewHolder> {
    public HistoryAdapter(List<HistoryEntity> data) {
        super(R.layout.item_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryEntity entity) {
        TextView txtHistory= holder.findView(R.id.txt_city);
        txtHistory.setText(entity.getContent());
    }
}
