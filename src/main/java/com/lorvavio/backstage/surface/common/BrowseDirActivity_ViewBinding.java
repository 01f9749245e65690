/*
 * Connects BrowseDirActivity's annotated fields and click handlers to views from its layout and
 * undoes that on unbind. The constructor looks up each view by id, assigns it to the activity's
 * field, and routes clicks on the clear icon and the search button to BrowseDirActivity.onClick;
 * unbind reverses all of it once.
 */
package com.lorvavio.backstage.surface.common;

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

public class BrowseDirActivity_ViewBinding implements Unbinder {
  private BrowseDirActivity target;

  private View imgSearchCloseView;

  private View tvSearchView;

  @UiThread
  public BrowseDirActivity_ViewBinding(BrowseDirActivity target) {
    // With only the activity given, views are searched under the window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseDirActivity_ViewBinding(final BrowseDirActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.et_msgsearch = Utils.findRequiredViewAsType(source, R.id.et_msgsearch, "field 'et_msgsearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_search_close, "field 'img_search_close' and method 'onClick'");
    target.img_search_close = Utils.castView(view, R.id.img_search_close, "field 'img_search_close'", ImageView.class);
    imgSearchCloseView = view;
    // DebouncingOnClickListener drops a second click that arrives before its reset is posted back
    // to the main thread, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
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
    BrowseDirActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_count = null;
    target.et_msgsearch = null;
    target.img_search_close = null;
    target.rv_list = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners.
    imgSearchCloseView.setOnClickListener(null);
    imgSearchCloseView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
