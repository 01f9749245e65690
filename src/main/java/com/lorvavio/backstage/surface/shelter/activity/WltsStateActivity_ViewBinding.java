/*
 * Binds a WltsStateActivity's phone text view and title bar to its fields and wires the close view
 * to the activity's close() method, following ButterKnife's Unbinder contract. The constructor
 * looks up every required view under a root view, and unbind() undoes each of those assignments
 * exactly once.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;

public class WltsStateActivity_ViewBinding implements Unbinder {
  private WltsStateActivity target;

  private View closeView;

  @UiThread
  public WltsStateActivity_ViewBinding(WltsStateActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WltsStateActivity_ViewBinding(final WltsStateActivity target, View source) {
    this.target = target;

    View view;
    target.myPhone = Utils.findRequiredViewAsType(source, R.id.myPhone, "field 'myPhone'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before it forwards a
    // tap to close().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WltsStateActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPhone = null;
    target.titleBar = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
