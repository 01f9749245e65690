/*
 * Connects CreateGyActivity's agreement checkbox field and its agreement link view, routing link
 * taps through a debouncing listener to onClick2, and releases both in unbind.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class CreateGyActivity_ViewBinding implements Unbinder {
    private CreateGyActivity target;

    /**
     * Kept so that unbind can remove the click listener from the link view.
     */
    private View view2131296561;

    @UiThread
    public CreateGyActivity_ViewBinding(CreateGyActivity target) {
        // Uses the window's decor view as the source, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateGyActivity_ViewBinding(final CreateGyActivity target, View source) {
        this.target = target;

        View view;
        target.bo_ischoice = Utils.findRequiredViewAsType(source, R.id.bo_ischoice, "field 'bo_ischoice'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.bo_agreen, "method 'onClick2'");
        view2131296561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick2(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateGyActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bo_ischoice = null;

        // Removing the listener stops it from calling into the target after unbinding.
        view2131296561.setOnClickListener(null);
        view2131296561 = null;

    }
}
