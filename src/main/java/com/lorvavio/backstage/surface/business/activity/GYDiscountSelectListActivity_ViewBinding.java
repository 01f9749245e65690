/*
 * Connects GYDiscountSelectListActivity's annotated fields and click handler to the views in its
 * layout. The constructor looks up each view by id, assigns it to the matching field and routes
 * clicks from the submit button and the header option button to target.onClick. unbind reverses
 * this: it nulls the fields, detaches the listeners and drops the target, so it can run only once.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class GYDiscountSelectListActivity_ViewBinding implements Unbinder {
  private GYDiscountSelectListActivity target;

  private View imageSubmitButtonView;

  private View optionTvView;

  @UiThread
  public GYDiscountSelectListActivity_ViewBinding(GYDiscountSelectListActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GYDiscountSelectListActivity_ViewBinding(final GYDiscountSelectListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
    // The submit button is both assigned to a field and wired to onClick, and its view is kept so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.image_submit_button, "field 'image_submit_button' and method 'onClick'");
    target.image_submit_button = Utils.castView(view, R.id.image_submit_button, "field 'image_submit_button'", Button.class);
    imageSubmitButtonView = view;
    // The debouncing listener keeps a rapid double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.common_header_editor_et, "field 'edtSearch'", EditText.class);
    // The header option button is only wired to onClick and has no field, but its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "method 'onClick'");
    optionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GYDiscountSelectListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.image_submit_button = null;
    target.rv_list = null;
    target.layout_bottom = null;
    target.swipeToLoadLayout = null;
    target.edtSearch = null;

    // Removing the listeners stops the views from holding on to the finished activity through
    // these callbacks.
    imageSubmitButtonView.setOnClickListener(null);
    imageSubmitButtonView = null;
    optionTvView.setOnClickListener(null);
    optionTvView = null;
  }
}
