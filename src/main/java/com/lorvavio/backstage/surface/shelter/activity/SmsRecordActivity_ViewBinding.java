/*
 * Binds SmsRecordActivity's empty-state LinearLayout, from the window's decor view or a given
 * root, and clears it on unbind. findRequiredViewAsType fails if that view is missing or has
 * another type. A second unbind throws IllegalStateException because target is already null.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class SmsRecordActivity_ViewBinding implements Unbinder {
  private SmsRecordActivity target;

  @UiThread
  public SmsRecordActivity_ViewBinding(SmsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsRecordActivity_ViewBinding(SmsRecordActivity target, View source) {
    this.target = target;

    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_empty = null;
  }
}
