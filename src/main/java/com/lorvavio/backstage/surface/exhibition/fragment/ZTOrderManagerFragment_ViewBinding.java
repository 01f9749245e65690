/*
 * Binds a ZTOrderManagerFragment's RecyclerView and SwipeToLoadLayout fields to the swipe_target
 * and swipeToLoadLayout views under the given root, and sets both fields back to null in unbind.
 * The first unbind clears the target, so a second call throws.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class ZTOrderManagerFragment_ViewBinding implements Unbinder {
  private ZTOrderManagerFragment target;

  @UiThread
  public ZTOrderManagerFragment_ViewBinding(ZTOrderManagerFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZTOrderManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null makes the fragment's reply callback and startRefresh skip their
    // work after unbinding.
    target.rv_list = null;
    target.swipeToLoadLayout = null;
  }
}
