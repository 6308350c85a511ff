/*
 * Shows the listings matched to a customer and sends row taps and 匹配 button taps to one callback,
 * which tells them apart by the ClickItemType it receives. Each row shows the listing's banner,
 * name, a line of details and its total price.
 */
package com.belletia.doufang;

import android.widget.ImageView;

import com.aries.library.common.manager.GlideManager;
import com.belletia.doufang.callback.ICallback2;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Listings matched to a customer: a tap on a row reports 点击列表, the 匹配 button 点击匹配.
 */
public class MatchHouseListAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> implements LoadMoreModule {
    private final ICallback2<ClickItemType, GoodsEntity> callback;

    public MatchHouseListAdapter(List<GoodsEntity> list, ICallback2<ClickItemType, GoodsEntity> callback) {
        super(R.layout.item_match_house, list);
        this.callback = callback;
        // getItem(position) hands the tapped listing to the callback.
        setOnItemClickListener((adapter, view, position) -> callback.callback(ClickItemType.点击列表, getItem(position)));
        // A child click fires only for ids registered here, so only the 匹配 button reports 点击匹配.
        addChildClickViewIds(R.id.txt_match);
        setOnItemChildClickListener((adapter, view, position) -> callback.callback(ClickItemType.点击匹配, getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity goods) {
        // house_image3 is the placeholder shown while the banner loads or when it fails.
        GlideManager.loadImg(ImageUrlHelper.buildImageUrl(goods.getGoodsBanner_Img()), (ImageView) helper.getView(R.id.iv_image), R.drawable.house_image3);
        helper.setText(R.id.txt_name, goods.getGoods_Name())
                .setText(R.id.txt_info, join(goods.getGoods_XiaoQu(), goods.getGoods_FangXing(), goods.getGoods_MianJi() == null ? null : goods.getGoods_MianJi() + "㎡"))
                .setText(R.id.txt_price, goods.getGoods_AllMoney() == null ? "" : goods.getGoods_AllMoney() + "元");
    }

    private static String join(String... parts) {
        StringBuilder b = new StringBuilder();
        // Null parts are skipped, and a space goes only between parts that are written.
        for (String p : parts) if (p != null) b.append(b.length() > 0 ? " " : "").append(p);
        return b.toString();
    }
}
