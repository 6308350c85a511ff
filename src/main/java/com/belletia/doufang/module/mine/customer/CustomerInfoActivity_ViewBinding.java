/*
 * Connects CustomerInfoActivity's annotated fields and onClick handler to the views in its layout,
 * and later releases them. The one-argument constructor uses the window's decor view as the root.
 * Every lookup is required, so a missing id fails at bind time with a message naming the field or
 * method. Three clickable views route to target.onClick through debouncing listeners. unbind nulls
 * the fields and detaches the listeners, and it may run only once.
 */
package com.belletia.doufang.module.mine.customer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.CircleImageView;
import com.aries.ui.view.radius.RadiusTextView;
import com.belletia.doufang.R;

public class CustomerInfoActivity_ViewBinding implements Unbinder {
  private CustomerInfoActivity target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View txtCopyView;

  private View txtTelPhoneView;

  private View txtAddRecordView;

  public CustomerInfoActivity_ViewBinding(CustomerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerInfoActivity_ViewBinding(final CustomerInfoActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtCustomerStatus = Utils.findRequiredViewAsType(source, R.id.txt_customer_status, "field 'txtCustomerStatus'", TextView.class);
    target.txtClassify = Utils.findRequiredViewAsType(source, R.id.txt_classify, "field 'txtClassify'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // A single lookup serves both the field and the click listener, so the view is cast to its
    // field type after it is found.
    view = Utils.findRequiredView(source, R.id.txt_copy, "field 'txtCopy' and method 'onClick'");
    target.txtCopy = Utils.castView(view, R.id.txt_copy, "field 'txtCopy'", RadiusTextView.class);
    txtCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_tel_phone, "field 'txtTelPhone' and method 'onClick'");
    target.txtTelPhone = Utils.castView(view, R.id.txt_tel_phone, "field 'txtTelPhone'", RadiusTextView.class);
    txtTelPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_add_record has a click method but no field, so this reference is the only place it is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.txt_add_record, "method 'onClick'");
    txtAddRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerInfoActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.txtUserName = null;
    target.txtPhone = null;
    target.txtCustomerStatus = null;
    target.txtClassify = null;
    target.recyclerView = null;
    target.txtCopy = null;
    target.txtTelPhone = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    txtCopyView.setOnClickListener(null);
    txtCopyView = null;
    txtTelPhoneView.setOnClickListener(null);
    txtTelPhoneView = null;
    txtAddRecordView.setOnClickListener(null);
    txtAddRecordView = null;
  }
}
