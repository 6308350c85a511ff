/*
 * Connects EditUserInfoActivity to its layout. Six views are looked up into the activity's fields,
 * and ten clickable views are wired to its onClick, each through a DebouncingOnClickListener.
 * Every clickable view is also kept in its own field so that unbind can detach its listener. A
 * missing id or a wrong view type makes the lookup throw, so the layout must hold every id used
 * here.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.CircleImageView;
import com.belletia.doufang.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private EditUserInfoActivity target;

  private View layoutAgeView;

  private View layoutNickNameView;

  private View layoutAddressView;

  private View layoutPhoneView;

  private View layoutWechatView;

  private View txtFeedBackView;

  private View txtCancelView;

  private View btExitView;

  private View txtUserPrivacyView;

  private View txtUserPrivacy1View;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-view fields keep each reference past the
    // constructor.
    View view;
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'txtNickName'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtWechat = Utils.findRequiredViewAsType(source, R.id.txt_wechat, "field 'txtWechat'", TextView.class);
    // Each clickable view passes itself to target.onClick, which tells them apart by id. The
    // debouncing listener drops a tap that follows another too quickly, so a double tap does not
    // open a screen twice.
    view = Utils.findRequiredView(source, R.id.layout_age, "method 'onClick'");
    layoutAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nick_name, "method 'onClick'");
    layoutNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "method 'onClick'");
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClick'");
    layoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    layoutWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_feed_back, "method 'onClick'");
    txtFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
    txtCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_exit, "method 'onClick'");
    btExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_user_privacy, "method 'onClick'");
    txtUserPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the ten clickable views. Any id added to the activity's @OnClick list needs a
    // matching block here and a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.txt_user_privacy1, "method 'onClick'");
    txtUserPrivacy1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a repeated call see null and throw.
    EditUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its bound views.
    target.ivUserHead = null;
    target.txtNickName = null;
    target.txtAge = null;
    target.txtAddress = null;
    target.txtPhone = null;
    target.txtWechat = null;

    // Listeners are removed before the view references are dropped, since each listener refers to
    // the target activity and would keep it reachable from the views.
    layoutAgeView.setOnClickListener(null);
    layoutAgeView = null;
    layoutNickNameView.setOnClickListener(null);
    layoutNickNameView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutWechatView.setOnClickListener(null);
    layoutWechatView = null;
    txtFeedBackView.setOnClickListener(null);
    txtFeedBackView = null;
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    btExitView.setOnClickListener(null);
    btExitView = null;
    txtUserPrivacyView.setOnClickListener(null);
    txtUserPrivacyView = null;
    txtUserPrivacy1View.setOnClickListener(null);
    txtUserPrivacy1View = null;
  }
}
