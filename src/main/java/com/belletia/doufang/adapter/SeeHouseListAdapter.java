/*
 * Binds HouseItemEntity viewing records into item_see_house_layout rows from the SeeHouse_ fields:
 * the goods name, creation time, customer name and remark go into text views. A user head image is
 * loaded through ImageUrlHelper and GlideManager with default_user_icon as its default drawable,
 * and LoadMoreModule adds paging.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.HouseItemEntity;
import com.belletia.doufang.helper.ImageUrlHelper;

import java.util.List;

public class SeeHouseListAdapter extends BaseQuickAdapter<HouseItemEntity, BaseViewHolder> implements LoadMoreModule {

    public SeeHouseListAdapter(List<HouseItemEntity> list) {
        super(R.layout.item_see_house_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseItemEntity item) {
        RoundedImageView ivUserImage = helper.findView(R.id.iv_user_image);
        TextView txtUserName = helper.findView(R.id.txt_user_name);
        TextView txtHouseInfo = helper.findView(R.id.txt_house_info);
        TextView txtHouseRemark = helper.findView(R.id.txt_house_remark);
        TextView txtHouseTime = helper.findView(R.id.txt_house_time);

        txtHouseInfo.setText(item.getSeeHouse_GoodsName());
        txtHouseTime.setText(item.getSeeHouse_CreateTime());
        txtUserName.setText(item.getSeeHouse_CustomerName());
        txtHouseRemark.setText(item.getSeeHouse_Remark());
        // The image comes from the record's user head image field, not from a house image.
        GlideManager.loadImg(ImageUrlHelper.buildImageUrl(item.getUserHeadImg()), ivUserImage, R.drawable.default_user_icon);
    }


}
