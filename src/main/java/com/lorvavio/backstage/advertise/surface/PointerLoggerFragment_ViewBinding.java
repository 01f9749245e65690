/*
 * Connects PointerLoggerFragment's recycler view, refresh layout and title text to views found
 * under the given root. No click handlers are attached. unbind sets all three fields to null and
 * drops the target, and it may run only once.
 */
package com.lorvavio.backstage.advertise.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PointerLoggerFragment_ViewBinding implements Unbinder {
  private PointerLoggerFragment target;

  @UiThread
  public PointerLoggerFragment_ViewBinding(PointerLoggerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loggerTitleText = Utils.findRequiredViewAsType(source, R.id.logger_title_text, "field 'loggerTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointerLoggerFragment target = this.target;
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.loggerTitleText = null;
  }
}
