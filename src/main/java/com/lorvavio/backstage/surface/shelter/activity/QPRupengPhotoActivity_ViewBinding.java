/*
 * Binds ivTabRight of QPRupengPhotoActivity as a TextView for ButterKnife: the one-argument
 * constructor searches the activity's decor view, the other looks the view up by id in the given
 * root, and unbind sets the field back to null.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class QPRupengPhotoActivity_ViewBinding implements Unbinder {
  private QPRupengPhotoActivity target;

  @UiThread
  public QPRupengPhotoActivity_ViewBinding(QPRupengPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QPRupengPhotoActivity_ViewBinding(QPRupengPhotoActivity target, View source) {
    this.target = target;

    target.ivTabRight = Utils.findRequiredViewAsType(source, R.id.ivTabRight, "field 'ivTabRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QPRupengPhotoActivity target = this.target;
    // target is set to null first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTabRight = null;
  }
}
