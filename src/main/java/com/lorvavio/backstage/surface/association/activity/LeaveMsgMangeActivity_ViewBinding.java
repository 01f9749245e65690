/*
 * Wires LeaveMsgMangeActivity's bound fields to views from the layout and routes clicks on the two
 * tab headers to onClick2. unbind clears those fields and detaches both listeners, and it may run
 * only once.
 */
package com.lorvavio.backstage.surface.association.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.widget.xlistview.XListView;

public class LeaveMsgMangeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private LeaveMsgMangeActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f090ee8;

  private View view7f090ece;

  @UiThread
  public LeaveMsgMangeActivity_ViewBinding(LeaveMsgMangeActivity target) {
    // Searches for views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMsgMangeActivity_ViewBinding(final LeaveMsgMangeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tvPlgl, "field 'tvPlgl' and method 'onClick2'");
    target.tvPlgl = Utils.castView(view, R.id.tvPlgl, "field 'tvPlgl'", TextView.class);
    view7f090ee8 = view;
    // Debounced listener, so a rapid repeated tap does not call onClick2 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.lv_lygl = Utils.findRequiredViewAsType(source, R.id.lv_lygl, "field 'lv_lygl'", LinearLayout.class);
    target.lv_plgl = Utils.findRequiredViewAsType(source, R.id.lv_plgl, "field 'lv_plgl'", LinearLayout.class);
    target.plglList = Utils.findRequiredViewAsType(source, R.id.plglList, "field 'plglList'", XListView.class);
    // This view only gets a click listener; no field is assigned from it here.
    view = Utils.findRequiredView(source, R.id.tvBaseTitle, "method 'onClick2'");
    view7f090ece = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMsgMangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlgl = null;
    target.lv_lygl = null;
    target.lv_plgl = null;
    target.plglList = null;

    // Removing listeners drops the anonymous listeners that still reference the activity.
    view7f090ee8.setOnClickListener(null);
    view7f090ee8 = null;
    view7f090ece.setOnClickListener(null);
    view7f090ece = null;
  }
}
