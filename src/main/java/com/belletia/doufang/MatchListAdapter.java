/*
 * Shows the owner of each listing matched to a customer, using the customer row layout. Each row
 * shows the avatar, name and phone, with the listing's name in the type field.
 */
package com.belletia.doufang;

import android.widget.ImageView;

import com.aries.library.common.manager.GlideManager;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * The owners of the listings matched to a customer: avatar, name, phone and the listing.
 */
public class MatchListAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> implements LoadMoreModule {

    public MatchListAdapter(List<GoodsEntity> list) {
        super(R.layout.item_customer, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity goods) {
        // The avatar is cropped to a circle, and icon_default_head is the placeholder.
        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(goods.getUser_HeadImg()), (ImageView) helper.getView(R.id.iv_user_head), R.drawable.icon_default_head);
        helper.setText(R.id.txt_user_name, goods.getGoods_UserName())
                .setText(R.id.txt_user_phone, goods.getUser_Phone())
                .setText(R.id.txt_custom_type, goods.getGoods_Name())
                .setText(R.id.txt_date, "");
    }
}
