/*
 * Wires AuctionViolationsActivity's views: it stores the header option text view in tvHeaderOption
 * and routes taps on it and on tvFieldPersonnel to guize and sellpoints. unbind undoes this
 * exactly once.
 */
package com.lorvavio.backstage.surface.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class AuctionViolationsActivity_ViewBinding implements Unbinder {
  private AuctionViolationsActivity target;

  private View viewCommonHeaderOptionTv;

  private View viewTvFieldPersonnel;

  @UiThread
  public AuctionViolationsActivity_ViewBinding(AuctionViolationsActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionViolationsActivity_ViewBinding(final AuctionViolationsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so binding fails at once
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'tvHeaderOption' and method 'guize'");
    target.tvHeaderOption = Utils.castView(view, R.id.common_header_option_tv, "field 'tvHeaderOption'", TextView.class);
    viewCommonHeaderOptionTv = view;
    // The debouncing listener drops a tap that follows a just-handled one, so a quick double tap
    // runs guize only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guize();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFieldPersonnel, "method 'sellpoints'");
    viewTvFieldPersonnel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sellpoints();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionViolationsActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderOption = null;

    viewCommonHeaderOptionTv.setOnClickListener(null);
    viewCommonHeaderOptionTv = null;
    viewTvFieldPersonnel.setOnClickListener(null);
    viewTvFieldPersonnel = null;
  }
}
