/*
 * Connects AddChildrenCommentActivity's annotated fields and click handler to views in its layout.
 * The constructor looks up the editor, the counter and the submit view. It assigns the first two
 * to the activity and routes submit clicks to addGoodsComment. unbind undoes all of this and may
 * be called only once.
 */
package com.belletia.doufang.module.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belletia.doufang.R;

public class AddChildrenCommentActivity_ViewBinding implements Unbinder {
  private AddChildrenCommentActivity target;

  private View txtSubmit;

  @UiThread
  public AddChildrenCommentActivity_ViewBinding(AddChildrenCommentActivity target) {
    // Uses the whole window as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildrenCommentActivity_ViewBinding(final AddChildrenCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing or the view has a different type, and names the field in the
    // message.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.id_editor_detail, "field 'edtContent'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_submit, "method 'addGoodsComment'");
    txtSubmit = view;
    // Taps in quick succession are collapsed into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGoodsComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddChildrenCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.edtContent = null;
    target.tvCount = null;

    txtSubmit.setOnClickListener(null);
    txtSubmit = null;
  }
}
