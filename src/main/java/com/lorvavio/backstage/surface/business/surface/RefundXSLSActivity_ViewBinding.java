/*
 * Binds RefundXSLSActivity's views by id and routes taps on the back icon and the add button to
 * its onClick. unbind reverses this. Every looked-up view is required, so a layout missing one of
 * these ids fails at bind time instead of leaving a null field.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class RefundXSLSActivity_ViewBinding implements Unbinder {
  private RefundXSLSActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296947;

  private View view2131300546;

  @UiThread
  public RefundXSLSActivity_ViewBinding(RefundXSLSActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundXSLSActivity_ViewBinding(final RefundXSLSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    // DebouncingOnClickListener drops taps that follow too quickly after a handled one, so the
    // activity's onClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderSearchTv = Utils.findRequiredViewAsType(source, R.id.common_header_search_tv, "field 'commonHeaderSearchTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    // Kept as a plain View, so no cast is needed.
    target.commonSplitView = Utils.findRequiredView(source, R.id.common_split_view, "field 'commonSplitView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    view = Utils.findRequiredView(source, R.id.xsls_say, "field 'xsls_say' and method 'onClick'");
    target.xsls_say = Utils.castView(view, R.id.xsls_say, "field 'xsls_say'", Button.class);
    view2131300546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RefundXSLSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderSearchTv = null;
    target.commonHeaderRoot = null;
    target.commonSplitView = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
    target.xsls_say = null;

    // Listeners are removed so the views no longer hold a reference to the activity after
    // unbinding.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131300546.setOnClickListener(null);
    view2131300546 = null;
  }
}
