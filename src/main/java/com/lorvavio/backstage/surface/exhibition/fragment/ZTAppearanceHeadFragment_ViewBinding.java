/*
 * Wires a ZTAppearanceHeadFragment's image and two buttons to views found under the given root
 * view, and sends clicks on both buttons to the fragment's single onClick method through
 * debouncing listeners. The constructor fills the fragment's fields and keeps the two button
 * views, so that unbind can later detach their listeners. Call unbind only once: the first call
 * clears the target, and a second call throws.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ZTAppearanceHeadFragment_ViewBinding implements Unbinder {
  private ZTAppearanceHeadFragment target;

  private View btnGetView;

  private View btnResetView;

  @UiThread
  public ZTAppearanceHeadFragment_ViewBinding(final ZTAppearanceHeadFragment target, View source) {
    this.target = target;

    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    View view;
    // The view is looked up once and then used for both the typed field and the click listener, so
    // a missing btn_get id fails here with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btn_get' and method 'onClick'");
    target.btn_get = Utils.castView(view, R.id.btn_get, "field 'btn_get'", Button.class);
    // The button view is kept in this object so unbind can remove its listener after the
    // fragment's field has been set to null.
    btnGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'onClick'");
    target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZTAppearanceHeadFragment target = this.target;
    // The target is cleared before any field is touched, so a repeated unbind throws here and does
    // not reach fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.btn_get = null;
    target.btn_reset = null;

    // Removing the listeners drops each anonymous listener's captured reference to the fragment,
    // so the buttons no longer hold on to it.
    btnGetView.setOnClickListener(null);
    btnGetView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
