/*
 * Binds the agreement text view of a CertificationMainActivity. It stores the view, cast to
 * TextView, in the activity's tvGyAgreen field and routes clicks on it to agreen(). unbind clears
 * that field and the listener, and throws if the bindings were already cleared.
 */
package com.lorvavio.backstage.surface.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class CertificationMainActivity_ViewBinding implements Unbinder {
  private CertificationMainActivity target;

  private View tvGeyeAgreenView;

  @UiThread
  public CertificationMainActivity_ViewBinding(CertificationMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationMainActivity_ViewBinding(final CertificationMainActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_geye_agreen, "field 'tvGyAgreen' and method 'agreen'");
    // The same view is both assigned to the field and given the listener, so a view that is not a
    // TextView fails at this cast.
    target.tvGyAgreen = Utils.castView(view, R.id.tv_geye_agreen, "field 'tvGyAgreen'", TextView.class);
    tvGeyeAgreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first while tvGyAgreen on the activity is still
    // cleared below.
    CertificationMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGyAgreen = null;

    tvGeyeAgreenView.setOnClickListener(null);
    tvGeyeAgreenView = null;
  }
}
