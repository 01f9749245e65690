/*
 * Connects the activity's search field and search button for ButterKnife. The field is assigned,
 * and the button's clicks call the activity's search method. When only the activity is given,
 * views are looked up in its window's decor view. unbind clears the field and the click listener
 * and may run only once.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ZTDiscountSelectProductActivity_ViewBinding implements Unbinder {
    private ZTDiscountSelectProductActivity target;

    private View commonHeaderOptionTv;

    @UiThread
    public ZTDiscountSelectProductActivity_ViewBinding(ZTDiscountSelectProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZTDiscountSelectProductActivity_ViewBinding(ZTDiscountSelectProductActivity target, View source) {
        this.target = target;

        // Both lookups are required, so the binding fails at once if the layout lacks either view.
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.common_header_editor_et, "field 'edtSearch'", EditText.class);
        commonHeaderOptionTv = Utils.findRequiredView(source, R.id.common_header_option_tv, "method 'search'");
        // The debouncing listener drops rapid repeat taps, so one burst triggers one search.
        commonHeaderOptionTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ZTDiscountSelectProductActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edtSearch = null;

        commonHeaderOptionTv.setOnClickListener(null);
        commonHeaderOptionTv = null;
    }
}
