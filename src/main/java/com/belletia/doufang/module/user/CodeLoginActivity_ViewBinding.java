/*
 * Binds CodeLoginActivity's views and clicks for Butter Knife. The constructor looks up each view
 * by id under the source view, assigns it to the matching field, and attaches debouncing click
 * listeners that all forward to onViewClicked. unbind reverses this by clearing the fields and the
 * listeners, and it may be called only once.
 */
package com.belletia.doufang.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.CountDownTextView;
import com.belletia.doufang.R;

public class CodeLoginActivity_ViewBinding implements Unbinder {

    private CodeLoginActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners; the back view has no
     * field on the activity and is held only here.
     */
    private View txtGetCodeView;
    private View btLoginView;
    private View ivBackView;

    public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view
        // has a different type.
        target.mTxtPageTitle = Utils.findRequiredViewAsType(source, R.id.txt_page_title, "field 'mTxtPageTitle'", TextView.class);
        target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        txtGetCodeView = Utils.findRequiredView(source, R.id.txt_get_code, "field 'mTxtGetCode' and method 'onViewClicked'");
        target.mTxtGetCode = Utils.castView(txtGetCodeView, R.id.txt_get_code, "field 'mTxtGetCode'", CountDownTextView.class);
        // Debouncing drops rapid repeat taps, so one quick double tap does not send two code
        // requests.
        txtGetCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btLoginView = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onViewClicked'");
        target.mBtLogin = Utils.castView(btLoginView, R.id.bt_login, "field 'mBtLogin'", Button.class);
        btLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ivBackView  = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CodeLoginActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtPageTitle = null;
        target.mEdtCode = null;
        target.mEdtPhone = null;
        target.mTxtGetCode = null;
        target.mBtLogin = null;

        // Listeners are detached so the views no longer hold references back to the activity.
        txtGetCodeView.setOnClickListener(null);
        txtGetCodeView = null;
        btLoginView.setOnClickListener(null);
        btLoginView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
