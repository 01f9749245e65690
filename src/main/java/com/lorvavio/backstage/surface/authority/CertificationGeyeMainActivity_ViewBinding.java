/*
 * Links views in the activity's layout to fields of CertificationGeyeMainActivity and sends clicks
 * on four of them to its onClick2, then undoes all of it in unbind. The two-argument constructor
 * looks up each required view, casts it where a field needs a type, and keeps the four clickable
 * views in private fields so unbind can detach their listeners. unbind may run once per binding; a
 * second call throws.
 */
package com.lorvavio.backstage.surface.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class CertificationGeyeMainActivity_ViewBinding implements Unbinder {
  private CertificationGeyeMainActivity target;

  private View tvGyAgreenView;

  private View layoutFinanceView;

  private View personLayoutView;

  private View companyLayoutView;

  @UiThread
  public CertificationGeyeMainActivity_ViewBinding(CertificationGeyeMainActivity target) {
    // Using the decor view as the root searches the whole window, so this only works after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationGeyeMainActivity_ViewBinding(final CertificationGeyeMainActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_geye_agreen, "field 'tvGyAgreen' and method 'onClick2'");
    target.tvGyAgreen = Utils.castView(view, R.id.tv_geye_agreen, "field 'tvGyAgreen'", TextView.class);
    tvGyAgreenView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled, so a fast double tap reaches onClick2 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gycer_caiwu_layout, "field 'layout_finance' and method 'onClick2'");
    target.layout_finance = Utils.castView(view, R.id.gycer_caiwu_layout, "field 'layout_finance'", LinearLayout.class);
    layoutFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // The person and company layouts get no field of their own here; they are reached through the
    // layouts list built below.
    view = Utils.findRequiredView(source, R.id.gycer_person_layout, "method 'onClick2'");
    personLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gycer_company_layout, "method 'onClick2'");
    companyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // Each lookup throws if its view is missing, so the list always has three entries, in id
    // order: person, company, then gycer_caiwu. This matches the order of editLayouts.
    target.tvStates = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gycer_person_state, "field 'tvStates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gycer_company_state, "field 'tvStates'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gycer_caiwu_state, "field 'tvStates'", TextView.class));
    target.layouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gycer_person_layout, "field 'layouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.gycer_company_layout, "field 'layouts'", LinearLayout.class));
    target.editLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gycer_person_edit, "field 'editLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.gycer_company_edit, "field 'editLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.gycer_caiwu_edit, "field 'editLayouts'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationGeyeMainActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of clearing fields on an
    // activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGyAgreen = null;
    target.layout_finance = null;
    target.tvStates = null;
    target.layouts = null;
    target.editLayouts = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity, from views
    // that may outlive it.
    tvGyAgreenView.setOnClickListener(null);
    tvGyAgreenView = null;
    layoutFinanceView.setOnClickListener(null);
    layoutFinanceView = null;
    personLayoutView.setOnClickListener(null);
    personLayoutView = null;
    companyLayoutView.setOnClickListener(null);
    companyLayoutView = null;
  }
}
