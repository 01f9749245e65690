/*
 * Wires WithdrawActivity to its layout. The personal and company options and the account-change
 * text are stored in the activity's fields and also forward taps to onClick2. The help view only
 * forwards taps, and the wd_grandgs_layout container is only stored. Clickable views are kept in
 * fields so unbind can detach their listeners and clear the activity's fields.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

@SuppressWarnings("ALL")
public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;
    private View wdGerenView;
    private View wdGongsiView;
    private View xgtxzhView;
    private View moneyHelpView;

    @UiThread
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        // Searches from the decor view, which covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if wd_geren is absent, and castView then fails if
        // the view is not a TextView; both report this description.
        view = Utils.findRequiredView(source, R.id.wd_geren, "field 'wd_geren' and method 'onClick2'");
        target.wd_geren = Utils.castView(view, R.id.wd_geren, "field 'wd_geren'", TextView.class);
        wdGerenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.wd_gongsi, "field 'wd_gongsi' and method 'onClick2'");
        target.wd_gongsi = Utils.castView(view, R.id.wd_gongsi, "field 'wd_gongsi'", TextView.class);
        wdGongsiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        // Stored without a click listener, so unbind only needs to null this field.
        target.wd_grandgs_layout = Utils.findRequiredViewAsType(source, R.id.wd_grandgs_layout, "field 'wd_grandgs_layout'", LinearLayout.class);
        // The layout id wd_xgtxzh feeds the field tvXgtxzh, so renaming either side must keep this
        // pairing.
        view = Utils.findRequiredView(source, R.id.wd_xgtxzh, "field 'tvXgtxzh' and method 'onClick2'");
        target.tvXgtxzh = Utils.castView(view, R.id.wd_xgtxzh, "field 'tvXgtxzh'", TextView.class);
        xgtxzhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        // Not stored on the activity; only the local field keeps it so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.mine_withdraw_money_help, "method 'onClick2'");
        moneyHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wd_geren = null;
        target.wd_gongsi = null;
        target.wd_grandgs_layout = null;
        target.tvXgtxzh = null;

        // Each listener is removed before its reference is dropped, so no view can call onClick2
        // on the released activity.
        wdGerenView.setOnClickListener(null);
        wdGerenView = null;
        wdGongsiView.setOnClickListener(null);
        wdGongsiView = null;
        xgtxzhView.setOnClickListener(null);
        xgtxzhView = null;
        moneyHelpView.setOnClickListener(null);
        moneyHelpView = null;
    }
}
