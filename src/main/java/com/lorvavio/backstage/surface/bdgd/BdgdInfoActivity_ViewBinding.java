/*
 * Connects a BdgdInfoActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's fields, and it routes clicks from six views to the activity's onClick2.
 * unbind reverses both steps. The binder keeps the activity and every clickable view so that
 * unbind can detach the listeners later. Create it on the UI thread after the layout is set, and
 * call unbind only once.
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

public class BdgdInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private BdgdInfoActivity target;

  /**
   * Each view field below holds one view that got a click listener, so unbind can remove that
   * listener. Views that are only stored in fields need no such reference.
   */
  private View view2131296947;

  private View view2131296363;

  private View view2131296365;

  private View view2131296366;

  private View view2131296367;

  private View view2131298311;

  @UiThread
  public BdgdInfoActivity_ViewBinding(BdgdInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. Call this only after setContentView, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BdgdInfoActivity_ViewBinding(final BdgdInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field if the id is missing
    // or the view has another type. A layout change therefore shows up here rather than as a later
    // null.
    target.common_header_title_tv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'common_header_title_tv'", TextView.class);
    // The back arrow is both stored in a field and wired to onClick2. The view is fetched once and
    // then cast, so both uses share one instance.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'common_header_back_iv' and method 'onClick2'");
    target.common_header_back_iv = Utils.castView(view, R.id.common_header_back_iv, "field 'common_header_back_iv'", ImageView.class);
    view2131296947 = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so a double tap does not run onClick2 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.dpmc = Utils.findRequiredViewAsType(source, R.id.addlocal_dpmc, "field 'dpmc'", EditText.class);
    target.dpwz = Utils.findRequiredViewAsType(source, R.id.addlocal_dpwz, "field 'dpwz'", EditText.class);
    target.dpxxdz = Utils.findRequiredViewAsType(source, R.id.addlocal_dpxxdz, "field 'dpxxdz'", EditText.class);
    target.dzxm = Utils.findRequiredViewAsType(source, R.id.addlocal_dzxm, "field 'dzxm'", EditText.class);
    target.dpdh = Utils.findRequiredViewAsType(source, R.id.addlocal_dpdh, "field 'dpdh'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addlocal_location, "field 'addlocal_location' and method 'onClick2'");
    target.addlocal_location = Utils.castView(view, R.id.addlocal_location, "field 'addlocal_location'", ImageView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.adlocal_iv1 = Utils.findRequiredViewAsType(source, R.id.adlocal_iv1, "field 'adlocal_iv1'", ImageView.class);
    target.adlocal_iv2 = Utils.findRequiredViewAsType(source, R.id.adlocal_iv2, "field 'adlocal_iv2'", ImageView.class);
    target.adlocal_iv3 = Utils.findRequiredViewAsType(source, R.id.adlocal_iv3, "field 'adlocal_iv3'", ImageView.class);
    // These four views are only clickable and no field of the activity holds them. onClick2 must
    // tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.ljkt, "method 'onClick2'");
    view2131298311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adlocal_img1, "method 'onClick2'");
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adlocal_img2, "method 'onClick2'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adlocal_img3, "method 'onClick2'");
    view2131296367 = view;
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
    BdgdInfoActivity target = this.target;
    // Throws on a second call. Clearing target right after the check is what makes that second
    // call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the layout. Any use of these fields after
    // unbind sees null.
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

    // Removing each listener drops the reference to the activity that the view held through its
    // anonymous listener.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131298311.setOnClickListener(null);
    view2131298311 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
  }
}
