/*
 * Connects the end-time screen's views to its fields and click handler for ButterKnife. The
 * constructor looks up seven ids in the source view, stores tv_value and tv_value2 into the
 * target, and gives each view a DebouncingOnClickListener that forwards to target.onClick. The
 * looked-up views are kept so that unbind can detach the listeners and clear the target fields,
 * which may happen only once.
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

public class AutionLiveChildModifyEndTimeActivity_ViewBinding implements Unbinder {
  private AutionLiveChildModifyEndTimeActivity target;

  private View viewTvValue;

  private View viewTvValue2;

  private View viewCommonHeaderBackIv;

  private View viewBtnSubmit;

  private View viewLayoutStartTime;

  private View viewLayoutType;

  private View viewLayoutType2;

  @UiThread
  public AutionLiveChildModifyEndTimeActivity_ViewBinding(
      AutionLiveChildModifyEndTimeActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutionLiveChildModifyEndTimeActivity_ViewBinding(
      final AutionLiveChildModifyEndTimeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_value, "field 'tv_value' and method 'onClick'");
    target.tv_value = Utils.castView(view, R.id.tv_value, "field 'tv_value'", TextView.class);
    viewTvValue = view;
    // Repeated taps in quick succession are collapsed by ButterKnife's debouncing listener before
    // reaching the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_value2, "field 'tv_value2' and method 'onClick'");
    target.tv_value2 = Utils.castView(view, R.id.tv_value2, "field 'tv_value2'", TextView.class);
    viewTvValue2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no target field are held only so unbind can remove their listeners.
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
    view = Utils.findRequiredView(source, R.id.layout_type2, "method 'onClick'");
    viewLayoutType2 = view;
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
    AutionLiveChildModifyEndTimeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a failure later in unbind still leaves
    // the binding marked as cleared.
    this.target = null;

    target.tv_value = null;
    target.tv_value2 = null;

    // Removing each listener drops the anonymous class that holds the activity.
    viewTvValue.setOnClickListener(null);
    viewTvValue = null;
    viewTvValue2.setOnClickListener(null);
    viewTvValue2 = null;
    viewCommonHeaderBackIv.setOnClickListener(null);
    viewCommonHeaderBackIv = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLayoutStartTime.setOnClickListener(null);
    viewLayoutStartTime = null;
    viewLayoutType.setOnClickListener(null);
    viewLayoutType = null;
    viewLayoutType2.setOnClickListener(null);
    viewLayoutType2 = null;
  }
}
