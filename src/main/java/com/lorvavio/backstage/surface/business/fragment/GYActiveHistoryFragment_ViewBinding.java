/*
 * Binds the RecyclerView and SwipeToLoadLayout fields of GYActiveHistoryFragment to views found by
 * id in the given source view, and unbind clears them again.
 */
package com.lorvavio.backstage.surface.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class GYActiveHistoryFragment_ViewBinding implements Unbinder {
  private GYActiveHistoryFragment target;

  @UiThread
  public GYActiveHistoryFragment_ViewBinding(GYActiveHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or has
    // another type.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GYActiveHistoryFragment target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.swipeToLoadLayout = null;
  }
}
