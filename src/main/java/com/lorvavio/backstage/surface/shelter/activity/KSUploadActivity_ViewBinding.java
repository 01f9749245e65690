/*
 * Connects a KSUploadActivity to its title bar, its list (found under the id swipe_target) and the
 * surrounding SwipeToLoadLayout, without any click listeners.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class KSUploadActivity_ViewBinding implements Unbinder {
  private KSUploadActivity target;

  @UiThread
  public KSUploadActivity_ViewBinding(KSUploadActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KSUploadActivity_ViewBinding(KSUploadActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KSUploadActivity target = this.target;
    // A repeated unbind throws here, because the first call clears this.target before nulling the
    // three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv_list = null;
    target.swipeToLoadLayout = null;
  }
}
