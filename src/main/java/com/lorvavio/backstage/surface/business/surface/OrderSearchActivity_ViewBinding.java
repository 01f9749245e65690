/*
 * Attaches the activity's views and click handlers from a root view, and releases them again. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * target. The five clickable views each get a debouncing listener that calls target.onClick, and
 * each is kept in a field so unbind can remove its listener. unbind clears the target and every
 * bound field, and may run only once.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

/**
 * Holds the target until unbind; a null target means the bindings are already cleared.
 */
public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  /**
   * This field and the four below each keep one clickable view so unbind can remove its listener.
   */
  private View view7f0902b3;

  private View view7f0902c2;

  private View view7f090d98;

  private View view7f090d9b;

  private View view7f090d95;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source, so the
   * layout must contain every id bound here.
   */
  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
    target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
    view7f0902b3 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderEditorEt = Utils.findRequiredViewAsType(source, R.id.common_header_editor_et, "field 'commonHeaderEditorEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", LinearLayout.class);
    target.searchOrderNumberText = Utils.findRequiredViewAsType(source, R.id.search_order_number_text, "field 'searchOrderNumberText'", TextView.class);
    target.searchOrderNumberView = Utils.findRequiredView(source, R.id.search_order_number_view, "field 'searchOrderNumberView'");
    view = Utils.findRequiredView(source, R.id.search_order_number_layout, "field 'searchOrderNumberLayout' and method 'onClick'");
    target.searchOrderNumberLayout = Utils.castView(view, R.id.search_order_number_layout, "field 'searchOrderNumberLayout'", LinearLayout.class);
    view7f090d98 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchOrderVipText = Utils.findRequiredViewAsType(source, R.id.search_order_vip_text, "field 'searchOrderVipText'", TextView.class);
    target.searchOrderVipView = Utils.findRequiredView(source, R.id.search_order_vip_view, "field 'searchOrderVipView'");
    view = Utils.findRequiredView(source, R.id.search_order_vip_layout, "field 'searchOrderVipLayout' and method 'onClick'");
    target.searchOrderVipLayout = Utils.castView(view, R.id.search_order_vip_layout, "field 'searchOrderVipLayout'", LinearLayout.class);
    view7f090d9b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchOrderBuyerText = Utils.findRequiredViewAsType(source, R.id.search_order_buyer_text, "field 'searchOrderBuyerText'", TextView.class);
    target.searchOrderBuyerView = Utils.findRequiredView(source, R.id.search_order_buyer_view, "field 'searchOrderBuyerView'");
    view = Utils.findRequiredView(source, R.id.search_order_buyer_layout, "field 'searchOrderBuyerLayout' and method 'onClick'");
    target.searchOrderBuyerLayout = Utils.castView(view, R.id.search_order_buyer_layout, "field 'searchOrderBuyerLayout'", LinearLayout.class);
    view7f090d95 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.commonHeaderBackIv = null;
    target.commonHeaderEditorEt = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.searchOrderNumberText = null;
    target.searchOrderNumberView = null;
    target.searchOrderNumberLayout = null;
    target.searchOrderVipText = null;
    target.searchOrderVipView = null;
    target.searchOrderVipLayout = null;
    target.searchOrderBuyerText = null;
    target.searchOrderBuyerView = null;
    target.searchOrderBuyerLayout = null;

    // Removing each listener detaches the handler that refers to the target.
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f090d98.setOnClickListener(null);
    view7f090d98 = null;
    view7f090d9b.setOnClickListener(null);
    view7f090d9b = null;
    view7f090d95.setOnClickListener(null);
    view7f090d95 = null;
  }
}
