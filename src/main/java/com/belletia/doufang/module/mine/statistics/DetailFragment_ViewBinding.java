/*
 * Binds txtMoney and txtWithdraw from the fragment's view and sends debounced withdraw clicks to
 * DetailFragment.onClick. unbind reverses this once and throws if it is called again.
 */
package com.belletia.doufang.module.mine.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.belletia.doufang.R;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  /**
   * Kept only so that unbind can remove the withdraw button's listener.
   */
  private View txtWithdrawView;

  /**
   * There is no one-argument form here, so the caller must pass the fragment's inflated view as
   * source.
   */
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_withdraw, "field 'txtWithdraw' and method 'onClick'");
    target.txtWithdraw = Utils.castView(view, R.id.txt_withdraw, "field 'txtWithdraw'", RadiusTextView.class);
    txtWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMoney = null;
    target.txtWithdraw = null;

    // Removing the listener drops the only reference this class keeps from the view back to the
    // fragment.
    txtWithdrawView.setOnClickListener(null);
    txtWithdrawView = null;
  }
}
