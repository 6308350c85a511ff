/*
 * Connects MessageFragment's tab strip and pager fields to views in the inflated layout, and
 * releases them in unbind. A missing view or a view of the wrong type makes the lookup throw,
 * naming the field in the message. A second unbind throws instead of silently doing nothing.
 */
package com.belletia.doufang.module.message;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.ui.view.tab.SlidingTabLayout;
import com.belletia.doufang.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so any later unbind hits the
    // guard above.
    this.target = null;

    target.tabLayout = null;
    target.vpContent = null;
  }
}
