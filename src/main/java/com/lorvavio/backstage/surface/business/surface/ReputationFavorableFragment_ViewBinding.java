/*
 * Binds the SwipeToLoadLayout and the RecyclerView of ReputationFavorableFragment for ButterKnife,
 * finding each by id under the given root view. The root must contain both views, or construction
 * fails. unbind nulls both fields and throws if it is called a second time.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class ReputationFavorableFragment_ViewBinding implements Unbinder {
  private ReputationFavorableFragment target;

  @UiThread
  public ReputationFavorableFragment_ViewBinding(ReputationFavorableFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReputationFavorableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail the check above.
    this.target = null;

    target.swipeToLoadLayout = null;
    target.recyclerView = null;
  }
}
