/*
 * Uses the same card layout as PropertyListAdapter but is fed GoodsEntity search results, and the
 * CodeType given to the constructor decides what a tap does. For 房源列表, the goods record is copied
 * field by field into a HouseItemEntity and EditHouseActivity opens on the copy. For 选择房源, the
 * host Activity returns the GoodsEntity in the "house" extra with RESULT_OK and finishes. Any
 * other CodeType makes the tap do nothing.
 */
package com.belletia.doufang.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.HouseItemEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.EditHouseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHouseListAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> implements LoadMoreModule {
    /**
     * These view fields are overwritten on every bind and only ever refer to the last row bound.
     */
    private RoundedImageView ivHouseImage;
    private TextView txtHouseName;
    private RecyclerView labelsList;
    /**
     * Set once in the constructor and read only inside the click listener, so every row in one
     * adapter acts the same way.
     */
    private CodeType codeType;

    public SearchHouseListAdapter(List<GoodsEntity> list, CodeType codeType) {
        super(R.layout.item_property_layout, list);
        this.codeType = codeType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsEntity goodsEntity) {
        ivHouseImage = helper.findView(R.id.iv_house_image);
        txtHouseName = helper.findView(R.id.txt_house_name);
        labelsList = helper.findView(R.id.labels_list);

        txtHouseName.setText(goodsEntity.getGoods_Name());
        GlideManager.loadImg(ImageUrlHelper.buildImageUrl(goodsEntity.getGoodsBanner_Img()), ivHouseImage, R.drawable.house_image3);

        ArrayList<String> labs = new ArrayList<>();
        // getGoods_FangXing fills the 户型 label and getGoods_FangZiLeiBie fills 类型, the same pairs
        // that buildHouseItemEntity copies into HuXing and LeiXing.
        labs.add("单价:" + goodsEntity.getGoods_Price() + "元/m²");
        labs.add("总价:" + goodsEntity.getGoods_AllMoney() + "万");
        labs.add("面积:" + goodsEntity.getGoods_MianJi() + "m²");
        labs.add("户型:" + goodsEntity.getGoods_FangXing());
        labs.add("装修:" + goodsEntity.getGoods_ZhuangXiu());
        labs.add("电梯:" + goodsEntity.getGoods_DianTi());
        labs.add("类型:" + goodsEntity.getGoods_FangZiLeiBie());
        labs.add("房号:" + goodsEntity.getGoods_FangHao());

        labelsList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The decoration is added only when none is attached, so a recycled row does not stack a
        // second spacing decoration.
        if (labelsList.getItemDecorationCount() == 0) {
            labelsList.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(getContext(), 5), false));
        }
        LabelsAdapter adapter = new LabelsAdapter(labs);
        labelsList.setAdapter(adapter);
        labelsList.suppressLayout(true);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeType == CodeType.房源列表) {
                    EditHouseActivity.showEditHouseActivity(getContext(), buildHouseItemEntity(goodsEntity));
                } else if (codeType == CodeType.选择房源) {
                    // This cast requires the adapter's context to be an Activity; any other
                    // context fails here when the user picks a house.
                    Activity activity = (Activity) getContext();
                    Intent intent = new Intent();
                    // The Activity that started this screen for a result reads the chosen record
                    // back from the "house" extra once this screen finishes.
                    intent.putExtra("house", goodsEntity);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

            }
        });
    }

    /**
     * Copies exactly ten fields, taking the image from the goods banner image; every other
     * HouseItemEntity field keeps its default, so EditHouseActivity receives only these ten.
     */
    private HouseItemEntity buildHouseItemEntity(GoodsEntity goodsEntity) {
        HouseItemEntity houseItemEntity = new HouseItemEntity();
        houseItemEntity.setHouse_Name(goodsEntity.getGoods_Name());
        houseItemEntity.setHouse_FangHao(goodsEntity.getGoods_FangHao());
        houseItemEntity.setHouse_AllMoney(goodsEntity.getGoods_AllMoney());
        houseItemEntity.setHouse_Price(goodsEntity.getGoods_Price());
        houseItemEntity.setHouse_MianJi(goodsEntity.getGoods_MianJi());
        houseItemEntity.setHouse_HuXing(goodsEntity.getGoods_FangXing());
        houseItemEntity.setHouse_LeiXing(goodsEntity.getGoods_FangZiLeiBie());
        houseItemEntity.setHouse_ZhuangXiu(goodsEntity.getGoods_ZhuangXiu());
        houseItemEntity.setHouse_DianTi(goodsEntity.getGoods_DianTi());
        houseItemEntity.setHouse_Img(goodsEntity.getGoodsBanner_Img());
        return houseItemEntity;
    }
}
