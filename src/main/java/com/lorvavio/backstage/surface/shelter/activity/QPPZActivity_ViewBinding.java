/*
 * Binds QPPZActivity's layout_empty field: the constructor looks up the required LinearLayout in
 * the given view, which defaults to the window's decor view. unbind clears the field and the
 * target, and calling unbind a second time throws IllegalStateException.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class QPPZActivity_ViewBinding implements Unbinder {
  private QPPZActivity target;

  @UiThread
  public QPPZActivity_ViewBinding(QPPZActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QPPZActivity_ViewBinding(QPPZActivity target, View source) {
    this.target = target;

    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QPPZActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_empty = null;
  }
}
