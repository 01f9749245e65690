/*
 * Binds the activity's empty-state LinearLayout from the given view by id and clears it again on
 * unbind. The one-argument constructor looks in the window's decor view. unbind may run once only:
 * a second call finds the target already null and throws IllegalStateException.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class SmsDefaultActivity_ViewBinding implements Unbinder {
  private SmsDefaultActivity target;

  @UiThread
  public SmsDefaultActivity_ViewBinding(SmsDefaultActivity target){
    this(target, target.getWindow().getDecorView());
  }


  @UiThread
  public SmsDefaultActivity_ViewBinding(SmsDefaultActivity target, View source){
    this.target = target;
    // Fails at bind time if the layout has no view with this id or that view is not a
    // LinearLayout.
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind(){
    SmsDefaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.layout_empty = null;
  }
}
