/*
 * Connects a BdgdNoPassActivity to its layout. The constructor finds the header title, back button
 * and no-pass text views by id and stores them in the activity's fields. Clicks on the back button
 * and on the ljkt view are routed to the activity's onClick2. The two clickable views are also
 * kept here, so that unbind (allowed once) can detach their listeners and clear every field it
 * set.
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

public class BdgdNoPassActivity_ViewBinding implements Unbinder {
  private BdgdNoPassActivity target;

  private View backIvView;
  private View ljktView;

  @UiThread
  public BdgdNoPassActivity_ViewBinding(BdgdNoPassActivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity's
    // content view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BdgdNoPassActivity_ViewBinding(final BdgdNoPassActivity target, View source) {
    this.target = target;

    View view;
    target.common_header_title_tv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'common_header_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'common_header_back_iv' and method 'onClick2'");
    target.common_header_back_iv = Utils.castView(view, R.id.common_header_back_iv, "field 'common_header_back_iv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops rapid repeat clicks, so onClick2 runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.nopass_txt = Utils.findRequiredViewAsType(source, R.id.nopass_txt, "field 'nopass_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ljkt, "method 'onClick2'");
    ljktView = view;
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
    BdgdNoPassActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of working on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_header_title_tv = null;
    target.common_header_back_iv = null;
    target.nopass_txt = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    ljktView.setOnClickListener(null);
    ljktView = null;
  }
}
