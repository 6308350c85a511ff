/*
 * Connects a SearchActivity to its views: it looks up the back icon, text field, search button and
 * history list under a root view, and routes clicks on the back icon and the search button to
 * onViewClicked. The two clicked views are kept in fields so that unbind can detach their
 * listeners and drop every reference.
 */
package com.belletia.doufang.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belletia.doufang.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivBackClickView;
  private View txtSearchClickView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public SearchActivity_ViewBinding(SearchActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the current
    // one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'mTxtSearch' and method 'onViewClicked'");
    target.mTxtSearch = Utils.castView(view, R.id.txt_search, "field 'mTxtSearch'", TextView.class);
    txtSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind fails here instead of dereferencing the click views it already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mEdtContent = null;
    target.mTxtSearch = null;
    target.mRecyclerView = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    txtSearchClickView.setOnClickListener(null);
    txtSearchClickView = null;
  }
}
