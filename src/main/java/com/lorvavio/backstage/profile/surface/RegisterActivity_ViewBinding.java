/*
 * Fills and clears the two annotated RegisterActivity view fields: the constructor looks each id
 * up in the source view, and unbind nulls them out.
 */
package com.lorvavio.backstage.profile.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window decor view as the root when searching for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.bo_ischoice = Utils.findRequiredViewAsType(source, R.id.bo_ischoice, "field 'bo_ischoice'", CheckBox.class);
    target.tvAgreen = Utils.findRequiredViewAsType(source, R.id.bo_agreen, "field 'tvAgreen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of silently succeeding, because target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bo_ischoice = null;
    target.tvAgreen = null;
  }
}
