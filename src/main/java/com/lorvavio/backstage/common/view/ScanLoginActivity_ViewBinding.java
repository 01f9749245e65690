/*
 * Binds ScanLoginActivity's title bar and message view and sends clicks on the login and cancel
 * buttons to its onClick. It keeps both button views so that unbind can detach their listeners.
 * The one-argument constructor searches the activity's decor view, and each required lookup throws
 * if its id is not found.
 */
package com.lorvavio.backstage.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  private ScanLoginActivity target;

  private View loginView;
  private View loginCancelView;

  @UiThread
  public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    loginView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on login makes
    // a single scanLogin call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_cancel, "method 'onClick'");
    loginCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanLoginActivity target = this.target;
    // unbind can run only once, because target is cleared first and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_message = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    loginView.setOnClickListener(null);
    loginView = null;
    loginCancelView.setOnClickListener(null);
    loginCancelView = null;
  }
}
