/*
 * Binds a MineHomeActivity to its layout. Ten activity fields are filled by id lookups, and five
 * views send their taps to the activity's onClick. The one-argument constructor searches the whole
 * window, and the two-argument one searches a given root. Either way, a missing id or a view of
 * the wrong class stops construction with an exception. unbind reverses this once, clearing the
 * activity's fields and the listeners this binder keeps.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.labels.LabelsView;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.belletia.doufang.R;

public class MineHomeActivity_ViewBinding implements Unbinder {
  private MineHomeActivity target;

  /**
   * Clickable views, kept so unbind can detach their listeners. ivBackView and txtChatView exist
   * only here, since the activity has no fields for them.
   */
  private View txtWechatView;
  private View txtTelView;
  private View txtAttentionUserView;
  private View ivBackView;
  private View txtChatView;

  public MineHomeActivity_ViewBinding(MineHomeActivity target) {
    // The window's decor view is its top view, so lookups reach everything in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MineHomeActivity_ViewBinding(final MineHomeActivity target, View source) {
    this.target = target;

    View view;
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_wechat, "field 'txtWechat' and method 'onClick'");
    target.txtWechat = Utils.castView(view, R.id.txt_wechat, "field 'txtWechat'", TextView.class);
    txtWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.txt_tel, "field 'txtTel' and method 'onClick'");
    target.txtTel = Utils.castView(view, R.id.txt_tel, "field 'txtTel'", TextView.class);
    txtTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    // The layout id is txt_attention_user but the field is txtAttention. The view must be a
    // CheckedTextView, because the activity sets its checked state.
    view = Utils.findRequiredView(source, R.id.txt_attention_user, "field 'txtAttention' and method 'onClick'");
    target.txtAttention = Utils.castView(view, R.id.txt_attention_user, "field 'txtAttention'", CheckedTextView.class);
    txtAttentionUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and txt_chat get click bindings only, so their descriptions name just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_chat, "method 'onClick'");
    txtChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and then cleared, so a second unbind throws instead of
    // clearing again.
    MineHomeActivity target = this.target;
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.ivUserHead = null;
    target.txtUserName = null;
    target.txtAge = null;
    target.txtWechat = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.labels = null;
    target.txtTel = null;
    target.txtAddress = null;
    target.txtAttention = null;

    // Each listener holds the activity through the captured target. Removing them stops these
    // views from reaching the activity after unbind.
    txtWechatView.setOnClickListener(null);
    txtWechatView = null;
    txtTelView.setOnClickListener(null);
    txtTelView = null;
    txtAttentionUserView.setOnClickListener(null);
    txtAttentionUserView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    txtChatView.setOnClickListener(null);
    txtChatView = null;
  }
}
