/*
 * Binds six views of FreightEditorActivity's layout to its fields and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup throws if the id is missing or the view has another type, so the layout
 * must contain all six. unbind nulls the fields so the activity no longer holds the views, and it
 * may run once only.
 */
package com.lorvavio.backstage.surface.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class FreightEditorActivity_ViewBinding implements Unbinder {
    private FreightEditorActivity target;

    @UiThread
    public FreightEditorActivity_ViewBinding(FreightEditorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreightEditorActivity_ViewBinding(FreightEditorActivity target, View source) {
        this.target = target;

        // The quoted field name appears only in the exception message when this lookup fails.
        target.llAllPrice = Utils.findRequiredViewAsType(source, R.id.order_editor_allprice_layout, "field 'llAllPrice'", LinearLayout.class);
        target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.ed_allprice, "field 'tvAllPrice'", TextView.class);
        target.llGzfLayout = Utils.findRequiredViewAsType(source, R.id.gzf_layout, "field 'llGzfLayout'", LinearLayout.class);
        target.ragGzh = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'ragGzh'", RadioGroup.class);
        target.llGzfLayout2 = Utils.findRequiredViewAsType(source, R.id.gzf_layout2, "field 'llGzfLayout2'", LinearLayout.class);
        target.edtGzfbl = Utils.findRequiredViewAsType(source, R.id.ed_gzfbl, "field 'edtGzfbl'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreightEditorActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAllPrice = null;
        target.tvAllPrice = null;
        target.llGzfLayout = null;
        target.ragGzh = null;
        target.llGzfLayout2 = null;
        target.edtGzfbl = null;
    }
}
