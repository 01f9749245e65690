/*
 * Binds ZTNewsListActivity's views and click handlers for ButterKnife. The constructor looks up
 * each id in the given root view, stores the typed views in the activity's fields, and routes
 * clicks on the back icon, the help and search views and the create button to target.onClick.
 * unbind reverses this by clearing the fields and detaching the listeners, and it can run only
 * once.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class ZTNewsListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null and then refuses any second call.
   */
  private ZTNewsListActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners; img_create is held only here, since
   * the activity has no field for it.
   */
  private View view891;

  private View view899;

  private View view895;

  private View view5ce;

  @UiThread
  public ZTNewsListActivity_ViewBinding(ZTNewsListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZTNewsListActivity_ViewBinding(final ZTNewsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view891 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a burst
    // of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_header_search_tv, "field 'commonHeaderSearchTv' and method 'onClick'");
    target.commonHeaderSearchTv = Utils.castView(view, R.id.common_header_search_tv, "field 'commonHeaderSearchTv'", TextView.class);
    view895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // img_create is bound only for its click, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.img_create, "method 'onClick'");
    view5ce = view;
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
    ZTNewsListActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the views.
    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderSearchTv = null;
    target.commonHeaderRoot = null;
    target.rv_list = null;
    target.swipeToLoadLayout = null;

    // Removing the listeners from the kept views stops them calling back into the activity.
    view891.setOnClickListener(null);
    view891 = null;
    view899.setOnClickListener(null);
    view899 = null;
    view895.setOnClickListener(null);
    view895 = null;
    view5ce.setOnClickListener(null);
    view5ce = null;
  }
}
