/*
 * Connects OrderRefundActivity's annotated fields to the views in its layout and sends taps on the
 * back button to its onClick. The constructor looks each view up by id and sets the fields. unbind
 * is then called once to clear those fields and remove the click listener.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  private OrderRefundActivity target;

  /**
   * This keeps the back button so that unbind can remove its listener.
   */
  private View view7f0902b3;

  @UiThread
  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    // The activity's decor view is used as the root for all the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
    this.target = target;

    View view;
    // One lookup does two jobs: it fills the field and gives the view that the click listener is
    // attached to.
    target.commonHeaderBackTv = Utils.castView(view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'"), R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view7f0902b3 = view;
    // Butterknife's DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType throws if the id is not in the layout, so every bound id has to be in
    // activity_list_refund.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, OrderRefundActivity.onResponse sees swipeRefreshLayout as null
    // and ignores late replies.
    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
  }
}
