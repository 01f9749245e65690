/*
 * Binds the views of the activity-explain screen into fields of GYActiveExplainActivity through
 * ButterKnife and wires its join button to the activity's onViewClicked. The one-argument
 * constructor uses the window's decor view as the root and the two-argument one does the lookups.
 * unbind reverses both steps and may run only once.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;

public class GYActiveExplainActivity_ViewBinding implements Unbinder {
  private GYActiveExplainActivity target;

  /**
   * Keeps the join button so that unbind can detach its click listener after the target's field
   * has been cleared.
   */
  private View view7f090198;

  @UiThread
  public GYActiveExplainActivity_ViewBinding(GYActiveExplainActivity target) {
    // The decor view is the root, so this must run after setContentView, or the required-view
    // lookups throw on the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GYActiveExplainActivity_ViewBinding(final GYActiveExplainActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
    target.mTvDate1 = Utils.findRequiredViewAsType(source, R.id.tv_date1, "field 'mTvDate1'", TextView.class);
    target.mTvDate2 = Utils.findRequiredViewAsType(source, R.id.tv_date2, "field 'mTvDate2'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.mTvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'mTvRules'", TextView.class);
    // The button is looked up once as a plain View, so one reference serves the typed field, the
    // listener and the copy kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_joib, "field 'mBtnJoib' and method 'onViewClicked'");
    target.mBtnJoib = Utils.castView(view, R.id.btn_joib, "field 'mBtnJoib'", Button.class);
    view7f090198 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been released,
    // so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GYActiveExplainActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mTvDate1 = null;
    target.mTvDate2 = null;
    target.mTvTitle = null;
    target.mTvExplain = null;
    target.mTvRules = null;
    target.mBtnJoib = null;

    view7f090198.setOnClickListener(null);
    view7f090198 = null;
  }
}
