/*
 * Connects a BdgdOpeningActivity to its layout. The constructor looks up each required view by id
 * and writes it into the activity's matching field. It also sets click listeners on the back
 * button, location icon, submit view and three photo slots, each forwarding to onClick2. The six
 * clickable views are kept in fields so unbind can remove their listeners. unbind clears every
 * field the constructor set and may be called only once.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class BdgdOpeningActivity_ViewBinding implements Unbinder {
  private BdgdOpeningActivity target;

  private View backIvView;
  private View locationView;
  private View ljktView;
  private View img1View;
  private View img2View;
  private View img3View;

  @UiThread
  public BdgdOpeningActivity_ViewBinding(BdgdOpeningActivity target) {
    // Uses the window's decor view as the search root, so this must run after setContentView or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BdgdOpeningActivity_ViewBinding(final BdgdOpeningActivity target, View source) {
    this.target = target;

    View view;
    target.common_header_title_tv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'common_header_title_tv'", TextView.class);
    // The back button and location icon are both stored in fields and given listeners, so each is
    // found once and then cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'common_header_back_iv' and method 'onClick2'");
    target.common_header_back_iv = Utils.castView(view, R.id.common_header_back_iv, "field 'common_header_back_iv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // Views with no click handler are found and cast to their field type in one step.
    target.dpmc = Utils.findRequiredViewAsType(source, R.id.addlocal_dpmc, "field 'dpmc'", EditText.class);
    target.dpwz = Utils.findRequiredViewAsType(source, R.id.addlocal_dpwz, "field 'dpwz'", EditText.class);
    target.dpxxdz = Utils.findRequiredViewAsType(source, R.id.addlocal_dpxxdz, "field 'dpxxdz'", EditText.class);
    target.dzxm = Utils.findRequiredViewAsType(source, R.id.addlocal_dzxm, "field 'dzxm'", EditText.class);
    target.dpdh = Utils.findRequiredViewAsType(source, R.id.addlocal_dpdh, "field 'dpdh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addlocal_location, "field 'addlocal_location' and method 'onClick2'");
    target.addlocal_location = Utils.castView(view, R.id.addlocal_location, "field 'addlocal_location'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.adlocal_iv1 = Utils.findRequiredViewAsType(source, R.id.adlocal_iv1, "field 'adlocal_iv1'", ImageView.class);
    target.adlocal_iv2 = Utils.findRequiredViewAsType(source, R.id.adlocal_iv2, "field 'adlocal_iv2'", ImageView.class);
    target.adlocal_iv3 = Utils.findRequiredViewAsType(source, R.id.adlocal_iv3, "field 'adlocal_iv3'", ImageView.class);
    // The submit and photo-slot views are only clicked, never stored in the activity, so these
    // fields hold the only references used to detach them later.
    view = Utils.findRequiredView(source, R.id.ljkt, "method 'onClick2'");
    ljktView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adlocal_img1, "method 'onClick2'");
    img1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adlocal_img2, "method 'onClick2'");
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adlocal_img3, "method 'onClick2'");
    img3View = view;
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
    BdgdOpeningActivity target = this.target;
    // Clearing target first makes a second unbind throw here rather than calling
    // setOnClickListener on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_header_title_tv = null;
    target.common_header_back_iv = null;
    target.dpmc = null;
    target.dpwz = null;
    target.dpxxdz = null;
    target.dzxm = null;
    target.dpdh = null;
    target.addlocal_location = null;
    target.adlocal_iv1 = null;
    target.adlocal_iv2 = null;
    target.adlocal_iv3 = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listeners.
    backIvView.setOnClickListener(null);
    backIvView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    ljktView.setOnClickListener(null);
    ljktView = null;
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;
  }
}
