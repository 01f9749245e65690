/*
 * Connects a GYCouponListActivity to its layout. The constructor looks up each required view in
 * source, writes it into the activity's fields, and routes img_add clicks to the activity's
 * onClick through a debouncing listener. unbind reverses this by clearing the fields and the
 * listener. It may run only once, because a second call finds target null and throws. The
 * one-argument constructor uses the window's decor view as source, so it must run after the
 * activity's content view is set.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Binds the three sections of the coupon list (titles, lists, empty layouts) and the refresh
 * layout, and sends the img_add click to target.onClick. titleBar is not bound here; the activity
 * finds it itself.
 */
public class GYCouponListActivity_ViewBinding implements Unbinder {
  private GYCouponListActivity target;

  private View view2131297219;

  @UiThread
  public GYCouponListActivity_ViewBinding(GYCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GYCouponListActivity_ViewBinding(final GYCouponListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tv_coupton_title = Utils.findRequiredViewAsType(source, R.id.tv_coupton_title, "field 'tv_coupton_title'", TextView.class);
    target.tv_red_title = Utils.findRequiredViewAsType(source, R.id.tv_red_title, "field 'tv_red_title'", TextView.class);
    target.tv_fgq_title = Utils.findRequiredViewAsType(source, R.id.tv_fgq_title, "field 'tv_fgq_title'", TextView.class);
    target.list_coupton = Utils.findRequiredViewAsType(source, R.id.list_coupton, "field 'list_coupton'", RecyclerView.class);
    target.list_red = Utils.findRequiredViewAsType(source, R.id.list_red, "field 'list_red'", RecyclerView.class);
    target.list_fgq = Utils.findRequiredViewAsType(source, R.id.list_fgq, "field 'list_fgq'", RecyclerView.class);
    target.layout_empty_coupton = Utils.findRequiredViewAsType(source, R.id.layout_empty_coupton, "field 'layout_empty_coupton'", LinearLayout.class);
    target.layout_empty_red = Utils.findRequiredViewAsType(source, R.id.layout_empty_red, "field 'layout_empty_red'", LinearLayout.class);
    target.layout_empty_fgq = Utils.findRequiredViewAsType(source, R.id.layout_empty_fgq, "field 'layout_empty_fgq'", LinearLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", ScrollView.class);
    // The click view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClick'");
    view2131297219 = view;
    // The debouncing listener ignores a tap that arrives right after one already being handled, so
    // a quick double tap reaches onClick once.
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
    GYCouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_coupton_title = null;
    target.tv_red_title = null;
    target.tv_fgq_title = null;
    target.list_coupton = null;
    target.list_red = null;
    target.list_fgq = null;
    target.layout_empty_coupton = null;
    target.layout_empty_red = null;
    target.layout_empty_fgq = null;
    target.swipeToLoadLayout = null;
    target.swipe_target = null;

    // The anonymous listener holds the activity through target, so clearing it drops that last
    // reference from the view.
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
  }
}
