/*
 * Connects EditGoodsInfoActivity to the views of its layout and later undoes that connection. The
 * constructor looks up every required view under a root view and stores each one in the activity's
 * field. For sixteen of those views it also installs a click listener that forwards to the
 * activity's single onClick method, and it keeps those views in private fields. unbind must be
 * called exactly once: it clears the activity's fields and detaches the listeners from the kept
 * views, and a second call throws.
 */
package com.belletia.doufang.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belletia.doufang.R;

/**
 * Implements Unbinder so the activity can release all its view references with one call; the
 * instance itself holds only the target and the views that carry listeners.
 */
public class EditGoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private EditGoodsInfoActivity target;

  /**
   * Each of these view fields keeps a clickable view found in the constructor so unbind can remove
   * its listener later; the target's own fields are cleared first and cannot be used for that.
   */
  private View txtSelectRegionView;

  private View txtSelectAddressView;

  private View txtHouseTypeView;

  private View txtUseView;

  private View txtCategoryView;

  private View txtSaleStatusView;

  private View txtHouseStatusView;

  private View txtHouseFeatureView;

  private View txtHouseAspectView;

  private View txtHouseFloorView;

  private View txtHouseFitmentView;

  private View txtMetroView;

  private View txtHouseYearView;

  private View txtHousePropertyView;

  private View txtElevatorView;

  private View txtConfirmView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs, or the required lookups fail.
   */
  public EditGoodsInfoActivity_ViewBinding(EditGoodsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches under source rather than under the activity, so a caller can bind against any root
   * that contains these ids. Views are looked up in a fixed order, and a missing one stops binding
   * at that point.
   */
  public EditGoodsInfoActivity_ViewBinding(final EditGoodsInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent or the view is not of the named class; the
    // quoted text names the field in that error.
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.edtCommunity = Utils.findRequiredViewAsType(source, R.id.edt_community, "field 'edtCommunity'", EditText.class);
    target.edtBuild = Utils.findRequiredViewAsType(source, R.id.edt_build, "field 'edtBuild'", EditText.class);
    target.edtRoomNum = Utils.findRequiredViewAsType(source, R.id.edt_room_num, "field 'edtRoomNum'", EditText.class);
    target.txtRegion = Utils.findRequiredViewAsType(source, R.id.txt_region, "field 'txtRegion'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View. It is then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.txt_select_region, "field 'txtSelectRegion' and method 'onClick'");
    target.txtSelectRegion = Utils.castView(view, R.id.txt_select_region, "field 'txtSelectRegion'", TextView.class);
    // Kept so unbind can clear this listener later.
    txtSelectRegionView = view;
    // The debouncing listener ignores a click that arrives too soon after another one, and
    // otherwise calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same handler, which must tell them apart by the view
        // it receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_address, "field 'txtSelectAddress' and method 'onClick'");
    target.txtSelectAddress = Utils.castView(view, R.id.txt_select_address, "field 'txtSelectAddress'", TextView.class);
    txtSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both price fields are bound as EditText even though their names start with txt; the layout
    // views must really be EditText for the cast to succeed.
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'txtTotalPrice'", EditText.class);
    target.txtUnitPrice = Utils.findRequiredViewAsType(source, R.id.txt_unit_price, "field 'txtUnitPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_house_type, "field 'txtHouseType' and method 'onClick'");
    target.txtHouseType = Utils.castView(view, R.id.txt_house_type, "field 'txtHouseType'", TextView.class);
    txtHouseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The area view is bound as a TextView with no listener, so taps on it trigger nothing from
    // this class.
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_use, "field 'txtUse' and method 'onClick'");
    target.txtUse = Utils.castView(view, R.id.txt_use, "field 'txtUse'", TextView.class);
    txtUseView = view;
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
    view = Utils.findRequiredView(source, R.id.txt_sale_status, "field 'txtSaleStatus' and method 'onClick'");
    target.txtSaleStatus = Utils.castView(view, R.id.txt_sale_status, "field 'txtSaleStatus'", TextView.class);
    txtSaleStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_status, "field 'txtHouseStatus' and method 'onClick'");
    target.txtHouseStatus = Utils.castView(view, R.id.txt_house_status, "field 'txtHouseStatus'", TextView.class);
    txtHouseStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_feature, "field 'txtHouseFeature' and method 'onClick'");
    target.txtHouseFeature = Utils.castView(view, R.id.txt_house_feature, "field 'txtHouseFeature'", TextView.class);
    txtHouseFeatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_aspect, "field 'txtHouseAspect' and method 'onClick'");
    target.txtHouseAspect = Utils.castView(view, R.id.txt_house_aspect, "field 'txtHouseAspect'", TextView.class);
    txtHouseAspectView = view;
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
    view = Utils.findRequiredView(source, R.id.txt_house_fitment, "field 'txtHouseFitment' and method 'onClick'");
    target.txtHouseFitment = Utils.castView(view, R.id.txt_house_fitment, "field 'txtHouseFitment'", TextView.class);
    txtHouseFitmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_metro, "field 'txtMetro' and method 'onClick'");
    target.txtMetro = Utils.castView(view, R.id.txt_metro, "field 'txtMetro'", TextView.class);
    txtMetroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_year, "field 'txtHouseYear' and method 'onClick'");
    target.txtHouseYear = Utils.castView(view, R.id.txt_house_year, "field 'txtHouseYear'", TextView.class);
    txtHouseYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_property, "field 'txtHouseProperty' and method 'onClick'");
    target.txtHouseProperty = Utils.castView(view, R.id.txt_house_property, "field 'txtHouseProperty'", TextView.class);
    txtHousePropertyView = view;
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
    target.edtOtherInfo = Utils.findRequiredViewAsType(source, R.id.edt_other_info, "field 'edtOtherInfo'", EditText.class);
    target.houseImageList = Utils.findRequiredViewAsType(source, R.id.house_image_list, "field 'houseImageList'", RecyclerView.class);
    // The confirm button gets no field in the activity. It is found only to attach the click
    // handler and is kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onClick'");
    txtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings so the activity no longer holds references to the views.
   */
  @Override
  public void unbind() {
    EditGoodsInfoActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else is released, so any later call hits the guard above.
    this.target = null;

    // Nulls every field set in the constructor, including the ones that have listeners; the
    // confirm button has no field to clear.
    target.edtTitle = null;
    target.edtCommunity = null;
    target.edtBuild = null;
    target.edtRoomNum = null;
    target.txtRegion = null;
    target.txtSelectRegion = null;
    target.txtSelectAddress = null;
    target.txtTotalPrice = null;
    target.txtUnitPrice = null;
    target.txtHouseType = null;
    target.txtArea = null;
    target.txtUse = null;
    target.txtCategory = null;
    target.txtSaleStatus = null;
    target.txtHouseStatus = null;
    target.txtHouseFeature = null;
    target.txtHouseAspect = null;
    target.txtHouseFloor = null;
    target.txtHouseFitment = null;
    target.txtMetro = null;
    target.txtHouseYear = null;
    target.txtHouseProperty = null;
    target.txtElevator = null;
    target.edtOtherInfo = null;
    target.houseImageList = null;

    // Listeners are removed through the kept views because the target's fields are already null;
    // each kept view is then dropped as well.
    txtSelectRegionView.setOnClickListener(null);
    txtSelectRegionView = null;
    txtSelectAddressView.setOnClickListener(null);
    txtSelectAddressView = null;
    txtHouseTypeView.setOnClickListener(null);
    txtHouseTypeView = null;
    txtUseView.setOnClickListener(null);
    txtUseView = null;
    txtCategoryView.setOnClickListener(null);
    txtCategoryView = null;
    txtSaleStatusView.setOnClickListener(null);
    txtSaleStatusView = null;
    txtHouseStatusView.setOnClickListener(null);
    txtHouseStatusView = null;
    txtHouseFeatureView.setOnClickListener(null);
    txtHouseFeatureView = null;
    txtHouseAspectView.setOnClickListener(null);
    txtHouseAspectView = null;
    txtHouseFloorView.setOnClickListener(null);
    txtHouseFloorView = null;
    txtHouseFitmentView.setOnClickListener(null);
    txtHouseFitmentView = null;
    txtMetroView.setOnClickListener(null);
    txtMetroView = null;
    txtHouseYearView.setOnClickListener(null);
    txtHouseYearView = null;
    txtHousePropertyView.setOnClickListener(null);
    txtHousePropertyView = null;
    txtElevatorView.setOnClickListener(null);
    txtElevatorView = null;
    txtConfirmView.setOnClickListener(null);
    txtConfirmView = null;
  }
}
