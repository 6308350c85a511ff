/*
 * Shows a centered dialog with the user and privacy agreement text, in which two highlighted
 * phrases can be tapped. Tapping either phrase reports the matching ClickItemType to the ICallBack
 * and then dismisses. Agreeing reports ClickItemType.确定 and dismisses. Declining finishes the host
 * activity. The text is built in onCreate by chaining RichTextHelper calls, so the plain and
 * tappable parts appear in the order they are chained.
 */
package com.belletia.doufang.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.CenterPopupView;
import com.belletia.doufang.R;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.richText.RichTextHelper;

/**
 * 描 述：用户协议与隐私协议的弹窗
 *
 */
public class PrivacyPopup extends CenterPopupView {
    /**
     * The host Activity is kept so that declining can finish it.
     */
    private Activity context;
    private ICallBack iCallBack;

    public PrivacyPopup(Context context, ICallBack iCallBack) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity, for example an
        // application context.
        this.context = (Activity) context;
        this.iCallBack = iCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_privacy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView protocolText = findViewById(R.id.protocol);
        RichTextHelper.build(protocolText)
                .setCommonText("请您务必审慎阅读、充分理解“用户协议”各说明条款和事项，包括但不限于：为了向您提供即时定位，内容分享等服务，我们需要收集您的设备信息，操作日志等个人信息。您可以在“设置”中查看、变更、删除您的个人信息并管理您的授权。\n" +
                        "您可以阅读 ")
                .setSpecialText(" 《用户协议》 ", ContextCompat.getColor(getContext(), R.color.color_6762F0), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is optional, but dismissal happens either way, so a link
                        // tap always closes the dialog.
                        if (iCallBack != null) {
                            iCallBack.clickItem(ClickItemType.用户协议);
                        }
                        dismiss();
                    }
                })
                .setCommonText(" 和 ")
                .setSpecialText(" 《隐私协议》 ", ContextCompat.getColor(getContext(), R.color.color_6762F0), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iCallBack != null) {
                            iCallBack.clickItem(ClickItemType.隐私协议);
                        }
                        dismiss();
                    }
                })
                .setCommonText(" 了解详细信息，如果您同意，请点击同意开始接受我们的服务。")
        ;
        findViewById(R.id.i_agree).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iCallBack != null) {
                    iCallBack.clickItem(ClickItemType.确定);
                }
                dismiss();
            }
        });

        // Declining neither calls the callback nor dismisses; finishing the activity is its only
        // effect.
        findViewById(R.id.no_use).setOnClickListener(v -> context.finish());
    }


}
