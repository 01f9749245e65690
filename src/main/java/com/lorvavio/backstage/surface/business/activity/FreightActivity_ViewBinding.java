/*
 * Wires two views in a FreightActivity layout, pigeon_manager_create and common_header_option_tv,
 * to the activity's onClick2 through debounced click listeners. It keeps both views so that unbind
 * can detach their listeners later. The one-argument constructor searches the window's decor view,
 * so it only works after the activity has set its content view.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class FreightActivity_ViewBinding implements Unbinder {
    private FreightActivity target;

    private View view2131297060;
    private View view2131296548;

    @UiThread
    public FreightActivity_ViewBinding(FreightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreightActivity_ViewBinding(final FreightActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing under source. The quoted description is
        // used only in that error message.
        view = Utils.findRequiredView(source, R.id.pigeon_manager_create, "method 'onClick2'");
        view2131297060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_header_option_tv, "method 'onClick2'");
        view2131296548 = view;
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
        // The target is cleared first, so a second unbind call finds it null and throws; each
        // binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing the listeners drops the anonymous classes' references to the target activity.
        view2131297060.setOnClickListener(null);
        view2131297060 = null;
        view2131296548.setOnClickListener(null);
        view2131296548 = null;
    }
}
