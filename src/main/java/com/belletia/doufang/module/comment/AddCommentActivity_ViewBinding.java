/*
 * Connects AddCommentActivity's four annotated view fields to its layout: the comment editor, the
 * image grid, the rating bar and the anonymity checkbox. No click handlers are bound here, because
 * the activity wires submission in its title bar code.
 */
package com.belletia.doufang.module.comment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aries.library.common.widget.RatingBarView;
import com.belletia.doufang.R;

public class AddCommentActivity_ViewBinding implements Unbinder {
  private AddCommentActivity target;

  @UiThread
  public AddCommentActivity_ViewBinding(AddCommentActivity target) {
    // Searches the window's decor view, so binding needs the content layout to be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCommentActivity_ViewBinding(AddCommentActivity target, View source) {
    this.target = target;

    // Each lookup throws when the ID is absent or the view belongs to a different class.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'commentImage'", RecyclerView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBarView.class);
    target.rbAnonymity = Utils.findRequiredViewAsType(source, R.id.rb_anonymity, "field 'rbAnonymity'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommentActivity target = this.target;
    // A second unbind throws because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.commentImage = null;
    target.ratingBar = null;
    target.rbAnonymity = null;
  }
}
