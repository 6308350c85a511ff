/*
 * A bottom popup with two publishing choices that reports the one the user picks through
 * ICallBack. onCreate calls initView, which wires the close icon and the two option layouts.
 * Tapping a layout sends its ClickItemType to the callback and then dismisses, and the close icon
 * only dismisses.
 */
package com.belletia.doufang.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.belletia.doufang.R;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.enums.ClickItemType;

public class SelectPublishPop extends BottomPopupView {

    private ImageView mIvClose;
    private TextView txtRecord, txtTakeImage;

    /**
     * The clicks are handled on these layouts. txtRecord and txtTakeImage are looked up but get no
     * listeners.
     */
    private LinearLayout layoutRecord, layoutTakeImage;

    private ICallBack callBack;

    public SelectPublishPop(@NonNull Context context, ICallBack callBack) {
        super(context);
        this.callBack = callBack;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_choose;
    }

    private void initView() {
        mIvClose = findViewById(R.id.iv_close);
        txtRecord = findViewById(R.id.tv_record_img);
        layoutRecord = findViewById(R.id.layout_record);
        layoutTakeImage = findViewById(R.id.layout_take_image);
        txtTakeImage = findViewById(R.id.tv_take_image);

        mIvClose.setOnClickListener(v -> dismiss());
        layoutRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The early return happens before dismiss, so with no callback the tap neither
                // reports anything nor closes the popup.
                if (callBack == null) return;
                // The record layout maps to 拍摄.
                callBack.clickItem(ClickItemType.拍摄);
                dismiss();

            }
        });
        layoutTakeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack == null) return;
                // The take-image layout maps to 选择视频, not to an image type.
                callBack.clickItem(ClickItemType.选择视频);
                dismiss();

            }
        });
    }


}
