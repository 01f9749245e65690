/*
 * Attaches CommonActivity's back arrow field to its view and forwards its clicks to
 * CommonActivity.onClick, then detaches both on unbind.
 */
package com.lorvavio.backstage.surface.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class CommonActivity_ViewBinding implements Unbinder {
  private CommonActivity target;

  private View commonHeaderBackIvView;

  @UiThread
  public CommonActivity_ViewBinding(CommonActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonActivity_ViewBinding(final CommonActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'common_header_back_iv' and method 'onClick'");
    target.common_header_back_iv = Utils.castView(view, R.id.common_header_back_iv, "field 'common_header_back_iv'", ImageView.class);
    commonHeaderBackIvView = view;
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
    CommonActivity target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_header_back_iv = null;

    // Dropping the listener removes the view's hold on the activity.
    commonHeaderBackIvView.setOnClickListener(null);
    commonHeaderBackIvView = null;
  }
}
