/*
 * Binds layout_empty of QPRupengPZActivity for ButterKnife: the one-argument constructor searches
 * the activity's decor view, the other looks the view up by id in the given root and casts it, and
 * unbind sets the field back to null.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class QPRupengPZActivity_ViewBinding implements Unbinder {
  private QPRupengPZActivity target;

  @UiThread
  public QPRupengPZActivity_ViewBinding(QPRupengPZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QPRupengPZActivity_ViewBinding(QPRupengPZActivity target, View source) {
    this.target = target;

    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QPRupengPZActivity target = this.target;
    // target is set to null first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_empty = null;
  }
}
