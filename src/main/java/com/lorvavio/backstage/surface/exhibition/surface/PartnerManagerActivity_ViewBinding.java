/*
 * Binds PartnerManagerActivity's header, list and refresh views with ButterKnife, and routes the
 * back and add header views to its onClick. The one-argument constructor uses the activity
 * window's decor view as the root. The two-argument constructor looks up each required view and
 * fails with the quoted field name if one is missing or has the wrong type. unbind clears each
 * field and both click listeners, and a second call throws because target is already null.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PartnerManagerActivity_ViewBinding implements Unbinder {
  private PartnerManagerActivity target;

  /**
   * Back header view, kept so unbind can detach its listener.
   */
  private View view2131296947;

  /**
   * Option header view, kept for the same reason.
   */
  private View view2131296962;

  @UiThread
  public PartnerManagerActivity_ViewBinding(PartnerManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerManagerActivity_ViewBinding(final PartnerManagerActivity target, View source) {
    this.target = target;

    View view;
    // The back view is fetched once as a plain View, cast for the field, and kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view2131296962 = view;
    // The debouncing listener ignores repeat taps that come before the previous tap has been
    // handled, so one burst reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners lets both views drop their references to the activity.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
  }
}
