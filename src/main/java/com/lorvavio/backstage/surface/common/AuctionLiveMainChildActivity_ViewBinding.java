/*
 * Finds the activity's views by resource id and stores them in its fields. It sends clicks on the
 * right header button, the create icon, the three operation buttons and the back icon to
 * target.onClick. unbind undoes this by clearing the fields and removing those listeners; it may
 * be called only once.
 */
package com.lorvavio.backstage.surface.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Keeps the target and each clickable view so that unbind can clear them later.
 */
public class AuctionLiveMainChildActivity_ViewBinding implements Unbinder {
  private AuctionLiveMainChildActivity target;

  /**
   * These references exist only so unbind can remove the click listeners; the views with no click
   * handler are not kept here.
   */
  private View view7f090f71;
  private View view7f090a4c;
  private View view7f09095b;
  private View view7f09095c;
  private View view7f09095d;
  private View view7f0902b3;

  @UiThread
  public AuctionLiveMainChildActivity_ViewBinding(AuctionLiveMainChildActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionLiveMainChildActivity_ViewBinding(final AuctionLiveMainChildActivity target,
                                                  View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type;
    // the quoted text names the field in that error.
    target.list_coupton =
            Utils.findRequiredViewAsType(source, R.id.list_coupton, "field 'list_coupton'", RecyclerView.class);
    target.swipeToLoadLayout =
            Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // tv_right and pigeon_manager_create are both stored as fields and wired for clicks; the
    // operation buttons and the back icon are only wired for clicks.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onClick'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f090f71 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // dispatched, so one tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pigeon_manager_create, "field 'pigeon_manager_create' and method 'onClick'");
    target.pigeon_manager_create = Utils.castView(view, R.id.pigeon_manager_create, "field 'pigeon_manager_create'", ImageView.class);
    view7f090a4c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layout_operation =
            Utils.findRequiredViewAsType(source, R.id.layout_operation, "field 'layout_operation'", LinearLayout.class);
    target.edt_name_search =
            Utils.findRequiredViewAsType(source, R.id.edt_name_search, "field 'edt_name_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.operation1, "method 'onClick'");
    view7f09095b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation2, "method 'onClick'");
    view7f09095c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation3, "method 'onClick'");
    view7f09095d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "method 'onClick'");
    view7f0902b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionLiveMainChildActivity target = this.target;
    // A second call throws IllegalStateException, because target is cleared to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds views after unbinding.
    target.list_coupton = null;
    target.swipeToLoadLayout = null;
    target.tv_right = null;
    target.pigeon_manager_create = null;
    target.layout_operation = null;
    target.edt_name_search = null;

    // Removing each listener drops the listener's reference to target, so the views no longer keep
    // the activity reachable.
    view7f090f71.setOnClickListener(null);
    view7f090f71 = null;
    view7f090a4c.setOnClickListener(null);
    view7f090a4c = null;
    view7f09095b.setOnClickListener(null);
    view7f09095b = null;
    view7f09095c.setOnClickListener(null);
    view7f09095c = null;
    view7f09095d.setOnClickListener(null);
    view7f09095d = null;
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
  }
}
