/*
 * Binds the single row of EditUserPhoneActivity both as its mLayoutMessage field and as the
 * trigger for its onClick. One lookup serves both roles. unbind reverses this once and throws if
 * called again.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belletia.doufang.R;

public class EditUserPhoneActivity_ViewBinding implements Unbinder {
  private EditUserPhoneActivity target;

  private View layoutGetMessageView;

  public EditUserPhoneActivity_ViewBinding(EditUserPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditUserPhoneActivity_ViewBinding(final EditUserPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws when the id is missing, and castView then throws unless the view
    // is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_get_message, "field 'mLayoutMessage' and method 'onClick'");
    target.mLayoutMessage = Utils.castView(view, R.id.layout_get_message, "field 'mLayoutMessage'", RelativeLayout.class);
    layoutGetMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutMessage = null;

    // The listener refers to the activity, so it is detached before the view reference is
    // released.
    layoutGetMessageView.setOnClickListener(null);
    layoutGetMessageView = null;
  }
}
