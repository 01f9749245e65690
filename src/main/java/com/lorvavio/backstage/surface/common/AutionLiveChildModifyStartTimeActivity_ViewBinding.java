/*
 * ButterKnife binding for the on-site lot start-time editor: it stores the tv_value text view on
 * the activity and routes clicks from five views (tv_value, the back icon, submit, the start-time
 * row and the type row) to the activity's single onClick. Each clicked view is kept in a field so
 * that unbind can detach its listener later.
 */
package com.lorvavio.backstage.surface.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class AutionLiveChildModifyStartTimeActivity_ViewBinding implements Unbinder {
  private AutionLiveChildModifyStartTimeActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View viewTvValue;

  private View viewCommonHeaderBackIv;

  private View viewBtnSubmit;

  private View viewLayoutStartTime;

  private View viewLayoutType;

  @UiThread
  public AutionLiveChildModifyStartTimeActivity_ViewBinding(
      AutionLiveChildModifyStartTimeActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutionLiveChildModifyStartTimeActivity_ViewBinding(
      final AutionLiveChildModifyStartTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing, so the layout and
    // this binding must stay in step.
    view = Utils.findRequiredView(source, R.id.tv_value, "field 'tv_value' and method 'onClick'");
    target.tv_value = Utils.castView(view, R.id.tv_value, "field 'tv_value'", TextView.class);
    viewTvValue = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share one handler, which receives the clicked view and tells them apart
        // by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "method 'onClick'");
    viewCommonHeaderBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_startTime, "method 'onClick'");
    viewLayoutStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'onClick'");
    viewLayoutType = view;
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
    // Copying and then nulling target makes a second unbind throw instead of running twice.
    AutionLiveChildModifyStartTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_value = null;

    // Listeners are removed so the views no longer reach the activity through them.
    viewTvValue.setOnClickListener(null);
    viewTvValue = null;
    viewCommonHeaderBackIv.setOnClickListener(null);
    viewCommonHeaderBackIv = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLayoutStartTime.setOnClickListener(null);
    viewLayoutStartTime = null;
    viewLayoutType.setOnClickListener(null);
    viewLayoutType = null;
  }
}
