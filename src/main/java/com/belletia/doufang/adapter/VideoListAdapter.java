/*
 * Binds each GoodsEntity into an item_home_house row: like state and count, follow button, play
 * count, poster name and avatar, a video thumbnail, and a three-column grid of listing labels
 * built on every bind. Taps on the like, share, phone, follow, info area and label list all go to
 * one optional onViewClickListener with the tapped view and the item, so the caller tells them
 * apart by view id. Tapping a label opens the goods detail screen. Tapping the avatar opens the
 * poster's home page, or the login screen when the user is not logged in.
 */
package com.belletia.doufang.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.util.FastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.viewholder.VideoViewHolder;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.yc.video.ui.view.CustomPrepareView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<GoodsEntity, VideoViewHolder> {

    public VideoListAdapter(List<GoodsEntity> data) {
        super(R.layout.item_home_house, data);
    }

    /**
     * Null until setOnViewClickListener is called; every forwarding handler checks it, so taps are
     * silently dropped while it is unset.
     */
    private onViewClickListener onViewClickListener;

    public void setOnViewClickListener(VideoListAdapter.onViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    protected void convert(VideoViewHolder helper, GoodsEntity item) {
        // Stores the item's position in the adapter data on the holder, for code that later reads
        // mPosition from a holder it finds through the view tag.
        helper.mPosition = getItemPosition(item);
        CheckedTextView thumbPraiseView = helper.findView(R.id.ck_prize);
        CustomPrepareView prepareView = helper.findView(R.id.prepare_view);
        RelativeLayout houseInfoLayout = helper.findView(R.id.layout_house_info);
        ImageView thumb = prepareView.getThumb();
        TextView txtShare = helper.findView(R.id.txt_share);
        TextView txtNameInfo = helper.findView(R.id.txt_name_info);
        TextView txtViewer = helper.findView(R.id.txt_viewer);
        RecyclerView labelsList = helper.findView(R.id.labels_list);
        ImageView userHead = helper.findView(R.id.iv_user_head);
        TextView txtTel = helper.findView(R.id.txt_tel);
        ImageView ivAdd = helper.findView(R.id.iv_add);
        TextView txtVideoInfo = helper.findView(R.id.txt_video_info);
        RelativeLayout layoutVideo = helper.findView(R.id.layout_video);


        // A value of 1 shows the checked state and 已赞; a value of 0 then replaces 点赞 with the like
        // count; any other value keeps 点赞 unchecked.
        thumbPraiseView.setChecked(item.getIsDianZan()==1);
        thumbPraiseView.setText(item.getIsDianZan()==1?"已赞":"点赞");
        String praise = item.getDianZanNum();
        if (item.getIsDianZan() == 0){
            thumbPraiseView.setText(praise+"");
        }
        txtVideoInfo.setText(item.getGoods_Remark());
        if (item.getIsGuanZhu()==1){
            ivAdd.setVisibility(View.GONE);
        }else {
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setImageResource(R.drawable.icon_add);
        }
        txtViewer.setText(item.getGoods_PlayNum()+"");
        txtNameInfo.setText(item.getGoods_UserName());
        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(item.getUser_HeadImg()),userHead,R.drawable.icon_default_head);
        // The thumbnail is loaded from the video URL itself, not from an image field.
        GlideManager.loadImg(item.getGoods_Video(), thumb);
        // Nine labels in a fixed order fill three rows of the three-column grid.
        List<String> labels = new ArrayList<>();
        labels.add(item.getGoods_XiaoQu());
        // A price containing 0000 has every 0000 removed and gains 万, so 1200000 becomes 120万 and
        // 15000 becomes 1万. Any other price, such as 8500, becomes 8500元/m².
        labels.add( item.getGoods_Price().contains("0000")?(item.getGoods_Price().replace("0000","")+"万"):(item.getGoods_Price()+"元/m²"));
        labels.add("总价:"+item.getGoods_AllMoney()+"万");
        labels.add(item.getGoods_MianJi()+"m²");
        labels.add(item.getGoods_FangXing());
        labels.add(item.getGoods_ZhuangXiu());
        labels.add(item.getGoods_LouCeng());
        labels.add(item.getGoods_ChanQuan());
        labels.add(item.getGoods_DianTi());

        // The layout manager is replaced on every bind. The 5dp spacing decoration is added only
        // once per RecyclerView, because a recycled row keeps its decorations and a second one
        // would double the gaps.
        labelsList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (labelsList.getItemDecorationCount() == 0) {
            labelsList.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(getContext(), 5), false));
        }
        // A new LabelsAdapter is made on every bind, so its click listener captures this row's
        // item rather than the item a recycled row showed before.
        LabelsAdapter labelsAdapter = new LabelsAdapter(R.layout.item_home_labels, labels);
        labelsList.setAdapter(labelsAdapter);
        thumbPraiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null){
                    onViewClickListener.onItemClick(v,item);
                }
            }
        });
        labelsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                GoodsDetailActivity.showGoodsDetailActivity(getContext(),item);
            }
        });
        txtShare.setOnClickListener(v -> {
            if (onViewClickListener != null) onViewClickListener.onItemClick(v, item);
        });
        txtTel.setOnClickListener(v -> {
            if (onViewClickListener != null) onViewClickListener.onItemClick(v, item);
        });
        ivAdd.setOnClickListener(v -> {
            if (onViewClickListener != null) onViewClickListener.onItemClick(v, item);
        });
        houseInfoLayout.setOnClickListener(v -> {
            if (onViewClickListener != null) onViewClickListener.onItemClick(v, item);
        });
        labelsList.setOnClickListener(v -> {
            if (onViewClickListener != null) onViewClickListener.onItemClick(v, item);
        });
        // Avatar taps are not forwarded to onViewClickListener; they navigate directly.
        userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, this opens the login screen and returns before
                // reaching the poster's home page.
                if (!App.getInstance().isLogin()){
                    FastUtil.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                MineHomeActivity.showMineHomeActivity(getContext(),item.getGoods_UserID());
            }
        });
    }

    /**
     * One callback is shared by every forwarded control; the view argument tells which one was
     * tapped.
     */
    public interface onViewClickListener {
        void onItemClick(View view, GoodsEntity goodsEntity);
    }
}
