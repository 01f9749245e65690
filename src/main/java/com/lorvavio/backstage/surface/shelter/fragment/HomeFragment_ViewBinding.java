/*
 * Binds four views of a HomeFragment layout to the fragment's fields and routes taps on the image
 * view to its onclick2 handler; unbind undoes all of it. The constructor must run first, and
 * unbind can run only once, because a second call finds the target already cleared and throws.
 */
package com.lorvavio.backstage.surface.shelter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the clickable view so unbind can detach its listener later.
   */
  private View view7f0904c9;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent from source; the quoted text only names the
    // field in that error.
    target.rl_fwqx = Utils.findRequiredViewAsType(source, R.id.fwqx_layout, "field 'rl_fwqx'", RelativeLayout.class);
    target.ll_yue = Utils.findRequiredViewAsType(source, R.id.yue_layout, "field 'll_yue'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gphome_img, "field 'gphome_img' and method 'onclick2'");
    target.gphome_img = Utils.castView(view, R.id.gphome_img, "field 'gphome_img'", ImageView.class);
    view7f0904c9 = view;
    // Debounced so that rapid repeat taps on the image do not reach onclick2 several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick2(clicked);
      }
    });
    target.gpfuns_num = Utils.findRequiredViewAsType(source, R.id.gpfuns_num, "field 'gpfuns_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of clearing the fields
    // twice.
    this.target = null;

    target.rl_fwqx = null;
    target.ll_yue = null;
    target.gphome_img = null;
    target.gpfuns_num = null;

    view7f0904c9.setOnClickListener(null);
    view7f0904c9 = null;
  }
}
