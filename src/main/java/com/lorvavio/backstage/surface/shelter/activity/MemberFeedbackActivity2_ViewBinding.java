/*
 * Connects MemberFeedbackActivity2's tvRight and layout_empty fields to the views with ids
 * topbar_right_btn and layout_empty. Utils.findRequiredViewAsType fails when a view is absent or
 * of the wrong type, and unbind clears both fields again.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class MemberFeedbackActivity2_ViewBinding implements Unbinder {
  private MemberFeedbackActivity2 target;

  @UiThread
  public MemberFeedbackActivity2_ViewBinding(MemberFeedbackActivity2 target) {
    // The window's decor view is the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberFeedbackActivity2_ViewBinding(MemberFeedbackActivity2 target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.topbar_right_btn, "field 'tvRight'", TextView.class);
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberFeedbackActivity2 target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.layout_empty = null;
  }
}
