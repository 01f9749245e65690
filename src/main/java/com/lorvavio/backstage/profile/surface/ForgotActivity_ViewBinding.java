/*
 * Connects ForgotActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id under a root view and stores it in the activity's field.
 * For the two header controls it also attaches a debouncing listener that forwards to onClick, and
 * keeps those views here so unbind can detach the listeners. unbind nulls the activity fields and
 * listeners and may be called only once.
 */
package com.lorvavio.backstage.profile.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ForgotActivity_ViewBinding implements Unbinder {
    private ForgotActivity target;

    private View commonHeaderBackView;
    private View commonHeaderOptionView;

    @UiThread
    public ForgotActivity_ViewBinding(ForgotActivity target) {
        // Uses the window's decor view as the lookup root, so it must run after setContentView has
        // inflated the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotActivity_ViewBinding(final ForgotActivity target, View source) {
        this.target = target;

        View view;
        // Throws if no view with this id exists under source; the description string is used only
        // in that error message.
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
        target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
        commonHeaderBackView = view;
        // The debouncing listener drops a click that arrives before the previous click has been
        // released, so fast double taps do not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
        target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
        commonHeaderOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.forgotUsernameEditor = Utils.findRequiredViewAsType(source, R.id.forgot_username_editor, "field 'forgotUsernameEditor'", EditText.class);
        target.forgotTelephoneEditor = Utils.findRequiredViewAsType(source, R.id.forgot_telephone_editor, "field 'forgotTelephoneEditor'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ForgotActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        this.target = null;

        target.commonHeaderBackTv = null;
        target.commonHeaderTitleTv = null;
        target.commonHeaderOptionTv = null;

        target.forgotUsernameEditor = null;
        target.forgotTelephoneEditor = null;

        commonHeaderBackView.setOnClickListener(null);
        commonHeaderBackView = null;

        commonHeaderOptionView.setOnClickListener(null);
        commonHeaderOptionView = null;
    }
}
