/*
 * Connects a HomeFragment's tvDfk field to the gyhome_ddnum1 TextView and sends clicks on
 * gyhome_ddlayout1 to the fragment's onClick2. unbind undoes both once and throws if it is called
 * again.
 */
package com.lorvavio.backstage.surface.bdgd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    private View view2131297590;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.tvDfk = Utils.findRequiredViewAsType(source, R.id.gyhome_ddnum1, "field 'tvDfk'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gyhome_ddlayout1, "method 'onClick2'");
        view2131297590 = view;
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
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDfk = null;

        // The listener captures target, so it is removed before the view reference is dropped.
        view2131297590.setOnClickListener(null);
        view2131297590 = null;
    }
}
