/*
 * Binds the register screen's views to the fields of a RegisterActivity and sends clicks on five
 * of them to its single onClick(View). The constructor looks up each view under a root view,
 * stores it on the activity, and for clickable views keeps a private reference and attaches a
 * listener that calls target.onClick. unbind() reverses this: it nulls the activity's fields, then
 * detaches each stored listener. It may run only once per binding, because the second call finds
 * target already null and throws.
 */
package com.belletia.doufang.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.CheckImageView;
import com.aries.library.common.widget.ClearEditText;
import com.aries.library.common.widget.CountDownTextView;
import com.belletia.doufang.R;

public class RegisterActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared first in unbind(), so a null value marks the binding as
     * already released.
     */
    private RegisterActivity target;

    /**
     * Only views that got a click listener are kept here, so unbind() can remove those listeners
     * later.
     */
    private View ivBackView;
    private View txtRegisterView;
    private View txtGetCodeView;
    private View ivShowView;
    private View btConfirmView;

    /**
     * Uses the window's decor view as the search root, so every id must be inside the activity's
     * content.
     */
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws if an id is absent, and the description string names the field in
     * that error; castView throws if the view has a different type.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;
        View view;

        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debouncing drops rapid repeated clicks, so one tap reaches onClick once; all five
        // listeners share the handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_register, "field 'txtRegister' and method 'onClick'");
        target.txtRegister = Utils.castView(view, R.id.txt_register, "field 'txtRegister'", TextView.class);
        txtRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These views take no click handler, so they are looked up and cast in one call and not
        // kept here.
        target.txtAreaCode = Utils.findRequiredViewAsType(source, R.id.txt_area_code, "field 'txtAreaCode'", TextView.class);
        target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
        target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", CountDownTextView.class);
        txtGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onClick'");
        target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", CheckImageView.class);
        ivShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        btConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Takes a local copy before clearing the field, so the remaining lines can still reach the
        // activity.
        RegisterActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.txtRegister = null;
        target.txtAreaCode = null;
        target.edtPhone = null;
        target.txtGetCode = null;
        target.edtCode = null;
        target.edtPassword = null;
        target.ivShow = null;
        target.btConfirm = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        txtRegisterView.setOnClickListener(null);
        txtRegisterView = null;
        txtGetCodeView.setOnClickListener(null);
        txtGetCodeView = null;
        ivShowView.setOnClickListener(null);
        ivShowView = null;
        btConfirmView.setOnClickListener(null);
        btConfirmView = null;
    }
}
