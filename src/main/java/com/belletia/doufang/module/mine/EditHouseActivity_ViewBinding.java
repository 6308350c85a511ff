/*
 * Connects EditHouseActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each required view by id and casts it to the field's type. For the six
 * clickable views it also keeps a reference and installs a DebouncingOnClickListener that forwards
 * to target.onClick. unbind reverses this: it clears the activity's fields and the saved views'
 * listeners, and it may run only once.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.belletia.doufang.R;

public class EditHouseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its already-unbound check.
   */
  private EditHouseActivity target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener later.
   */
  private View txtHouseTypeView;

  private View txtHouseFitmentView;

  private View txtElevatorView;

  private View txtCategoryView;

  private View ivDeleteView;

  private View txtConfirmView;

  public EditHouseActivity_ViewBinding(EditHouseActivity target) {
    // Searches the activity's whole decor view, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditHouseActivity_ViewBinding(final EditHouseActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing from the layout or the view is not an
    // EditText.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.txtUnitPrice = Utils.findRequiredViewAsType(source, R.id.txt_unit_price, "field 'txtUnitPrice'", EditText.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'txtTotalPrice'", EditText.class);
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", EditText.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = Utils.findRequiredView(source, R.id.txt_house_type, "field 'txtHouseType' and method 'onClick'");
    target.txtHouseType = Utils.castView(view, R.id.txt_house_type, "field 'txtHouseType'", TextView.class);
    txtHouseTypeView = view;
    // The debouncing listener drops a click that follows another one too quickly, so rapid taps
    // cannot open two pickers or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_fitment, "field 'txtHouseFitment' and method 'onClick'");
    target.txtHouseFitment = Utils.castView(view, R.id.txt_house_fitment, "field 'txtHouseFitment'", TextView.class);
    txtHouseFitmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_elevator, "field 'txtElevator' and method 'onClick'");
    target.txtElevator = Utils.castView(view, R.id.txt_elevator, "field 'txtElevator'", TextView.class);
    txtElevatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_category, "field 'txtCategory' and method 'onClick'");
    target.txtCategory = Utils.castView(view, R.id.txt_category, "field 'txtCategory'", TextView.class);
    txtCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views get no listener here; houseImage's click handler is set in initView instead.
    target.edtRoomNum = Utils.findRequiredViewAsType(source, R.id.edt_room_num, "field 'edtRoomNum'", EditText.class);
    target.houseImage = Utils.findRequiredViewAsType(source, R.id.iv_add_image, "field 'houseImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_del, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm' and method 'onClick'");
    target.txtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'txtConfirm'", RadiusTextView.class);
    txtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditHouseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding on to views after unbinding.
    target.edtTitle = null;
    target.txtUnitPrice = null;
    target.txtTotalPrice = null;
    target.txtArea = null;
    target.txtHouseType = null;
    target.txtHouseFitment = null;
    target.txtElevator = null;
    target.txtCategory = null;
    target.edtRoomNum = null;
    target.houseImage = null;
    target.ivDelete = null;
    target.txtConfirm = null;

    // Detaching the listeners drops each view's reference back to the activity.
    txtHouseTypeView.setOnClickListener(null);
    txtHouseTypeView = null;
    txtHouseFitmentView.setOnClickListener(null);
    txtHouseFitmentView = null;
    txtElevatorView.setOnClickListener(null);
    txtElevatorView = null;
    txtCategoryView.setOnClickListener(null);
    txtCategoryView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    txtConfirmView.setOnClickListener(null);
    txtConfirmView = null;
  }
}
