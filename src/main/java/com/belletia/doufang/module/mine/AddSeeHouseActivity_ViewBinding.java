/*
 * Connects AddSeeHouseActivity's five view fields to the layout and routes clicks on four of them
 * (customer, house, time, confirm) to the activity's single onClick, which switches on the view
 * id. Each listener is a DebouncingOnClickListener, so a quick repeat tap is delivered once.
 * unbind clears every field and detaches the four listeners; calling it a second time throws.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.belletia.doufang.R;

public class AddSeeHouseActivity_ViewBinding implements Unbinder {
  private AddSeeHouseActivity target;

  /**
   * The clickable views are kept in fields only so that unbind can detach their listeners later.
   */
  private View customerView;

  private View houseView;

  private View timeView;

  private View confirmView;

  /**
   * With no explicit root, lookups search the activity window's decor view.
   */
  public AddSeeHouseActivity_ViewBinding(AddSeeHouseActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public AddSeeHouseActivity_ViewBinding(final AddSeeHouseActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method and appears in the exception thrown
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.txt_select_customer, "field 'txtSelectCustomer' and method 'onClick'");
    target.txtSelectCustomer = Utils.castView(view, R.id.txt_select_customer, "field 'txtSelectCustomer'", TextView.class);
    customerView = view;
    // The anonymous listener captures target, which is why unbind must remove it to release the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_house, "field 'txtSelectHouse' and method 'onClick'");
    target.txtSelectHouse = Utils.castView(view, R.id.txt_select_house, "field 'txtSelectHouse'", TextView.class);
    houseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_time, "field 'txtSelectTime' and method 'onClick'");
    target.txtSelectTime = Utils.castView(view, R.id.txt_select_time, "field 'txtSelectTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remark field takes text input only, so it is bound without a click listener.
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm' and method 'onClick'");
    target.txtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'txtConfirm'", RadiusTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddSeeHouseActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the views already set to
    // null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectCustomer = null;
    target.txtSelectHouse = null;
    target.txtSelectTime = null;
    target.edtRemark = null;
    target.txtConfirm = null;

    // Detaching the listeners drops their captured reference to the activity, and the view fields
    // are then cleared.
    customerView.setOnClickListener(null);
    customerView = null;
    houseView.setOnClickListener(null);
    houseView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
