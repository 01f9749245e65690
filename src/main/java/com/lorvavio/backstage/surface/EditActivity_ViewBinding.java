/*
 * Connects EditActivity's @OnClick method to its views. The constructor finds the report button
 * and the back button under a root view and routes both to onClick2 through debouncing listeners.
 * unbind later detaches those listeners and drops every reference.
 */
package com.lorvavio.backstage.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  private View view2131298099;

  private View view2131296967;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    // The one-argument form uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.jubao, "method 'onClick2'");
    view2131298099 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps on report does not
    // start several request threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick2(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title_left, "method 'onClick2'");
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick2(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Bindings can be cleared once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners and the fields stops the views from keeping the activity reachable.
    view2131298099.setOnClickListener(null);
    view2131298099 = null;
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
  }
}
