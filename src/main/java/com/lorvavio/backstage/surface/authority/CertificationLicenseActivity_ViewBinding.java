/*
 * Connects two card views of a CertificationLicenseActivity to its onClick2 handler and later
 * detaches them. The constructor finds both views under a root view, keeps references to them and
 * gives each a debouncing click listener that forwards the clicked view. unbind may run only once:
 * it clears the target and both listeners, so the cards no longer call into the activity.
 */
package com.lorvavio.backstage.surface.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class CertificationLicenseActivity_ViewBinding implements Unbinder {
  private CertificationLicenseActivity target;

  private View ctfPersonDoneCard1View;

  private View ctfPersonDoneCard2View;

  @UiThread
  public CertificationLicenseActivity_ViewBinding(CertificationLicenseActivity target) {
    // With no root given, the activity window's decor view is searched, so both ids must exist
    // somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationLicenseActivity_ViewBinding(final CertificationLicenseActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails on a missing id; the text names the bound handler for that failure
    // message.
    view = Utils.findRequiredView(source, R.id.ctf_person_done_card1, "method 'onClick2'");
    ctfPersonDoneCard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctf_person_done_card2, "method 'onClick2'");
    ctfPersonDoneCard2View = view;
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
    // A second unbind call fails here instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ctfPersonDoneCard1View.setOnClickListener(null);
    ctfPersonDoneCard1View = null;
    ctfPersonDoneCard2View.setOnClickListener(null);
    ctfPersonDoneCard2View = null;
  }
}
