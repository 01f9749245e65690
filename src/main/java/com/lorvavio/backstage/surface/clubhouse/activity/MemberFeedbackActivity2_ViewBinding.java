/*
 * Binds the top bar's right button of MemberFeedbackActivity2 to its tvRight field with Butter
 * Knife, looking it up in the window's decor view unless another root is given; unbind clears the
 * field and throws if called a second time.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class MemberFeedbackActivity2_ViewBinding implements Unbinder {
    private MemberFeedbackActivity2 target;

    @UiThread
    public MemberFeedbackActivity2_ViewBinding(MemberFeedbackActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberFeedbackActivity2_ViewBinding(MemberFeedbackActivity2 target, View source) {
        this.target = target;

        // The button is required, so a layout without topbar_right_btn fails at bind time.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.topbar_right_btn, "field 'tvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberFeedbackActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
    }
}
