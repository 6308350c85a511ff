/*
 * Connects a MineFragment to the views under a layout root. Each required view is looked up by id,
 * cast to the type of the matching fragment field and stored on the fragment. Eleven clickable
 * views get a listener that passes the tapped view to the fragment's single onClick method. The
 * constructor does all of this at once, so every listed id must exist under source or construction
 * throws. The clickable views are kept in this binder so that unbind can later detach their
 * listeners, and unbind also clears the fragment's fields. unbind may run only once per binding.
 */
package com.belletia.doufang.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.library.common.widget.labels.LabelsView;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.belletia.doufang.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, and that null is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Clickable views, kept only so unbind can remove their listeners. ivSetView is needed even
   * though the fragment has no field for that view.
   */
  private View ivUserHeadView;
  private View txtMemberView;
  private View txtWechatView;
  private View txtAttentionView;
  private View txtFansView;
  private View txtHouseInfoView;
  private View txtCustomerView;
  private View txtSalesView;
  private View txtLookView;
  private View txtMatchView;
  private View ivSetView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and the description string
    // names the field and method in that error. The view is fetched untyped first because it
    // serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    ivUserHeadView = view;
    // The anonymous listener captures target, so the fragment stays reachable from this view until
    // unbind removes the listener. Every forwarded click lands in the same onClick, which gets the
    // tapped view as its only clue to the source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step. A view of another class
    // under this id makes the cast throw during construction.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_member, "field 'txtMember' and method 'onClick'");
    target.txtMember = Utils.castView(view, R.id.txt_member, "field 'txtMember'", TextView.class);
    txtMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_wechat, "field 'txtWechat' and method 'onClick'");
    target.txtWechat = Utils.castView(view, R.id.txt_wechat, "field 'txtWechat'", TextView.class);
    txtWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These are bound as their library types. A plain view placed under these ids in the layout
    // would fail the cast.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);
    target.txtPrize = Utils.findRequiredViewAsType(source, R.id.txt_prize, "field 'txtPrize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_attention, "field 'txtAttention' and method 'onClick'");
    target.txtAttention = Utils.castView(view, R.id.txt_attention, "field 'txtAttention'", TextView.class);
    txtAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fans, "field 'txtFans' and method 'onClick'");
    target.txtFans = Utils.castView(view, R.id.txt_fans, "field 'txtFans'", TextView.class);
    txtFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_house_info, "field 'txtHouseInfo' and method 'onClick'");
    target.txtHouseInfo = Utils.castView(view, R.id.txt_house_info, "field 'txtHouseInfo'", TextView.class);
    txtHouseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_customer, "field 'txtCustomer' and method 'onClick'");
    target.txtCustomer = Utils.castView(view, R.id.txt_customer, "field 'txtCustomer'", TextView.class);
    txtCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtScore = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txtScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_sales, "field 'txtSales' and method 'onClick'");
    target.txtSales = Utils.castView(view, R.id.txt_sales, "field 'txtSales'", TextView.class);
    txtSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txtTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_look, "field 'txtLook' and method 'onClick'");
    target.txtLook = Utils.castView(view, R.id.txt_look, "field 'txtLook'", TextView.class);
    txtLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_match, "field 'txtMatch' and method 'onClick'");
    target.txtMatch = Utils.castView(view, R.id.txt_match, "field 'txtMatch'", TextView.class);
    txtMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_set is bound for its click only, with no fragment field, so the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onClick'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is cleared. The rest of the method can still reach
    // the fragment, while a repeated unbind finds null and throws.
    MineFragment target = this.target;
    if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    // Dropping the fragment's references to its views means they don't outlive the layout through
    // the fragment object.
    target.ivUserHead = null;
    target.txtUserName = null;
    target.txtAge = null;
    target.txtMember = null;
    target.txtWechat = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.layoutInfo = null;
    target.labels = null;
    target.txtPrize = null;
    target.txtAttention = null;
    target.txtFans = null;
    target.txtHouseInfo = null;
    target.txtCustomer = null;
    target.txtScore = null;
    target.txtSales = null;
    target.txtTel = null;
    target.txtLook = null;
    target.txtMatch = null;

    // Each listener is removed before its holder field is cleared, because the view reference is
    // needed to reach setOnClickListener. Removing the listener also drops the fragment that the
    // anonymous class captured.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    txtMemberView.setOnClickListener(null);
    txtMemberView = null;
    txtWechatView.setOnClickListener(null);
    txtWechatView = null;
    txtAttentionView.setOnClickListener(null);
    txtAttentionView = null;
    txtFansView.setOnClickListener(null);
    txtFansView = null;
    txtHouseInfoView.setOnClickListener(null);
    txtHouseInfoView = null;
    txtCustomerView.setOnClickListener(null);
    txtCustomerView = null;
    txtSalesView.setOnClickListener(null);
    txtSalesView = null;
    txtLookView.setOnClickListener(null);
    txtLookView = null;
    txtMatchView.setOnClickListener(null);
    txtMatchView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
  }
}
