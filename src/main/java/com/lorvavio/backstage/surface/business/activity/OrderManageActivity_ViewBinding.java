/*
 * Binds the header views of an OrderManageActivity layout to the activity's fields and sends
 * clicks on the back and search views to its onClick. The constructor looks up each required view
 * by id under the source view and casts it to the field's type. It keeps the two clickable views
 * in fields so that unbind can detach their listeners. unbind may run only once; afterwards the
 * target is null.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class OrderManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already released.
   */
  private OrderManageActivity target;

  /**
   * The back view, kept so unbind can remove its click listener.
   */
  private View view7f0902b3;

  private View view7f0902c4;

  @UiThread
  public OrderManageActivity_ViewBinding(OrderManageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view7f0902b3 = view;
    // The debouncing listener filters out rapid repeated clicks before passing the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_search_tv, "field 'commonHeaderSearchTv' and method 'onClick'");
    target.commonHeaderSearchTv = Utils.castView(view, R.id.common_header_search_tv, "field 'commonHeaderSearchTv'", TextView.class);
    view7f0902c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderManageActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderSearchTv = null;
    target.commonHeaderRoot = null;

    // Removing the listeners drops their references to the target activity.
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0902c4.setOnClickListener(null);
    view7f0902c4 = null;
  }
}
