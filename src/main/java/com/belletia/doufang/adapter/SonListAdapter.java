/*
 * Shows one row per subordinate user, with avatar, nickname, phone and creation time taken
 * straight from the entity. Tapping the avatar opens that user's home page.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.MineHomeActivity;

import java.util.List;

/**
 * 个人中心-下级用户
 */
public class SonListAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {

    public SonListAdapter(List<UserEntity> data) {
        super(R.layout.item_son, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserEntity data) {
        TextView txt_user_phone = holder.itemView.findViewById(R.id.txt_user_phone);
        CircleImageView iv_user_head = holder.itemView.findViewById(R.id.iv_user_head);
        TextView txt_user_name = holder.itemView.findViewById(R.id.txt_user_name);
        TextView txt_create_time = holder.itemView.findViewById(R.id.txt_create_time);
        // The stored avatar path is turned into a full URL first; the default head drawable is
        // passed to the loader with it.
        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(data.getUser_HeadImg()), iv_user_head, R.drawable.icon_default_head);
        txt_user_name.setText(data.getUser_NikeName());
        txt_user_phone.setText(data.getUser_Phone());
        // The creation time is shown as the entity returns it, with no date formatting.
        txt_create_time.setText(data.getUser_CreateTime());

        // The listener is set again on each bind, so a recycled holder opens the user it currently
        // shows.
        iv_user_head.setOnClickListener(v -> {
            // 跳转到个人中心
            MineHomeActivity.showMineHomeActivity(getContext(), data.getUser_ID());
        });
    }
}
