/*
 * Connects a BdgdMap2Activity to its layout. The constructor finds the header title, back arrow,
 * save text and radius label and stores them in the activity. It also sends clicks from five views
 * to onClick2, and unbind undoes both steps. The view fields keep each clickable view so that its
 * listener can be removed. Create the binder on the UI thread after the layout is set, and unbind
 * it only once.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class BdgdMap2Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which turns a second unbind into an exception.
   */
  private BdgdMap2Activity target;

  private View view2131296947;

  private View view2131296962;

  private View view2131296533;

  private View view2131296531;

  private View view2131296532;

  @UiThread
  public BdgdMap2Activity_ViewBinding(BdgdMap2Activity target) {
    // Searches the whole window from its decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BdgdMap2Activity_ViewBinding(final BdgdMap2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type.
    target.common_header_title_tv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'common_header_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'common_header_back_iv' and method 'onClick2'");
    target.common_header_back_iv = Utils.castView(view, R.id.common_header_back_iv, "field 'common_header_back_iv'", ImageView.class);
    view2131296947 = view;
    // The debouncing listener drops quick repeat taps, so one tap on plus changes the radius by
    // only 100 m.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'common_header_option_tv' and method 'onClick2'");
    target.common_header_option_tv = Utils.castView(view, R.id.common_header_option_tv, "field 'common_header_option_tv'", TextView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // The radius label is both a bound field, written by addCircle, and a click target that opens
    // the radius dialog.
    view = Utils.findRequiredView(source, R.id.bdgd_fwnum, "field 'bdgd_fwnum' and method 'onClick2'");
    target.bdgd_fwnum = Utils.castView(view, R.id.bdgd_fwnum, "field 'bdgd_fwnum'", TextView.class);
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // Plus and minus are click-only; onClick2 tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.bdgd_fwjia, "method 'onClick2'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bdgd_fwjian, "method 'onClick2'");
    view2131296532 = view;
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
    BdgdMap2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_header_title_tv = null;
    target.common_header_back_iv = null;
    target.common_header_option_tv = null;
    target.bdgd_fwnum = null;

    // Detaching the listeners stops each view from holding the activity through its anonymous
    // listener.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
