/*
 * Links the search layout and keyword box of PropertyListActivity to their views and clears them
 * again. A lookup fails at once if either id is missing from the layout. unbind may run only once;
 * a second call throws.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belletia.doufang.R;

public class PropertyListActivity_ViewBinding implements Unbinder {
  private PropertyListActivity target;

  public PropertyListActivity_ViewBinding(PropertyListActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyListActivity_ViewBinding(PropertyListActivity target, View source) {
    this.target = target;

    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", RelativeLayout.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    PropertyListActivity target = this.target;
    // The target is cleared before the fields are nulled, so any later unbind fails instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSearch = null;
    target.mEdtSearch = null;
  }
}
