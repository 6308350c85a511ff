/*
 * Shows each direct subordinate with avatar, nickname, phone and join date, and below it a nested
 * list of that user's own subordinates, built the same way. Each convert first stores the row's
 * nested RecyclerView in the itemList field, then initChildrenItem fills it, so the two steps must
 * stay in this order within the same convert. Tapping an avatar at either level opens that user's
 * home page.
 */
package com.belletia.doufang.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.DottedLine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.entity.GrandsonItemEntity;
import com.belletia.doufang.entity.SonResult;
import com.belletia.doufang.module.mine.MineHomeActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 分销列表-adapter
 */

public class SubordinateAdapter extends BaseQuickAdapter<SonResult, BaseViewHolder> {
    /**
     * One formatter serves both the outer and the nested rows. SimpleDateFormat.format accepts a
     * Date or a Number of epoch milliseconds and throws IllegalArgumentException for other types.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Points at the nested list of the row being bound right now and is overwritten on each
     * convert.
     */
    private RecyclerView itemList;

    public SubordinateAdapter(List<SonResult> data) {
        super(R.layout.item_subordinate_layout, data);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected void convert(BaseViewHolder holder, SonResult subordinateEntity) {
        // This must run before initChildrenItem, which reads the field.
        itemList = holder.findView(R.id.rv_contentFastLib);

        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(subordinateEntity.getSon().getUser_HeadImg()),
                holder.findView(R.id.iv_user_head), R.drawable.icon_default_head);
        holder.findView(R.id.iv_user_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到个人中心
                MineHomeActivity.showMineHomeActivity(getContext(), subordinateEntity.getSon().getUser_ID());
            }
        });
        TextView txt_user_name = holder.findView(R.id.txt_user_name);
        TextView txt_user_phone = holder.findView(R.id.txt_user_phone);
        TextView txt_date = holder.findView(R.id.txt_date);

        txt_user_name.setText(subordinateEntity.getSon().getUser_NikeName());
        txt_user_phone.setText(subordinateEntity.getSon().getUser_Phone());
        txt_date.setText(dateFormat.format(subordinateEntity.getSon().getUser_CreateTime()));

        initChildrenItem(subordinateEntity.getGrandson());
    }

    private void initChildrenItem(List<GrandsonItemEntity> itemEntityList) {
        // A new layout manager and a new adapter are created on every bind, and the grandson list
        // is passed in by reference.
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));

        itemList.setAdapter(new BaseQuickAdapter<GrandsonItemEntity, BaseViewHolder>(R.layout.item_grandson_layout, itemEntityList) {
            @Override
            protected void convert(BaseViewHolder holder, GrandsonItemEntity item) {

                GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(item.getUser_HeadImg()),
                        holder.findView(R.id.iv_user_head), R.drawable.icon_default_head);
                holder.findView(R.id.iv_user_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到个人中心
                        MineHomeActivity.showMineHomeActivity(getContext(), item.getUser_ID());
                    }
                });
                TextView txt_user_name = holder.findView(R.id.txt_user_name);
                TextView txt_user_phone = holder.findView(R.id.txt_user_phone);
                TextView txt_date = holder.findView(R.id.txt_date);

                // The dotted connector runs below each grandson entry.
                DottedLine iv_dot_bottom = holder.findView(R.id.iv_dot_bottom);

                txt_user_name.setText(item.getUser_NikeName());
                txt_user_phone.setText(item.getUser_Phone());
                txt_date.setText(dateFormat.format(item.getUser_CreateTime()));

                // The dotted connector is hidden on the last grandson and shown on the others, so a
                // recycled holder does not keep it hidden.
                if (holder.getLayoutPosition() + 1 == itemEntityList.size()) {
                    iv_dot_bottom.setVisibility(View.GONE);
                } else {
                    iv_dot_bottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
