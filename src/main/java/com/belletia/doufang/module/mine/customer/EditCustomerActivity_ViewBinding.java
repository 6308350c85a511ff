/*
 * Puts the views of an EditCustomerActivity into its fields and sends clicks on nine of them to
 * the activity's single onClick method, then undoes all of it in unbind. The constructor looks up
 * each id under a root view, and Utils fails at once if an id is missing or has the wrong type.
 * Each clickable view is also kept in a field named after it, only so that unbind can remove its
 * listener. Binding must happen before unbind. Calling unbind a second time throws, because the
 * first call clears target.
 */
package com.belletia.doufang.module.mine.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.CircleImageView;
import com.belletia.doufang.R;

public class EditCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private EditCustomerActivity target;

  /**
   * Holds the view found under txt_classify so that unbind can clear its click listener after the
   * activity's txtClassify field is set to null. The other view fields below do the same for their
   * own ids.
   */
  private View txtClassifyView;

  private View txtHouseFitmentView;

  private View txtHouseCategoryView;

  private View txtHouseTypeView;

  private View txtHouseFloorView;

  private View txtElevatorView;

  private View txtOrientationView;

  private View txtAreaView;

  private View edtRentView;

  /**
   * Binds against the activity's window decor view, so every id must already be present in the
   * activity's current content, or the required lookups throw.
   */
  public EditCustomerActivity_ViewBinding(EditCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener captures it and forwards to
   * target.onClick. That listener keeps the activity reachable until unbind replaces it with null.
   */
  public EditCustomerActivity_ViewBinding(final EditCustomerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if edt_name is absent or is not an EditText. The quoted text
    // is only used to name the field in that error.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    // txt_select_type is bound as an EditText, so the view in the layout must be one, or binding
    // fails here.
    target.txtSelectType = Utils.findRequiredViewAsType(source, R.id.txt_select_type, "field 'txtSelectType'", EditText.class);
    // Clickable views are first looked up without a type, so that one reference can both be cast
    // into the field and receive the listener. The cast throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.txt_classify, "field 'txtClassify' and method 'onClick'");
    target.txtClassify = Utils.castView(view, R.id.txt_classify, "field 'txtClassify'", TextView.class);
    txtClassifyView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. Every clickable view shares the
    // same target.onClick, so that method must tell the views apart by their id.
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
    view = Utils.findRequiredView(source, R.id.txt_house_category, "field 'txtHouseCategory' and method 'onClick'");
    target.txtHouseCategory = Utils.castView(view, R.id.txt_house_category, "field 'txtHouseCategory'", TextView.class);
    txtHouseCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_type, "field 'txtHouseType' and method 'onClick'");
    target.txtHouseType = Utils.castView(view, R.id.txt_house_type, "field 'txtHouseType'", TextView.class);
    txtHouseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_floor, "field 'txtHouseFloor' and method 'onClick'");
    target.txtHouseFloor = Utils.castView(view, R.id.txt_house_floor, "field 'txtHouseFloor'", TextView.class);
    txtHouseFloorView = view;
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
    view = Utils.findRequiredView(source, R.id.txt_orientation, "field 'txtOrientation' and method 'onClick'");
    target.txtOrientation = Utils.castView(view, R.id.txt_orientation, "field 'txtOrientation'", TextView.class);
    txtOrientationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is txtArea while the id is txt_house_acreage. The error text names the field, so a
    // missing view is reported as 'txtArea'.
    view = Utils.findRequiredView(source, R.id.txt_house_acreage, "field 'txtArea' and method 'onClick'");
    target.txtArea = Utils.castView(view, R.id.txt_house_acreage, "field 'txtArea'", TextView.class);
    txtAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtDistrict = Utils.findRequiredViewAsType(source, R.id.edt_district, "field 'edtDistrict'", EditText.class);
    target.edtAreaName = Utils.findRequiredViewAsType(source, R.id.edt_area_name, "field 'edtAreaName'", EditText.class);
    // Unlike the other edt_ ids, edt_rent is cast only to TextView and gets a click listener. The
    // other edt_ ids are plain EditText bindings without one.
    view = Utils.findRequiredView(source, R.id.edt_rent, "field 'edtRent' and method 'onClick'");
    target.edtRent = Utils.castView(view, R.id.edt_rent, "field 'edtRent'", TextView.class);
    edtRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last four views get no listener from this class, so nothing here stores them for
    // unbind.
    target.edtRequirement = Utils.findRequiredViewAsType(source, R.id.edt_requirement, "field 'edtRequirement'", EditText.class);
    target.edtDetail = Utils.findRequiredViewAsType(source, R.id.edt_detail, "field 'edtDetail'", EditText.class);
    target.txtConfirm = Utils.findRequiredViewAsType(source, R.id.txt_confirm, "field 'txtConfirm'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing this.target first makes a second unbind throw instead
    // of touching an already released activity.
    EditCustomerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null lets the activity drop its view references. Code in the activity
    // that runs after unbind will find null in these fields.
    target.edtName = null;
    target.edtPhone = null;
    target.txtSelectType = null;
    target.txtClassify = null;
    target.txtHouseFitment = null;
    target.txtHouseCategory = null;
    target.txtHouseType = null;
    target.txtHouseFloor = null;
    target.txtElevator = null;
    target.txtOrientation = null;
    target.txtArea = null;
    target.edtDistrict = null;
    target.edtAreaName = null;
    target.edtRent = null;
    target.edtRequirement = null;
    target.edtDetail = null;
    target.txtConfirm = null;
    target.ivUserHead = null;

    // Each stored view loses its listener, so the anonymous listener, and through it the activity,
    // is no longer referenced from the view tree.
    txtClassifyView.setOnClickListener(null);
    txtClassifyView = null;
    txtHouseFitmentView.setOnClickListener(null);
    txtHouseFitmentView = null;
    txtHouseCategoryView.setOnClickListener(null);
    txtHouseCategoryView = null;
    txtHouseTypeView.setOnClickListener(null);
    txtHouseTypeView = null;
    txtHouseFloorView.setOnClickListener(null);
    txtHouseFloorView = null;
    txtElevatorView.setOnClickListener(null);
    txtElevatorView = null;
    txtOrientationView.setOnClickListener(null);
    txtOrientationView = null;
    txtAreaView.setOnClickListener(null);
    txtAreaView = null;
    edtRentView.setOnClickListener(null);
    edtRentView = null;
  }
}
