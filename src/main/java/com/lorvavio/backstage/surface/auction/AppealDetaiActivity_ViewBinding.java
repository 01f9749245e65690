/*
 * Connects AppealDetaiActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root and fails, naming the field, when a required view is
 * absent. The tvList views are gathered in the same order as the @BindViews ids, which initData
 * relies on by index.
 */
package com.lorvavio.backstage.surface.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class AppealDetaiActivity_ViewBinding implements Unbinder {
  private AppealDetaiActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View tvLyAddView;

  @UiThread
  public AppealDetaiActivity_ViewBinding(AppealDetaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealDetaiActivity_ViewBinding(final AppealDetaiActivity target, View source) {
    this.target = target;

    View view;
    target.rights_list = Utils.findRequiredViewAsType(source, R.id.appeal_lylist, "field 'rights_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.appeal_lyadd, "field 'tvLyAdd' and method 'lyAdd'");
    target.tvLyAdd = Utils.castView(view, R.id.appeal_lyadd, "field 'tvLyAdd'", TextView.class);
    tvLyAddView = view;
    // The debouncing listener forwards taps to lyAdd while ignoring rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lyAdd();
      }
    });
    target.tvList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.appeal_id, "field 'tvList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.appeal_name, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.appeal_time, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.appeal_state, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.appeal_time2, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.appeal_reason, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.appeal_detail, "field 'tvList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.appeal_answer, "field 'tvList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealDetaiActivity target = this.target;
    // A second unbind throws because target is nulled on the first; clearing the fields releases
    // the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rights_list = null;
    target.tvLyAdd = null;
    target.tvList = null;

    tvLyAddView.setOnClickListener(null);
    tvLyAddView = null;
  }
}
