/*
 * Shows recharge plans in item_vip rows, with the current price and a struck-through original
 * price. The checked plan gets a gold-brown style and the rest a dark-grey one, and the first two
 * rows get a tag. setItemCheck updates the checked flags in the shared list and rebinds every row
 * so the styles follow.
 */
package com.belletia.doufang.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.VipItemEntity;

import java.util.List;

public class VipListAdapter extends BaseQuickAdapter<VipItemEntity, BaseViewHolder> implements LoadMoreModule {
    public VipListAdapter(List<VipItemEntity> data) {
        super(R.layout.item_vip, data);
        // setItemCheck walks this reference, the same list object the base adapter received.
        this.data = data;
    }
    private List<VipItemEntity> data;
    @Override
    protected void convert(BaseViewHolder helper, VipItemEntity item) {
        TextView txtLinePrice = helper.findView(R.id.txt_line_price);
        LinearLayout layoutBg = helper.findView(R.id.layout_bg);
        RelativeLayout layoutItemBg = helper.findView(R.id.layout_item_bg);
        TextView txtVipPrice = helper.findView(R.id.txt_vip_price);
        TextView txtName = helper.findView(R.id.txt_name);
        TextView txtTag = helper.findView(R.id.txt_tag);
        txtName.setText(item.getRecharge_Name());
        txtVipPrice.setText("￥"+item.getRecharge_XianJia());
        txtLinePrice.setText("￥"+item.getRecharge_YuanJia());
        // Strike-through is added to the paint's flags, so anti-aliasing and the others stay.
        txtLinePrice.getPaint().setFlags(txtLinePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Both branches set the background and all three colors, so a recycled row never keeps the
        // previous plan's style.
        if (item.isChecked()){//选中
            layoutBg.setBackgroundResource(R.drawable.shape_vip_bg);
            txtLinePrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5E3D0A));
            txtVipPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5E3D0A));
            txtName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5E3D0A));
        }else {
            layoutBg.setBackgroundResource(R.drawable.shape_vip_normal_bg);
            txtLinePrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            txtVipPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            txtName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        // Tags follow the row position, not the plan. Position 0 gets 限时特惠, position 1 gets 超值推荐,
        // and later rows hide the tag view.
        int pos = helper.getLayoutPosition();
        if (pos==0){
            txtTag.setVisibility(View.VISIBLE);
            txtTag.setText("限时特惠");
        }else if (pos==1){
            txtTag.setVisibility(View.VISIBLE);
            txtTag.setText("超值推荐");
        }else {
            txtTag.setVisibility(View.GONE);
        }
    }

    /**
     * The plan whose ID matches is toggled and every other one is cleared, so tapping the checked
     * plan again leaves none checked. notifyDataSetChanged then rebinds all rows to show the
     * change.
     */
    public void setItemCheck(VipItemEntity entity){
        for (int i = 0; i < data.size(); i++) {
            VipItemEntity fitem = data.get(i);
            if (fitem.getRecharge_ID().equals(entity.getRecharge_ID())){
                fitem.toggle();
            }else {
                fitem.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }
}
