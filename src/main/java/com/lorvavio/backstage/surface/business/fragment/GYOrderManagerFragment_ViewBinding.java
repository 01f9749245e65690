/*
 * Connects the fragment's rv_list and swipeToLoadLayout fields to views in the inflated layout by
 * id, and clears them again on unbind.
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

public class GYOrderManagerFragment_ViewBinding implements Unbinder {
  private GYOrderManagerFragment target;

  @UiThread
  public GYOrderManagerFragment_ViewBinding(GYOrderManagerFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  /**
   * Nulls the fragment's view fields, which is why the fragment's response callback checks
   * swipeToLoadLayout for null; a second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    GYOrderManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.swipeToLoadLayout = null;
  }
}
