/*
 * Binds each customer record row: date, user name, note text and a three-column grid of images
 * parsed from a JSON string. convert stores the row's views in instance fields and then calls
 * initImage, which reads imageList from them, so the lookups must come first. Each image opens a
 * full-screen viewer on tap.
 */
package com.belletia.doufang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.util.SizeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.CommentImgs;
import com.belletia.doufang.entity.RecordItemEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.widget.CustomImageViewerPopup;

import java.text.SimpleDateFormat;
import java.util.List;

public class CustomerRecordLisAdapter extends BaseQuickAdapter<RecordItemEntity, BaseViewHolder> implements LoadMoreModule {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    TextView txtDate;
    TextView txtPhone;
    TextView txtInfo;
    /**
     * Points at the nested grid of the row being bound; reassigned on each convert call.
     */
    RecyclerView imageList;

    public CustomerRecordLisAdapter(List<RecordItemEntity> list) {
        super(R.layout.item_customer_record,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordItemEntity recordItemEntity) {
        txtDate = helper.findView(R.id.txt_date);
        txtPhone = helper.findView(R.id.txt_phone);
        txtInfo = helper.findView(R.id.txt_info);
        // The image grid view must be found before initImage, which reads this field.
        imageList = helper.findView(R.id.recycler_view);

        initImage(recordItemEntity.getSustain_Imgs());

        // The record date is shown as the stored string, without formatting.
        txtDate.setText(recordItemEntity.getSustain_CreateTime());
        txtPhone.setText(recordItemEntity.getSustain_UserName());
        txtInfo.setText(recordItemEntity.getSustain_Con());
    }

    //初始化图片
    private void initImage(String imgsJson) {
        // The image JSON is parsed on every bind into one entry per picture.
        List<CommentImgs> imgList = new Gson().fromJson(imgsJson, new TypeToken<List<CommentImgs>>() {}.getType());
        // A new three-column layout manager replaces the one on the recycled view each bind.
        imageList.setLayoutManager(new GridLayoutManager(getContext(),3));
        // Recycled views keep their decorations, so the spacing is added only once; otherwise each
        // rebind would add more space between images.
        if (imageList.getItemDecorationCount() == 0) {
            imageList.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtil.dp2px(10.0F), false));
        }
        // Setting a new adapter per bind means the grid lists only this record's images.
        imageList.setAdapter(new BaseQuickAdapter<CommentImgs, BaseViewHolder>(R.layout.item_comment_image, imgList) {
            @Override
            protected void convert(BaseViewHolder helper, CommentImgs commentImgs) {
                ImageView imageView = helper.findView(R.id.iv_image);
                // house_image3 is the fallback drawable passed with each thumbnail load.
                GlideManager.loadImg(ImageUrlHelper.buildImageUrl(commentImgs.getUrl()),imageView,R.drawable.house_image3);
                // The same URL is used for the thumbnail and the full-screen viewer,
                // so both always show the same image.
                imageView.setOnClickListener(v -> {
                    // Each tap builds a new viewer for the single tapped image, with indicator,
                    // placeholder and save button hidden, destroyed again on dismiss.
                    CustomImageViewerPopup popup = new CustomImageViewerPopup(getContext());
                    popup.setSingleSrcView(imageView, ImageUrlHelper.buildImageUrl(commentImgs.getUrl()));
                    popup.setXPopupImageLoader(new SmartGlideImageLoader());
                    popup.isShowIndicator(false)
                            .isShowPlaceholder(false)
                            .isShowSaveButton(false);
                    new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                            .asCustom(popup)
                            .show();
                });
            }
        });
    }
}
