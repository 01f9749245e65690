/*
 * ButterKnife binder for BuyingActivity: it looks up gybuying_choice_layout in the given view (the
 * window's decor view by default) and assigns it to the activity field. unbind nulls both that
 * field and the target reference, so a second unbind throws IllegalStateException.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class BuyingActivity_ViewBinding implements Unbinder {
  private BuyingActivity target;

  @UiThread
  public BuyingActivity_ViewBinding(BuyingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyingActivity_ViewBinding(BuyingActivity target, View source) {
    this.target = target;

    target.gybuying_choice_layout = Utils.findRequiredViewAsType(source, R.id.gybuying_choice_layout, "field 'gybuying_choice_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gybuying_choice_layout = null;
  }
}
