/*
 * Wires WithdrawActivity's eight bound view fields to views from its layout and clears them again
 * on unbind. The one-argument constructor looks them up under the window's decor view. Each lookup
 * uses a required-view helper, so a missing id or a wrong view type fails at bind time, and the
 * field name appears in the message.
 */
package com.belletia.doufang.module.mine.statistics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.belletia.doufang.R;

public class WithdrawActivity_ViewBinding implements Unbinder {

    private WithdrawActivity target;

    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each field is looked up on its own from source, so the order of these assignments does not
     * matter.
     */
    public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
        this.target = target;
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.rbAlipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
        target.rbWechatPay = Utils.findRequiredViewAsType(source, R.id.rb_wechat_pay, "field 'rbWechatPay'", RadioButton.class);
        target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
        target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
        target.txtConfirm = Utils.findRequiredViewAsType(source, R.id.txt_confirm, "field 'txtConfirm'", RadiusTextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields means a second unbind finds null and throws instead of
        // running twice.
        WithdrawActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.radioGroup = null;
        target.rbAlipay = null;
        target.rbWechatPay = null;
        target.edtAccount = null;
        target.edtUserName = null;
        target.ivImage = null;
        target.edtMoney = null;
        target.txtConfirm = null;
    }
}
