/*
 * Butter Knife binding that fills CommentListActivity's @BindView fields from a view tree and
 * routes clicks on the back icon to onClick. The one-argument constructor binds against the
 * window's decor view. unbind nulls every bound field and detaches the click listener, and it may
 * run only once.
 */
package com.lorvavio.backstage.surface.business.surface;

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

public class CommentListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released, and a second unbind
   * throws IllegalStateException.
   */
  private CommentListActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View commonHeaderBackView;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackView = view;
    // DebouncingOnClickListener drops rapid repeated taps before forwarding a click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderRoot= Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.commonSplitView = Utils.findRequiredView(source, R.id.common_split_view, "field 'commonSplitView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderRoot = null;
    target.commonSplitView = null;

    target.recyclerView = null;
    target.swipeToLoadLayout = null;

    // The listener is removed through the saved reference, because the activity's own field was
    // nulled above.
    commonHeaderBackView.setOnClickListener(null);
    commonHeaderBackView = null;
  }
}
