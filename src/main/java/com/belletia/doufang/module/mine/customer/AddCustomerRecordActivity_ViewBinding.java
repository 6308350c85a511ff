/*
 * Binds AddCustomerRecordActivity's four annotated fields to its layout views and sends clicks on
 * the time and type fields to its onClick, which tells them apart by view ID. unbind reverses both
 * steps. The one-argument constructor searches the activity window's decor view.
 */
package com.belletia.doufang.module.mine.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belletia.doufang.R;

public class AddCustomerRecordActivity_ViewBinding implements Unbinder {
  private AddCustomerRecordActivity target;

  private View txtSelectTimeView;

  private View txtSelectTypeView;

  public AddCustomerRecordActivity_ViewBinding(AddCustomerRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCustomerRecordActivity_ViewBinding(final AddCustomerRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent, and castView throws if its type differs; the
    // message names the field and method.
    view = Utils.findRequiredView(source, R.id.txt_select_time, "field 'txtSelectTime' and method 'onClick'");
    target.txtSelectTime = Utils.castView(view, R.id.txt_select_time, "field 'txtSelectTime'", TextView.class);
    // Kept so that unbind can detach this view's click listener.
    txtSelectTimeView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one onClick call
    // comes from a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_type, "field 'txtSelectType' and method 'onClick'");
    target.txtSelectType = Utils.castView(view, R.id.txt_select_type, "field 'txtSelectType'", TextView.class);
    txtSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields with no click handler are bound by lookup only.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'commentImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddCustomerRecordActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectTime = null;
    target.txtSelectType = null;
    target.edtContent = null;
    target.commentImage = null;

    // The listeners hold the target, so they are cleared along with the stored views.
    txtSelectTimeView.setOnClickListener(null);
    txtSelectTimeView = null;
    txtSelectTypeView.setOnClickListener(null);
    txtSelectTypeView = null;
  }
}
