/*
 * Shows a list of AreasEntity records as rows inflated from item_hot, writing each record's area
 * name into the txt_city text view whenever BaseQuickAdapter binds a row.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.AreasEntity;

import java.util.List;

public class HotCityAdapter extends BaseQuickAdapter<AreasEntity, BaseViewHolder> {

    public HotCityAdapter(List<AreasEntity> list) {
        super(R.layout.item_hot, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreasEntity item) {
        TextView txtHot = helper.findView(R.id.txt_city);
        txtHot.setText(item.getAreaName());
    }
}
