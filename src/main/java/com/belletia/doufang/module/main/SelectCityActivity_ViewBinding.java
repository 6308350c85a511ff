/*
 * Binds the two @BindView fields of SelectCityActivity by looking each one up by id in a root view
 * and casting it to the field's type. unbind clears them again.
 */
package com.belletia.doufang.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.library.common.widget.WaveSideBar;
import com.belletia.doufang.R;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // The one-argument form uses the window's decor view as the root, so the content view must
    // already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type. The description
    // string names the field in that error.
    target.cityList = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'cityList'", RecyclerView.class);
    target.waveSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'waveSideBar'", WaveSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // Binding can be cleared only once. A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityList = null;
    target.waveSideBar = null;
  }
}
