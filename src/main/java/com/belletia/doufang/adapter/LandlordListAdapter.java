/*
 * Binds message records into item_landlord rows. The message image and the sender's head image are
 * turned into full URLs by ImageUrlHelper and loaded through GlideManager, and the sender name and
 * message content fill two text views. Implementing LoadMoreModule lets BaseQuickAdapter attach
 * its load-more paging to this list.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.CircleImageView;
import com.aries.library.common.widget.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.MessageItemEntity;
import com.belletia.doufang.helper.ImageUrlHelper;

import java.util.List;

public class LandlordListAdapter extends BaseQuickAdapter<MessageItemEntity, BaseViewHolder> implements LoadMoreModule {

    public LandlordListAdapter(List<MessageItemEntity> list) {
        super(R.layout.item_landlord, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItemEntity item) {
        RoundedImageView ivHouseImage = helper.findView(R.id.iv_house_image);
        CircleImageView ivUserHead = helper.findView(R.id.iv_user_head);
        TextView txtUserName = helper.findView(R.id.txt_user_name);
        TextView txtMemberStatus = helper.findView(R.id.txt_member_status);

        // The head image goes through loadCircleImg rather than loadImg, and each load names its
        // own default drawable for this row type.
        GlideManager.loadImg(ImageUrlHelper.buildImageUrl(item.getMessage_Img()), ivHouseImage, R.drawable.house_image2);
        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(item.getMessage_SendUserHeadImg()), ivUserHead, R.drawable.icon_default_head);
        txtUserName.setText(item.getMessage_SendUserName());
        // The view named for member status is filled with the message content, not with any status
        // field.
        txtMemberStatus.setText(item.getMessage_Con());
    }
}
