/*
 * Connects BdgdDoneActivity to its layout. The constructor finds the title text, the back icon and
 * the ljkt view, stores the first two into the activity's fields, and routes taps on the back icon
 * and ljkt to onClick2. unbind undoes all of this. Binding must happen after the content view is
 * set, because each lookup is required and fails on a view that is not there.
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

public class BdgdDoneActivity_ViewBinding implements Unbinder {
  private BdgdDoneActivity target;

  private View view2131296947;

  private View view2131298311;

  @UiThread
  public BdgdDoneActivity_ViewBinding(BdgdDoneActivity target) {
    // Searching the window's decor view covers the whole layout installed by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BdgdDoneActivity_ViewBinding(final BdgdDoneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, and the quoted text names the field or method
    // in that error.
    target.common_header_title_tv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'common_header_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'common_header_back_iv' and method 'onClick2'");
    target.common_header_back_iv = Utils.castView(view, R.id.common_header_back_iv, "field 'common_header_back_iv'", ImageView.class);
    view2131296947 = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap does not call onClick2 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
    // ljkt has no field on the activity, so only this binding keeps a reference to it, for unbind.
    view = Utils.findRequiredView(source, R.id.ljkt, "method 'onClick2'");
    view2131298311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick2(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BdgdDoneActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_header_title_tv = null;
    target.common_header_back_iv = null;

    // Clearing the listeners releases the anonymous classes that hold the final target reference.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131298311.setOnClickListener(null);
    view2131298311 = null;
  }
}
