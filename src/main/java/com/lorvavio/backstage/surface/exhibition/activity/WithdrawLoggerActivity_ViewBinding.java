/*
 * Binds the empty-state layout of WithdrawLoggerActivity for ButterKnife and clears it again on
 * unbind. The lookup throws if the layout has no view with that id.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class WithdrawLoggerActivity_ViewBinding implements Unbinder {
    private WithdrawLoggerActivity target;

    @UiThread
    public WithdrawLoggerActivity_ViewBinding(WithdrawLoggerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawLoggerActivity_ViewBinding(WithdrawLoggerActivity target, View source) {
        this.target = target;

        target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawLoggerActivity target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_empty = null;
    }
}
