/*
 * Binds SmsUserListActivity's empty-state layout and sends clicks on the top-bar layout to its
 * add() method, then undoes both on unbind. The clicked view is kept in view2131755575 so that
 * unbind can detach the listener. Calling unbind twice throws IllegalStateException because target
 * is already null.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class SmsUserListActivity_ViewBinding implements Unbinder {
  private SmsUserListActivity target;

  private View view2131755575;

  @UiThread
  public SmsUserListActivity_ViewBinding(SmsUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsUserListActivity_ViewBinding(final SmsUserListActivity target, View source) {
    this.target = target;

    View view;
    target.layout_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'layout_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.topbar_right_layout, "method 'add'");
    view2131755575 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap opens the add form only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_empty = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // listener.
    view2131755575.setOnClickListener(null);
    view2131755575 = null;
  }
}
