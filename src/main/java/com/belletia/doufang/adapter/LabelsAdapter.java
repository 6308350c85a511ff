/*
 * Renders a list of plain strings as rows, setting each string unchanged on the txt_name view;
 * PropertyListAdapter and SearchHouseListAdapter fill it with the label lines they build per
 * house.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;

import java.util.List;

public class LabelsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LabelsAdapter(List<String> list) {
        super(R.layout.item_labels, list);
    }

    /**
     * Any layout passed here must still contain a TextView with id txt_name, because convert looks
     * the view up by that id.
     */
    public LabelsAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView txtName = helper.findView(R.id.txt_name);
        txtName.setText(item);
    }
    public void setTextColor(int color) {
    }
}
