/*
 * Connects VipMemberActivity's annotated fields to views in its layout and sends clicks on the
 * open-member button to onViewClicked. unbind undoes both steps. The one-argument constructor
 * searches the activity window's decor view.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.CircleImageView;
import com.belletia.doufang.R;

public class VipMemberActivity_ViewBinding implements Unbinder {
  private VipMemberActivity target;

  private View txtOpenMemberView;

  public VipMemberActivity_ViewBinding(VipMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipMemberActivity_ViewBinding(final VipMemberActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, and the error message names
    // the field.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_open_member, "field 'txtOpenMember' and method 'onViewClicked'");
    target.txtOpenMember = Utils.castView(view, R.id.txt_open_member, "field 'txtOpenMember'", TextView.class);
    // Kept so that unbind can remove the click listener after clearing the target's fields.
    txtOpenMemberView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before passing one on
    // to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'txtContent'", TextView.class);
  }

  @Override
  public void unbind() {
    VipMemberActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.mRecyclerView = null;
    target.tvUserName = null;
    target.txtOpenMember = null;
    target.txtContent = null;

    // The listener holds the target, so it is removed along with the view reference.
    txtOpenMemberView.setOnClickListener(null);
    txtOpenMemberView = null;
  }
}
