/*
 * Connects two buttons in UserInfo2Activity, race_home_add and race_home_jian, to its onClick2
 * method through debouncing listeners, keeping the views so they can be released later. unbind may
 * be called only once; it removes both listeners and drops every reference.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class UserInfo2Activity_ViewBinding implements Unbinder {
  private UserInfo2Activity target;

  private View raceHomeAddView;

  private View raceHomeJianView;

  @UiThread
  public UserInfo2Activity_ViewBinding(UserInfo2Activity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfo2Activity_ViewBinding(final UserInfo2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.race_home_add, "method 'onClick2'");
    raceHomeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.race_home_jian, "method 'onClick2'");
    raceHomeJianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    raceHomeAddView.setOnClickListener(null);
    raceHomeAddView = null;
    raceHomeJianView.setOnClickListener(null);
    raceHomeJianView = null;
  }
}
