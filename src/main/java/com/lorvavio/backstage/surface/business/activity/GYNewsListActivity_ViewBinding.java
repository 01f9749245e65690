/*
 * Binds the views of GYNewsListActivity's layout into the activity's fields and routes clicks on
 * four views to the activity's onClick through ButterKnife debouncing listeners. The constructor
 * looks up every required id and assigns fields or attaches listeners. unbind reverses this once:
 * it nulls the activity's fields and detaches the listeners. The four View fields keep the clicked
 * views so their listeners can be removed later, even for img_create, which has no field on the
 * activity.
 */
package com.lorvavio.backstage.surface.business.activity;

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

public class GYNewsListActivity_ViewBinding implements Unbinder {
  private GYNewsListActivity target;

  /**
   * Each of these views gets a listener that holds the activity, so unbind must reach them again
   * to detach it.
   */
  private View commonHeaderBackView;
  private View commonHeaderOptionView;
  private View commonHeaderSearchView;
  private View imgCreateView;

  @UiThread
  public GYNewsListActivity_ViewBinding(GYNewsListActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be in the activity's own
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GYNewsListActivity_ViewBinding(final GYNewsListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string is only used to build
    // that error message.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    commonHeaderOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_header_search_tv, "field 'commonHeaderSearchTv' and method 'onClick'");
    target.commonHeaderSearchTv = Utils.castView(view, R.id.common_header_search_tv, "field 'commonHeaderSearchTv'", TextView.class);
    commonHeaderSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // Only a click handler is bound here, so this view is kept in imgCreateView alone and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.img_create, "method 'onClick'");
    imgCreateView = view;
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
    GYNewsListActivity target = this.target;
    // A second unbind call fails fast here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderSearchTv = null;
    target.commonHeaderRoot = null;
    target.rv_list = null;
    target.swipeToLoadLayout = null;

    // Detaching the listeners drops their references to the activity, which the anonymous classes
    // captured in the constructor.
    commonHeaderBackView.setOnClickListener(null);
    commonHeaderBackView = null;
    commonHeaderOptionView.setOnClickListener(null);
    commonHeaderOptionView = null;
    commonHeaderSearchView.setOnClickListener(null);
    commonHeaderSearchView = null;
    imgCreateView.setOnClickListener(null);
    imgCreateView = null;
  }
}
