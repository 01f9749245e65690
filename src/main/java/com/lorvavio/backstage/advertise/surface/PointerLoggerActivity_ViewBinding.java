/*
 * Connects PointerLoggerActivity's annotated fields to views in its layout and sends clicks on the
 * back icon and on gpoptions_right to the activity's onClick. Both click listeners are debouncing
 * listeners, which ignore a rapid second click. unbind undoes the work: it clears the fields,
 * detaches both listeners and drops the target. It may run only once per binding.
 */
package com.lorvavio.backstage.advertise.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PointerLoggerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private PointerLoggerActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View commonHeaderBackView;

  private View gpoptionsRightView;

  @UiThread
  public PointerLoggerActivity_ViewBinding(PointerLoggerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointerLoggerActivity_ViewBinding(final PointerLoggerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that names the given field and method if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // gpoptions_right has no field and is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.gpoptions_right, "method 'onClick'");
    gpoptionsRightView = view;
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
    PointerLoggerActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners stops the views from keeping a path back to the activity through the
    // click handlers.
    commonHeaderBackView.setOnClickListener(null);
    commonHeaderBackView = null;
    gpoptionsRightView.setOnClickListener(null);
    gpoptionsRightView = null;
  }
}
