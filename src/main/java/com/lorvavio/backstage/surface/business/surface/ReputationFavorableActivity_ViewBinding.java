/*
 * Binds the header, tab and pager views of ReputationFavorableActivity into its fields for
 * ButterKnife, and clears them again on unbind. The two-argument constructor looks up each view by
 * id under the given root. The one-argument form uses the activity window's decor view as that
 * root. unbind nulls the fields and removes the back view's click listener, and it may run only
 * once.
 */
package com.lorvavio.backstage.surface.business.surface;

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

public class ReputationFavorableActivity_ViewBinding implements Unbinder {
  private ReputationFavorableActivity target;

  /**
   * Kept apart from the target's fields so that unbind can still remove this view's click listener
   * after the target reference is cleared.
   */
  private View commonHeaderBackIv;

  @UiThread
  public ReputationFavorableActivity_ViewBinding(ReputationFavorableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReputationFavorableActivity_ViewBinding(final ReputationFavorableActivity target,
      View source) {
    this.target = target;

    View view;
    // A layout without this id makes construction throw, and the message includes this description
    // text.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackIv = view;
    // The debouncing listener drops taps that repeat within the same frame, so a quick double tap
    // reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReputationFavorableActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.tabLayout = null;
    target.viewPager = null;

    commonHeaderBackIv.setOnClickListener(null);
    commonHeaderBackIv = null;
  }
}
