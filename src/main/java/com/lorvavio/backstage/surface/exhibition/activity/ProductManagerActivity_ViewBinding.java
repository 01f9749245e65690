/*
 * Finds ProductManagerActivity's header, refresh list and product option bar under a root view,
 * and stores them in its fields. Five of these views get listeners that forward to its onClick.
 * unbind reverses both steps and can run only once. The clicked array keeps the listened-to views
 * so unbind can detach them.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ProductManagerActivity_ViewBinding implements Unbinder {
  private ProductManagerActivity target;

  /**
   * Filled in the constructor, one slot per clickable id. unbind sets it to null.
   */
  private View[] clicked;

  @UiThread
  public ProductManagerActivity_ViewBinding(ProductManagerActivity target) {
    // The decor view makes the whole activity layout the search root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductManagerActivity_ViewBinding(final ProductManagerActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type. The quoted
    // text names the field in the message.
    target.commonHeaderBackIv = Utils.findRequiredViewAsType(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
    target.commonHeaderOptionIv = Utils.findRequiredViewAsType(source, R.id.common_header_option_iv, "field 'commonHeaderOptionIv'", ImageView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.productOptionCreate = Utils.findRequiredViewAsType(source, R.id.product_option_create, "field 'productOptionCreate'", ImageView.class);
    target.productOptionSelect = Utils.findRequiredViewAsType(source, R.id.product_option_select, "field 'productOptionSelect'", TextView.class);
    target.productOptionLayout = Utils.findRequiredViewAsType(source, R.id.product_option_layout, "field 'productOptionLayout'", LinearLayout.class);
    target.productOptionDelete = Utils.findRequiredViewAsType(source, R.id.product_option_delete, "field 'productOptionDelete'", TextView.class);
    // Only these five ids forward clicks. Views such as commonHeaderOptionIv and the refresh
    // layout are bound as fields only.
    int[] ids = {R.id.common_header_back_iv, R.id.common_header_option_tv, R.id.product_option_create,
        R.id.product_option_select, R.id.product_option_delete};
    clicked = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clicked[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // Each listener passes the tapped view to target.onClick, which branches on the view id.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductManagerActivity target = this.target;
    // Clearing target first makes a second unbind throw here rather than iterate a null array.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackIv = null;
    target.commonHeaderOptionIv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderTitleTv = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.productOptionCreate = null;
    target.productOptionSelect = null;
    target.productOptionLayout = null;
    target.productOptionDelete = null;

    // Detaches each view's listener, so no view keeps a reference to the activity after unbind.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;
  }
}
