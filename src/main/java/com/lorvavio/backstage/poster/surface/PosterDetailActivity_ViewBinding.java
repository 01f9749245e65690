/*
 * Binds PosterDetailActivity's six annotated view fields from a root view and, for the back icon
 * and the select text, also installs listeners that forward clicks to target.onClick. Those two
 * clickable views are kept privately so that unbind can detach them. unbind clears the fields and
 * listeners and may run only once.
 */
package com.lorvavio.backstage.poster.surface;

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

public class PosterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and marks the bindings as cleared.
   */
  private PosterDetailActivity target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View view2131296947;

  private View view2131298002;

  @UiThread
  public PosterDetailActivity_ViewBinding(PosterDetailActivity target) {
    // Searches from the window's decor view, which covers the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterDetailActivity_ViewBinding(final PosterDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing, and castView throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
    target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
    view2131296947 = view;
    // The debouncing listener suppresses rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    // The image and the list are bound without click handling.
    target.posterDetailImage = Utils.findRequiredViewAsType(source, R.id.poster_detail_image, "field 'posterDetailImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.poster_detail_select, "field 'posterDetailSelect' and method 'onClick'");
    target.posterDetailSelect = Utils.castView(view, R.id.poster_detail_select, "field 'posterDetailSelect'", TextView.class);
    view2131298002 = view;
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
    PosterDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackIv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderRoot = null;
    target.posterDetailImage = null;
    target.recyclerView = null;
    target.posterDetailSelect = null;

    // Detaching the listeners drops their references to the activity.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131298002.setOnClickListener(null);
    view2131298002 = null;
  }
}
