/*
 * Attaches one debounced click listener, on llBottomTabTab3, that calls the activity's im(). No
 * view is stored on the activity, so this binding keeps only the target and that one view.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ShelterNavigationActivity_ViewBinding implements Unbinder {
    private ShelterNavigationActivity target;

    private View view2131296374;

    @UiThread
    public ShelterNavigationActivity_ViewBinding(ShelterNavigationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShelterNavigationActivity_ViewBinding(final ShelterNavigationActivity target, View source) {
        this.target = target;

        View view;
        // The view must exist in the layout or findRequiredView throws; its description names only
        // the method because no field is bound.
        view = Utils.findRequiredView(source, R.id.llBottomTabTab3, "method 'im'");
        view2131296374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.im();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target field is tested and cleared directly, with no local copy, because there are
        // no activity fields to reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131296374.setOnClickListener(null);
        view2131296374 = null;
    }
}
