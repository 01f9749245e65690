/*
 * Binds RuleListActivity's header views, RecyclerView and SwipeToLoadLayout from a root view and
 * sends clicks on the back icon and the option text to the activity's onClick(View). unbind nulls
 * those fields and removes both listeners. It may run only once, because a second call finds
 * target null and throws.
 */
package com.lorvavio.backstage.surface.shelter.activity;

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

public class RuleListActivity_ViewBinding implements Unbinder {
  private RuleListActivity target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners.
   */
  private View view2131296947;

  private View view2131296962;

  @UiThread
  public RuleListActivity_ViewBinding(RuleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field when its id is missing or the view
   * has the wrong type, so the layout must contain every id below, including swipe_target for the
   * RecyclerView.
   */
  @UiThread
  public RuleListActivity_ViewBinding(final RuleListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
    target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
    view2131296947 = view;
    // Clicks are debounced, so a rapid double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackIv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;

    // Detaching the listeners drops the reference to the activity that the views hold through
    // them.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
  }
}
