/*
 * Connects the activity's tvRight field to the top-bar right button found in a view tree, and
 * clears the field again when unbind is called.
 */
package com.lorvavio.backstage.surface.association.activity;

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
    // With no source view given, it searches the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberFeedbackActivity2_ViewBinding(MemberFeedbackActivity2 target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.topbar_right_btn, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFeedbackActivity2 target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
  }
}
