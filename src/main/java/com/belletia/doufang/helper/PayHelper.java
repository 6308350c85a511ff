package com.belletia.doufang.helper;

import android.app.Activity;

import com.aries.library.common.util.ToastUtil;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.enums.ClickItemType;

import pay.PaySdk;

/**
 * Hands an order to the payment SDK and reports ClickItemType.支付成功 only when it is paid;
 * otherwise tells the user the payment did not go through.
 */
public class PayHelper {
    private final Activity mActivity;
    private final ICallBack mCallBack;

    public PayHelper(Activity activity, ICallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public void aliPay(String order) {
        pay("alipay", order);
    }

    public void WeChatPay() {
        pay("wechat", null);
    }

    private void pay(String channel, String order) {
        PaySdk.pay(mActivity, channel, order, paid -> {
            if (paid) {
                mCallBack.clickItem(ClickItemType.支付成功);
            } else {
                ToastUtil.show("支付未成功");
            }
        });
    }
}
