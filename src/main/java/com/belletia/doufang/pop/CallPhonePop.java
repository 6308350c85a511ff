/*
 * Shows a centered confirmation dialog for placing a call. Confirming reports ClickItemType.确认 to
 * the ICallBack and dismisses. Cancelling only dismisses. Views are found in onCreate, and the
 * listeners call findViewById results directly, so the layout must contain both buttons.
 */
package com.belletia.doufang.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.belletia.doufang.R;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.enums.ClickItemType;

public class CallPhonePop extends CenterPopupView {
    private ICallBack callBack;
    private TextView txtHint;
    private TextView txtMessage;
    private TextView txtCancel;
    private TextView txtConfirm;


    public CallPhonePop(Context context, ICallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        txtHint = findViewById(R.id.txt_hint);
        txtMessage = findViewById(R.id.txt_message);
        txtCancel = findViewById(R.id.txt_cancel);
        txtConfirm = findViewById(R.id.txt_confirm);

        // 确定拨打
        txtConfirm.setOnClickListener(v -> {
            // Dismissal happens only inside this check, so a null callback leaves the dialog open
            // when confirm is tapped.
            if (callBack != null){
                callBack.clickItem(ClickItemType.确认);
                dismiss();
            }
        });
        // 取消拨打
        txtCancel.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.call_phone_layout;
    }


}
