/*
 * Binds each GoodsEntity to a house card showing like and follow state, view count, the poster's
 * name and avatar, a video thumbnail and a row of nine labels. Three tappable parts report through
 * one onViewClickListener: the like button, the share text and the info area. Each passes the
 * tapped view and the entity, and the caller tells them apart by the view. If no listener is set,
 * taps do nothing.
 */
package com.belletia.doufang.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.labels.LabelsView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.HouseType;
import com.yc.video.ui.view.CustomPrepareView;

import java.util.ArrayList;
import java.util.List;

public class HomeHouseListAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Optional callback set through setOnViewClickListener. Each click handler checks it for null
     * at click time, so setting it after binding still takes effect.
     */
    private onViewClickListener onViewClickListener;

    public HomeHouseListAdapter(List<GoodsEntity> goodsList) {
        super(R.layout.item_home_house, goodsList);
    }

    public void setOnViewClickListener(HomeHouseListAdapter.onViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, GoodsEntity goodsEntity) {
        // The holder is stored as the item view's tag, so code that has only the view can reach
        // its holder.
        holder.itemView.setTag(holder);
        CheckedTextView ckPrize = holder.findView(R.id.ck_prize);
        CustomPrepareView prepareView = holder.findView(R.id.prepare_view);
        RelativeLayout layoutHouseInfo = holder.findView(R.id.layout_house_info);
        ImageView thumb = prepareView.getThumb();

        TextView txtShare = holder.findView(R.id.txt_share);
        TextView txtNameInfo=holder.findView(R.id.txt_name_info);
        TextView txtViewer=holder.findView(R.id.txt_viewer);
        LabelsView labels=holder.findView(R.id.labels);
        ImageView ivUserHead=holder.findView(R.id.iv_user_head);
        ImageView ivImage=holder.findView(R.id.iv_image);
        ImageView ivAdd=holder.findView(R.id.iv_add);
        // Only the value 1 counts as liked or followed. Any other value shows the unliked text and
        // the add icon.
        ckPrize.setChecked(goodsEntity.getIsDianZan()==1);
        ckPrize.setText(goodsEntity.getIsDianZan()==1?"已赞":"点赞");
        if(goodsEntity.getIsGuanZhu()==1){
            ivAdd.setImageResource(R.drawable.icon_finish);
        }else{
            ivAdd.setImageResource(R.drawable.icon_add);
        }
        // Appending an empty string turns the play count into text. An int passed straight to
        // setText would be treated as a string resource id.
        txtViewer.setText(goodsEntity.getGoods_PlayNum()+"");
        txtNameInfo.setText(goodsEntity.getGoods_UserName());
        // The avatar path is appended to a fixed prefix, not passed through ImageUrlHelper, and
        // icon_default_head is the placeholder.
        GlideManager.loadCircleImg("http://app.example/API"+goodsEntity.getUser_HeadImg(),ivUserHead,R.drawable.icon_default_head);
        // The thumbnail is loaded from the Goods_Video value exactly as stored on the entity.
        GlideManager.loadImg(goodsEntity.getGoods_Video(),thumb);
        // Labels appear in this fixed order: Goods_Name, unit price, total in 万, area, type name,
        // then Goods_ZhuangXiu, Goods_LouCeng, Goods_ChanQuan and Goods_DianTi. A unit price of
        // 15000 shows as 15000元/m².
        List<String> list=new ArrayList<>();
        list.add(goodsEntity.getGoods_Name());
        list.add(goodsEntity.getGoods_Price()+"元/m²");
        list.add("总价:"+goodsEntity.getGoods_AllMoney()+"万");
        list.add(goodsEntity.getGoods_MianJi()+"m²");
        // Goods_Type is used as an index into HouseType.values(). A value of 0 picks the first
        // declared constant, and a value outside the declared range throws
        // ArrayIndexOutOfBoundsException during binding.
        list.add(HouseType.values()[goodsEntity.getGoods_Type()].getName());
        list.add(goodsEntity.getGoods_ZhuangXiu());
        list.add(goodsEntity.getGoods_LouCeng());
        list.add(goodsEntity.getGoods_ChanQuan());
        list.add(goodsEntity.getGoods_DianTi());
        labels.setLabels(list);
        //点赞
        ckPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onViewClickListener!=null){
                    onViewClickListener.onItemClick(v,goodsEntity);
                }
            }
        });
        //分享
        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onViewClickListener!=null){
                    onViewClickListener.onItemClick(v,goodsEntity);
                }
            }
        });
        //查看房源详情
        layoutHouseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onViewClickListener!=null){
                    onViewClickListener.onItemClick(v,goodsEntity);
                }
            }
        });

    }

    /**
     * All three clickable parts call onItemClick with the tapped view, so an implementation tells
     * like, share and info apart by that view, for example by its id.
     */
    public interface onViewClickListener {
        /**
         * @param v View
         * @param data 当前ITEM数据
         */
        void onItemClick(View v,GoodsEntity data);
    }

}
