/*
 * Connects ZTContestHistoryActivity to its layout: the constructor looks up six views by id,
 * stores each in the matching activity field, and sends clicks on the back icon and the add text
 * to the activity's onClick. unbind undoes this by nulling those fields and removing both click
 * listeners, and it may run only once.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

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

public class ZTContestHistoryActivity_ViewBinding implements Unbinder {
  private ZTContestHistoryActivity target;

  private View commonHeaderBackView;
  private View commonHeaderOptionView;

  @UiThread
  public ZTContestHistoryActivity_ViewBinding(ZTContestHistoryActivity target) {
    // With no explicit root, the activity's window decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZTContestHistoryActivity_ViewBinding(final ZTContestHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted field and method, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    // Kept so unbind can remove the listener later.
    commonHeaderBackView = view;
    // The debouncing listener drops rapid repeat taps, so finish or the add screen isn't triggered
    // twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    commonHeaderOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZTContestHistoryActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.rv_list = null;
    target.swipeToLoadLayout = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    commonHeaderBackView.setOnClickListener(null);
    commonHeaderBackView = null;
    commonHeaderOptionView.setOnClickListener(null);
    commonHeaderOptionView = null;
  }
}
