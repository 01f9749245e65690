/*
 * Binds the two introduce editors of an IntroduceFragment to views found under a root view, and
 * fails fast if either is missing or has another type. unbind clears both fields and may run only
 * once, so a second call throws.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks a binding that has already been cleared.
   */
  private IntroduceFragment target;

  @UiThread
  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    target.informationIntroduceNotice = Utils.findRequiredViewAsType(source, R.id.information_introduce_notice, "field 'informationIntroduceNotice'", EditText.class);
    target.informationIntroduceDescribe = Utils.findRequiredViewAsType(source, R.id.information_introduce_describe, "field 'informationIntroduceDescribe'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationIntroduceNotice = null;
    target.informationIntroduceDescribe = null;
  }
}
