/*
 * Butter Knife view binding for MatchHouseListActivity. It looks up the auto-match Button under
 * the given root view, which defaults to the window's decor view, and stores it in mBtMatch.
 * unbind nulls that field and throws if it is called a second time.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belletia.doufang.R;

public class MatchHouseListActivity_ViewBinding implements Unbinder {
  private MatchHouseListActivity target;

  public MatchHouseListActivity_ViewBinding(MatchHouseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchHouseListActivity_ViewBinding(MatchHouseListActivity target, View source) {
    this.target = target;

    // The view is required, so a missing id or a view that is not a Button makes binding fail.
    target.mBtMatch = Utils.findRequiredViewAsType(source, R.id.bt_auto_match, "field 'mBtMatch'", Button.class);
  }

  @Override
  public void unbind() {
    MatchHouseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtMatch = null;
  }
}
