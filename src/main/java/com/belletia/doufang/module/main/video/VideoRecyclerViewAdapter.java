/*
 * Binds GoodsEntity rows of R.layout.item_collect into its own VideoHolder, which finds the player
 * container and prepare view once. Each holder stores itself as its item view's tag and caches its
 * position at bind time. Clicks go to two listeners held by the adapter, one for the player
 * container and one for the whole row, chosen by the clicked view's ID. Binding fills the
 * thumbnail, owner avatar and name, date, address, prices and size text.
 */
package com.belletia.doufang.module.main.video;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.util.DateUtils;
import com.aries.library.common.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.yc.video.ui.view.CustomPrepareView;

import java.util.List;

public class VideoRecyclerViewAdapter extends BaseQuickAdapter<GoodsEntity, VideoRecyclerViewAdapter.VideoHolder> {


    public VideoRecyclerViewAdapter(List<GoodsEntity> data) {
        super(R.layout.item_collect, data);
    }


    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout given to super so that the holder created is a VideoHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect, parent, false);
        return new VideoHolder(view);
    }

    @Override
    protected void convert(VideoHolder videoHolder, GoodsEntity goodsEntity) {
        // onClick reports this cached value, so it is only as current as the last bind.
        videoHolder.mPosition = videoHolder.getBindingAdapterPosition();


        CustomPrepareView prepareView = videoHolder.findView(R.id.prepare_view);


        ImageView imageView = prepareView.getThumb();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail URL is built from the video field through ImageUrlHelper.
        GlideManager.loadRoundImg(ImageUrlHelper.buildImageUrl(goodsEntity.getGoods_Video()), imageView);

        CircleImageView iv_user_head = videoHolder.findView(R.id.iv_user_head);
        TextView txt_user_name = videoHolder.findView(R.id.txt_user_name);
        TextView tv_location = videoHolder.findView(R.id.tv_location);
        TextView txt_date = videoHolder.findView(R.id.txt_date);
        TextView txt_line_price = videoHolder.findView(R.id.txt_line_price);
        TextView txt_house_price = videoHolder.findView(R.id.txt_house_price);
        TextView txt_house_name = videoHolder.findView(R.id.txt_house_name);

        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(goodsEntity.getUser_HeadImg()), iv_user_head, R.drawable.icon_default_head);
        txt_user_name.setText(goodsEntity.getGoods_UserName());
        txt_date.setText(DateUtils.getDate(goodsEntity.getGoods_CreateTime()));
        // The price appears twice: with a ￥ prefix here, and below as plain text that is struck
        // through.
        txt_house_price.setText(String.format("￥%s", goodsEntity.getGoods_Price()));
        txt_line_price.setText(goodsEntity.getGoods_Price());
        tv_location.setText(goodsEntity.getGoods_Address());
        // setFlags replaces all paint flags, so anti-aliasing is added back next to the
        // strike-through.
        txt_line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Area, the literal "m²", then the layout text, e.g. area "89" gives "89m²" followed by
        // Goods_FangXing.
        txt_house_name.setText(goodsEntity.getGoods_MianJi() + "m²" + goodsEntity.getGoods_FangXing());
    }

    public class VideoHolder extends BaseViewHolder implements View.OnClickListener {

        public FrameLayout mPlayerContainer;
        public CustomPrepareView mPrepareView;
        public int mPosition;

        VideoHolder(View itemView) {
            super(itemView);

            mPlayerContainer = itemView.findViewById(R.id.player_container);
            mPrepareView = itemView.findViewById(R.id.prepare_view);
            // Click handlers are attached only if the listeners were already set when the holder
            // was built; setting them later leaves existing holders without handlers.
            if (mOnItemChildClickListener != null) {
                mPlayerContainer.setOnClickListener(this);
            }
            if (mOnItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            // The tag lets code holding only a row view get this holder back.
            itemView.setTag(this);

        }

        @Override
        public void onClick(View v) {
            // Clicks on the player container go to the child listener; any other clicked view goes
            // to the item listener.
            if (v.getId() == R.id.player_container) {
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(mPosition);
                }
            } else {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mPosition);
                }
            }
        }
    }

    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemClickListener mOnItemClickListener;


    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
