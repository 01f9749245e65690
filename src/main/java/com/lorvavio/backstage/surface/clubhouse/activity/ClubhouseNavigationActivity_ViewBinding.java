/*
 * Connects the view llBottomTabTab2 inside a ClubhouseNavigationActivity so that a click calls the
 * activity's im() method, and removes that link on unbind. The two-argument constructor finds the
 * view and attaches the listener. unbind clears the view reference and the listener.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ClubhouseNavigationActivity_ViewBinding implements Unbinder {
  private ClubhouseNavigationActivity target;

  private View view7f090810;

  @UiThread
  public ClubhouseNavigationActivity_ViewBinding(ClubhouseNavigationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubhouseNavigationActivity_ViewBinding(ClubhouseNavigationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llBottomTabTab2, "method 'im'");
    view7f090810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.im();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090810.setOnClickListener(null);
    view7f090810 = null;
  }
}
