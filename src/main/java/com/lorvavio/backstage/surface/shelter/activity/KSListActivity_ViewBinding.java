/*
 * Connects a KSListActivity to the views in its layout. The constructor finds each required view
 * by id, stores it in the activity's fields, and attaches debounced click listeners that all call
 * the activity's single onClick method. The binding keeps its own reference to every view that got
 * a listener so unbind can remove them later. unbind may run only once after construction; it
 * clears the activity's view fields and detaches every listener.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class KSListActivity_ViewBinding implements Unbinder {
  private KSListActivity target;

  /**
   * Views that received a click listener, kept only so unbind can remove those listeners. The
   * tv_search and right_layout views are held only here, not in any activity field.
   */
  private View tvCountClickView;
  private View tvUpcountClickView;
  private View tvUncountClickView;
  private View imgSearchCloseClickView;
  private View tvSearchClickView;
  private View rightLayoutClickView;

  @UiThread
  public KSListActivity_ViewBinding(KSListActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KSListActivity_ViewBinding(final KSListActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
    // The message names both the field and the click method, so a missing view reports everything
    // that depended on it; castView then checks the view's type on its own.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'onClick'");
    target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    tvCountClickView = view;
    // Every listener in this constructor forwards to the same target.onClick, which receives the
    // clicked view and must tell the buttons apart by its id. The debouncing base class filters
    // out clicks that follow too closely on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upcount, "field 'tv_upcount' and method 'onClick'");
    target.tv_upcount = Utils.castView(view, R.id.tv_upcount, "field 'tv_upcount'", TextView.class);
    tvUpcountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uncount, "field 'tv_uncount' and method 'onClick'");
    target.tv_uncount = Utils.castView(view, R.id.tv_uncount, "field 'tv_uncount'", TextView.class);
    tvUncountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_msgsearch = Utils.findRequiredViewAsType(source, R.id.et_msgsearch, "field 'et_msgsearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_search_close, "field 'img_search_close' and method 'onClick'");
    target.img_search_close = Utils.castView(view, R.id.img_search_close, "field 'img_search_close'", ImageView.class);
    imgSearchCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rv_list field is looked up under the id swipe_target, not under an id matching the field
    // name.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // Only a listener is attached here; the view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    rightLayoutClickView = view;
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
    KSListActivity target = this.target;
    // this.target is cleared before any other work, so a second call to unbind fails this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_count = null;
    target.tv_upcount = null;
    target.tv_uncount = null;
    target.et_msgsearch = null;
    target.img_search_close = null;
    target.rv_list = null;
    target.swipeToLoadLayout = null;

    // The anonymous listeners capture the activity, so removing them stops views that outlive the
    // activity from keeping it reachable.
    tvCountClickView.setOnClickListener(null);
    tvCountClickView = null;
    tvUpcountClickView.setOnClickListener(null);
    tvUpcountClickView = null;
    tvUncountClickView.setOnClickListener(null);
    tvUncountClickView = null;
    imgSearchCloseClickView.setOnClickListener(null);
    imgSearchCloseClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    rightLayoutClickView.setOnClickListener(null);
    rightLayoutClickView = null;
  }
}
