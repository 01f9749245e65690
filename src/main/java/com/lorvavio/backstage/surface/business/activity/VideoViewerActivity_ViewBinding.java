/*
 * Links three views of VideoViewerActivity to its fields and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root; the other looks up
 * goods_layout, goods_title and goods_tp in source, each required to exist with the given type,
 * the quoted text naming the field in error messages.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class VideoViewerActivity_ViewBinding implements Unbinder {
  private VideoViewerActivity target;

  @UiThread
  public VideoViewerActivity_ViewBinding(VideoViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewerActivity_ViewBinding(VideoViewerActivity target, View source) {
    this.target = target;

    target.goods_layout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goods_layout'", LinearLayout.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
    target.goods_tp = Utils.findRequiredViewAsType(source, R.id.goods_tp, "field 'goods_tp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewerActivity target = this.target;
    // Only one unbind is allowed: target is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_layout = null;
    target.goods_title = null;
    target.goods_tp = null;
  }
}
