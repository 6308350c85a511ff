/*
 * Connects LoginActivity's eight view fields to the layout and sends clicks from eight views to
 * onViewClicked. Six clickable views are both assigned to a field and given a listener; iv_back
 * and txt_register only get a listener, because the activity declares no field for them. Each
 * clickable view is also kept in a private field so unbind can remove its listener. unbind clears
 * everything once and throws if it is called again.
 */
package com.belletia.doufang.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.CheckImageView;
import com.aries.library.common.widget.HookCheckBox;
import com.belletia.doufang.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View ivShowView;

  private View btLoginView;

  private View txtCodeLoginView;

  private View txtForgetPasswordView;

  private View tvAgreeView;

  private View checkHookView;

  private View ivBackView;

  private View txtRegisterView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the decor view, so setContentView must already have run; a missing id makes
    // the lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; a view that is not an EditText fails
    // with the field name in the exception message.
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEdtPassword'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'mIvShow' and method 'onViewClicked'");
    target.mIvShow = Utils.castView(view, R.id.iv_show, "field 'mIvShow'", CheckImageView.class);
    ivShowView = view;
    // Every listener forwards to the same onViewClicked, which switches on the clicked view's id;
    // the debouncing listener filters out quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onViewClicked'");
    target.mBtLogin = Utils.castView(view, R.id.bt_login, "field 'mBtLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_code_login, "field 'mTxtCodeLogin' and method 'onViewClicked'");
    target.mTxtCodeLogin = Utils.castView(view, R.id.txt_code_login, "field 'mTxtCodeLogin'", TextView.class);
    txtCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forget_password, "field 'mTxtForgetPassword' and method 'onViewClicked'");
    target.mTxtForgetPassword = Utils.castView(view, R.id.txt_forget_password, "field 'mTxtForgetPassword'", TextView.class);
    txtForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onViewClicked'");
    target.mTvAgree = Utils.castView(view, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // check_hook is bound both as the checkBox field that login reads and as a click source.
    view = Utils.findRequiredView(source, R.id.check_hook, "field 'checkBox' and method 'onViewClicked'");
    target.checkBox = Utils.castView(view, R.id.check_hook, "field 'checkBox'", HookCheckBox.class);
    checkHookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description names only the method, because no field receives this view; it just gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_register, "method 'onViewClicked'");
    txtRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails fast, since the private view fields below are already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and then removing the listeners drops the references in both directions
    // between the activity and its views.
    target.mEdtPassword = null;
    target.mEdtPhone = null;
    target.mIvShow = null;
    target.mBtLogin = null;
    target.mTxtCodeLogin = null;
    target.mTxtForgetPassword = null;
    target.mTvAgree = null;
    target.checkBox = null;

    ivShowView.setOnClickListener(null);
    ivShowView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    txtCodeLoginView.setOnClickListener(null);
    txtCodeLoginView = null;
    txtForgetPasswordView.setOnClickListener(null);
    txtForgetPasswordView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    checkHookView.setOnClickListener(null);
    checkHookView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
  }
}
