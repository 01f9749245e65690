/*
 * Finds the required empty-state view by id and stores it in the activity's layout_empty; unbind
 * clears both that field and the stored target.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class SmsHistoryActivity_ViewBinding implements Unbinder {
  private SmsHistoryActivity target;

  @UiThread
  public SmsHistoryActivity_ViewBinding(SmsHistoryActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsHistoryActivity_ViewBinding(SmsHistoryActivity target, View source) {
    this.target = target;

    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsHistoryActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_empty = null;
  }
}
