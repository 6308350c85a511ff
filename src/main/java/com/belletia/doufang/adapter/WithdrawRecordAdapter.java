/*
 * Binds each RecordEntity into an item_withdraw row, with its content as the title and its
 * creation time beside it. LoadMoreModule lets the list attach the library's load-more footer for
 * paging.
 */
package com.belletia.doufang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.RecordEntity;

import java.util.List;

public class WithdrawRecordAdapter extends BaseQuickAdapter<RecordEntity, BaseViewHolder> implements LoadMoreModule{
    public WithdrawRecordAdapter(List<RecordEntity> data) {
        super(R.layout.item_withdraw, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {
        ImageView ivState = helper.findView(R.id.iv_state);
        TextView txtTitle = helper.findView(R.id.txt_title);
        TextView txtTime = helper.findView(R.id.txt_time);
        // Both texts are set on every bind, so a recycled row never shows an earlier record.
        txtTitle.setText(item.getMR_Content());
        txtTime.setText(item.getMR_CreateTime());
    }
}
