/*
 * Wires OrderManageActivity's header and tab-strip controls so that clicks on the back icon, the
 * right arrow and the search icon all go to its single onClick method. The constructor finds each
 * required view in the source and gives it a debouncing listener, storing the view so that unbind
 * can detach it. unbind may be called only once.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class OrderManageActivity_ViewBinding implements Unbinder {
  private OrderManageActivity target;

  private View view7f0902b3;

  private View view7f0904e6;

  private View view7f0902bb;

  /**
   * With no explicit source, all three ids are looked up under the activity window's decor view.
   */
  @UiThread
  public OrderManageActivity_ViewBinding(OrderManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManageActivity_ViewBinding(final OrderManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted method name appears
    // in that error.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "method 'onClick'");
    view7f0902b3 = view;
    // All three listeners call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gpoptions_right, "method 'onClick'");
    view7f0904e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_header_option_iv, "method 'onClick'");
    view7f0902bb = view;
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
    OrderManageActivity target = this.target;
    // Calling unbind a second time reaches this check and throws, because the target was cleared
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each listener and then the stored view, releasing the listeners' references to the
    // activity.
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0904e6.setOnClickListener(null);
    view7f0904e6 = null;
    view7f0902bb.setOnClickListener(null);
    view7f0902bb = null;
  }
}
