/*
 * Binds the identity screen's three choice views to a SelectIdentityActivity and sends their
 * clicks to its onClick(View). The constructor finds each required view under the root, casts it
 * to TextView, stores it on the activity and in a private field, and adds a debouncing listener.
 * unbind() nulls the activity's fields and removes each listener. A second unbind() call throws
 * because target is already null.
 */
package com.belletia.doufang.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belletia.doufang.R;

public class SelectIdentityActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind(), which lets a repeated unbind be detected.
     */
    private SelectIdentityActivity target;

    private View txtSelfView;
    private View txtMarketView;
    private View txtAdminView;

    public SelectIdentityActivity_ViewBinding(SelectIdentityActivity target) {
        // Searches from the window's decor view, so all three ids must be present in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public SelectIdentityActivity_ViewBinding(final SelectIdentityActivity target, final View source) {
        this.target = target;
        View view;

        // Throws if the id is missing or is not a TextView; the quoted text names the field in
        // that error.
        view = Utils.findRequiredView(source, R.id.txt_self, "field 'txtSelf' and method 'onClick'");
        target.txtSelf = Utils.castView(view, R.id.txt_self, "field 'txtSelf'", TextView.class);
        txtSelfView = view;
        // Debouncing ignores rapid repeat taps, so one tap sets the identity and starts
        // MainActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_market, "field 'txtMarket' and method 'onClick'");
        target.txtMarket = Utils.castView(view, R.id.txt_market, "field 'txtMarket'", TextView.class);
        txtMarketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.txt_admin, "field 'txtAdmin' and method 'onClick'");
        target.txtAdmin = Utils.castView(view, R.id.txt_admin, "field 'txtAdmin'", TextView.class);
        txtAdminView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectIdentityActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtSelf = null;
        target.txtMarket = null;
        target.txtAdmin = null;

        // Detaching listeners releases the anonymous classes that capture the activity.
        txtSelfView.setOnClickListener(null);
        txtSelfView = null;
        txtMarketView.setOnClickListener(null);
        txtMarketView = null;
        txtAdminView.setOnClickListener(null);
        txtAdminView = null;
    }
}
