/*
 * Assigns the fragment's four @BindView fields from the inflated layout and clears them again on
 * unbind, so those views are reachable only between the two calls.
 */
package com.lorvavio.backstage.poster.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.common.view.YhFlowLayout;

public class PosterListFragment_ViewBinding implements Unbinder {
  private PosterListFragment target;

  @UiThread
  public PosterListFragment_ViewBinding(PosterListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the
    // message names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_poster, "field 'edtSearch'", EditText.class);
    target.yhFlowLayout = Utils.findRequiredViewAsType(source, R.id.poster_yhflow, "field 'yhFlowLayout'", YhFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterListFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.edtSearch = null;
    target.yhFlowLayout = null;
  }
}
