/*
 * Connects the order-detail screen's views to the fields of an OrderDetailActivity and sends
 * clicks on the copy control to its onClick2 method. The constructor looks up each view by
 * resource id under a source view and stores it on the target. unbind later nulls those fields and
 * detaches the listener. It has to be called exactly once, after construction.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

/**
 * Keeps the target so that unbind can clear it; a null target marks the bindings as already
 * released.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Holds the copy view so that unbind can remove its click listener.
   */
  private View view7f090978;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no explicit source, the activity window's decor view is used, so every id below must
    // exist in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.llState = Utils.findRequiredViewAsType(source, R.id.odetail_state_layout, "field 'llState'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.odetail_state, "field 'tvState'", TextView.class);
    target.tvStateTxt = Utils.findRequiredViewAsType(source, R.id.odetail_state_txt, "field 'tvStateTxt'", TextView.class);
    target.tvSjr = Utils.findRequiredViewAsType(source, R.id.order_detail_sjr, "field 'tvSjr'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.order_detail_phone, "field 'tvPhone'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.order_detail_addr, "field 'tvAddr'", TextView.class);
    target.tvAddrBz = Utils.findRequiredViewAsType(source, R.id.odetail_addrbz, "field 'tvAddrBz'", TextView.class);
    target.detailLogistics = Utils.findRequiredViewAsType(source, R.id.order_detail_logistics, "field 'detailLogistics'", TextView.class);
    // The copy view is only needed as a click source, so it is stored in the local view field and
    // not on the activity.
    view = Utils.findRequiredView(source, R.id.order_detail_copy, "method 'onClick2'");
    view7f090978 = view;
    // The debouncing listener filters out rapid repeat taps before they reach onClick2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind finds the target already cleared and fails here instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llState = null;
    target.tvState = null;
    target.tvStateTxt = null;
    target.tvSjr = null;
    target.tvPhone = null;
    target.tvAddr = null;
    target.tvAddrBz = null;
    target.detailLogistics = null;

    // Removing the listener drops the anonymous class's reference to the activity, which otherwise
    // stays alive through the view.
    view7f090978.setOnClickListener(null);
    view7f090978 = null;
  }
}
