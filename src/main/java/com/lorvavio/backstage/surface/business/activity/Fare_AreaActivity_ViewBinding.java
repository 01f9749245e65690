/*
 * Binds the two flow layouts of Fare_AreaActivity by view id and sends clicks on the send button
 * to its onClick2 through a debouncing listener. unbind clears those references and detaches the
 * listener, and it may run only once per binding.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.common.view.YhFlowLayout;

public class Fare_AreaActivity_ViewBinding implements Unbinder {
  private Fare_AreaActivity target;

  private View view7f0904ed;

  @UiThread
  public Fare_AreaActivity_ViewBinding(Fare_AreaActivity target) {
    // Searches the activity's decor view, so it must be called after setContentView has installed
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Fare_AreaActivity_ViewBinding(final Fare_AreaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.flowlayout2 = Utils.findRequiredViewAsType(source, R.id.flowlayout2, "field 'flowlayout2'", YhFlowLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", YhFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.grfare_send, "method 'onClick2'");
    // The button is kept in a field so that unbind can detach its listener later.
    view7f0904ed = view;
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
    Fare_AreaActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowlayout2 = null;
    target.flowlayout = null;

    view7f0904ed.setOnClickListener(null);
    view7f0904ed = null;
  }
}
