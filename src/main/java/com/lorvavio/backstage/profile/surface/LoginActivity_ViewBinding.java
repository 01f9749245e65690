/*
 * Binds LoginActivity's bo_ischoice check box, bo_agreen text and ischoice_layout to its layout,
 * and routes taps on bo_agreen to onClick2 through a debouncing listener. unbind may run only
 * once; it clears the three fields and detaches that listener.
 */
package com.lorvavio.backstage.profile.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View bo_agreenView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.bo_ischoice = Utils.findRequiredViewAsType(source, R.id.bo_ischoice, "field 'bo_ischoice'", CheckBox.class);
        // Only bo_agreen has a click handler, so it alone is kept in bo_agreenView for unbind.
        View view = Utils.findRequiredView(source, R.id.bo_agreen, "field 'bo_agreen' and method 'onClick2'");
        target.bo_agreen = Utils.castView(view, R.id.bo_agreen, "field 'bo_agreen'", TextView.class);
        bo_agreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick2(view);
            }
        });
        // Throws if ischoice_layout is missing or is not a LinearLayout.
        target.ischoice_layout = Utils.findRequiredViewAsType(source, R.id.ischoice_layout, "field 'ischoice_layout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        this.target = null;

        target.bo_ischoice = null;
        target.bo_agreen = null;
        target.ischoice_layout = null;

        // Removing the listener after the fields are cleared drops the anonymous listener's
        // reference to the activity.
        bo_agreenView.setOnClickListener(null);
        bo_agreenView = null;
    }
}
