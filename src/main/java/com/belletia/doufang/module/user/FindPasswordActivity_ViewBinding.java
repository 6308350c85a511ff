/*
 * Binds the password-recovery screen's views to FindPasswordActivity's fields and routes clicks
 * from four of them to its onClick, in Butter Knife's generated-binding style. The constructor
 * looks up each view by resource id under a root view and casts it to the field's type. For each
 * clickable view it also keeps the view in a private field so unbind can detach the listener
 * later. unbind may run only once; after it, neither the activity nor this object holds any view.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  /**
   * Kept only so unbind can remove the click listener; the other private View fields below serve
   * the same purpose for their views.
   */
  private View ivBackView;

  private View txtGetCodeView;

  private View ivShowView;

  private View btConfirmView;

  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is not
    // in the hierarchy; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick, which
    // must tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txtAreaCode = Utils.findRequiredViewAsType(source, R.id.txt_area_code, "field 'txtAreaCode'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", CountDownTextView.class);
    txtGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onClick'");
    target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", CheckImageView.class);
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the listeners breaks the references in both directions
    // between the activity and its views.
    target.ivBack = null;
    target.txtAreaCode = null;
    target.edtPhone = null;
    target.txtGetCode = null;
    target.edtCode = null;
    target.edtPassword = null;
    target.ivShow = null;
    target.btConfirm = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    ivShowView.setOnClickListener(null);
    ivShowView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
