/*
 * Connects ForgotNextActivity's annotated fields to its layout and routes taps on the back icon,
 * header option and resend control to its single onClick. Each view is found by id under the given
 * root and stored in the activity field. The three clickable views are also kept here so unbind
 * can remove their listeners later. unbind clears the target first, then the fields and listeners,
 * and a second call throws.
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

public class ForgotNextActivity_ViewBinding implements Unbinder {
    private ForgotNextActivity target;

    private View commonHeaderBackView;
    private View commonHeaderOptionView;
    private View forgotVerifyObtainView;

    @UiThread
    public ForgotNextActivity_ViewBinding(ForgotNextActivity target) {
        // The decor view is the lookup root, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgotNextActivity_ViewBinding(final ForgotNextActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
        target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
        commonHeaderBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The title view takes no listener, so it is found and cast in one step and is not kept in
        // a field of this class.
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

        target.forgotVerifyEditor = Utils.findRequiredViewAsType(source, R.id.forgot_verify_editor, "field 'forgotVerifyEditor'", EditText.class);

        view = Utils.findRequiredView(source, R.id.forgot_verify_obtain, "field 'forgotVerifyObtain' and method 'onClick'");
        // castView throws when the found view is not a TextView, and names the field in the
        // message.
        target.forgotVerifyObtain = Utils.castView(view, R.id.forgot_verify_obtain, "field 'forgotVerifyObtain'", TextView.class);
        forgotVerifyObtainView = view;
        // All three listeners forward to the same onClick, which tells the controls apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ForgotNextActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        // Clearing target before anything else is what makes a repeated unbind hit the exception
        // above.
        this.target = null;

        target.commonHeaderBackTv = null;
        target.commonHeaderTitleTv = null;
        target.commonHeaderOptionTv = null;

        target.forgotVerifyEditor = null;
        target.forgotVerifyObtain = null;

        commonHeaderBackView.setOnClickListener(null);
        commonHeaderBackView = null;

        commonHeaderOptionView.setOnClickListener(null);
        commonHeaderOptionView = null;

        forgotVerifyObtainView.setOnClickListener(null);
        forgotVerifyObtainView = null;
    }
}
