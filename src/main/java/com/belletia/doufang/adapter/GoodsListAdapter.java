/*
 * Binds each GoodsEntity to an item_house row: a video thumbnail, the poster's avatar and name, a
 * formatted creation date, the location, a prefixed price next to a struck-through plain price,
 * and a title made of area and layout. One date formatter is created per adapter and reused for
 * every row. Paging comes from LoadMoreModule.
 */
package com.belletia.doufang.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.yc.video.ui.view.CustomPrepareView;

import java.text.SimpleDateFormat;
import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> implements LoadMoreModule {
    /**
     * Created once in the constructor with a year/month/day pattern joined by slashes, and shared
     * by every bind instead of being rebuilt per row.
     */
    private SimpleDateFormat dateFormat;

    public GoodsListAdapter(List<GoodsEntity> data) {
        super(R.layout.item_house, data);
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsEntity entity) {
        CustomPrepareView prepareView = holder.findView(R.id.prepare_view);
        ImageView ivThumbnail = prepareView.getThumb();
        ivThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // CENTER_CROP is set first so the frame fills the prepare view. The image is then loaded
        // from the goods video path after ImageUrlHelper builds the full URL.
        GlideManager.loadRoundImg(ImageUrlHelper.buildImageUrl(entity.getGoods_Video()),ivThumbnail);

        CircleImageView ivUserHead = holder.findView(R.id.iv_user_head);
        TextView txtUserName = holder.findView(R.id.txt_user_name);
        TextView txtLocation = holder.findView(R.id.tv_location);
        TextView txtDate = holder.findView(R.id.txt_date);
        TextView txtLinePrice = holder.findView(R.id.txt_line_price);
        TextView txtHousePrice = holder.findView(R.id.txt_house_price);
        TextView txtHouseName = holder.findView(R.id.txt_house_name);

        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(entity.getUser_HeadImg()),ivUserHead,R.drawable.icon_default_head);
        txtUserName.setText(entity.getGoods_UserName());
        txtDate.setText(dateFormat.format(entity.getGoods_CreateTime()));
        // Both price views get the same value. A price of 120 shows as ￥120 here and as a plain
        // 120 in the line-price view.
        txtHousePrice.setText(String.format("￥%s",entity.getGoods_Price()));
        txtLinePrice.setText(entity.getGoods_Price());
        txtLocation.setText(entity.getGoods_Address());
        // setFlags replaces every existing paint flag, so anti-aliasing has to be passed again
        // next to the strike-through line.
        txtLinePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中间横线
        // Area and layout are joined with no separator: an area of 89 gives 89m² followed directly
        // by the Goods_FangXing text.
        txtHouseName.setText(entity.getGoods_MianJi() + "m²" + entity.getGoods_FangXing());
    }
}
