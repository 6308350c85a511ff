/*
 * Binds HouseItemEntity records into item_property_layout cards: the name and image go at the top,
 * and eight label strings go into a nested three-column grid drawn by LabelsAdapter. The eight are
 * unit price, total price, area, room layout, decoration, elevator, type and room number. Tapping
 * a card opens EditHouseActivity with the bound item, and LoadMoreModule adds paging support.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.widget.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.HouseItemEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.EditHouseActivity;

import java.util.ArrayList;
import java.util.List;

public class PropertyListAdapter extends BaseQuickAdapter<HouseItemEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * These fields hold only the views of the most recently bound row; convert overwrites them on
     * each call, so nothing else should expect them to point at a given row.
     */
    private RoundedImageView ivHouseImage;
    private TextView txtHouseName;
    private RecyclerView labelsList;

    public PropertyListAdapter(List<HouseItemEntity> list) {
        super(R.layout.item_property_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseItemEntity item) {
        ivHouseImage = helper.findView(R.id.iv_house_image);
        txtHouseName = helper.findView(R.id.txt_house_name);
        labelsList = helper.findView(R.id.labels_list);

        txtHouseName.setText(item.getHouse_Name());
        GlideManager.loadImg(ImageUrlHelper.buildImageUrl(item.getHouse_Img()), ivHouseImage, R.drawable.house_image3);

        // The order of these adds is the grid order, so with three columns the eight labels fill
        // rows of 3, 3 and 2.
        ArrayList<String> labs = new ArrayList<>();
        // For example, a price of 12000 gives the label "单价:12000元/m²", and the total price on the
        // next line is shown in 万.
        labs.add("单价:" + item.getHouse_Price() + "元/m²");
        labs.add("总价:" + item.getHouse_AllMoney() + "万");
        labs.add("面积:" + item.getHouse_MianJi() + "m²");
        labs.add("户型:" + item.getHouse_HuXing());
        labs.add("装修:" + item.getHouse_ZhuangXiu());
        labs.add("电梯:" + item.getHouse_DianTi());
        labs.add("类型:" + item.getHouse_LeiXing());
        labs.add("房号:" + item.getHouse_FangHao());

        labelsList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The spacing decoration is added only once per nested RecyclerView, because recycled rows
        // come back with it already attached and a second one would stack the spacing.
        if (labelsList.getItemDecorationCount() == 0) {
            labelsList.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(getContext(), 5), false));
        }
        LabelsAdapter adapter = new LabelsAdapter(labs);
        labelsList.setAdapter(adapter);
        // Suppressing layout freezes the nested grid's layout and scrolling, so it sits as a fixed
        // block inside the card.
        labelsList.suppressLayout(true);

        // The lambda captures this bind's item, so a recycled card opens the house it currently
        // shows.
        helper.itemView.setOnClickListener(v -> {
            EditHouseActivity.showEditHouseActivity(getContext(), item);
        });
    }

}
