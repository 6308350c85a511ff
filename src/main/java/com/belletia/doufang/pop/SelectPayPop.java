/*
 * A bottom popup that offers two payment choices and reports the one the user taps. onCreate calls
 * initView, which finds the close icon and the two option texts and wires them. Tapping an option
 * sends the matching ClickItemType to the callback and dismisses the popup, while the close icon
 * only dismisses.
 */
package com.belletia.doufang.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.belletia.doufang.R;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.enums.ClickItemType;

public class SelectPayPop extends BottomPopupView {

    private ImageView mIvClose;
    /**
     * May be null. In that case the payment options do nothing and the popup stays open.
     */
    private ICallBack callBack;
    private TextView txtWechat, txtAliPay;

    public SelectPayPop(@NonNull Context context, ICallBack callBack) {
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
        return R.layout.select_pay_layout;
    }

    private void initView() {
        // The casts and the listener calls below assume select_pay_layout holds all three ids.
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        txtWechat = (TextView) findViewById(R.id.txt_wechat);
        txtAliPay = (TextView) findViewById(R.id.txt_alipay);

        mIvClose.setOnClickListener(v -> dismiss());
        txtWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss sits inside the null check, so a tap with no callback leaves the popup
                // showing.
                if (callBack != null) {
                    callBack.clickItem(ClickItemType.微信支付);
                    dismiss();
                }

            }
        });
        // Same pattern as the WeChat option, but it reports 支付宝支付.
        txtAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickItem(ClickItemType.支付宝支付);
                    dismiss();
                }

            }
        });
    }
}
