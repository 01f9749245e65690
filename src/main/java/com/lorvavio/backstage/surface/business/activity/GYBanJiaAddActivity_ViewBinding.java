/*
 * Binds the goods container and the item-count label of GYBanJiaAddActivity by id; these are the
 * two fields that activity marks with BindView, while its other views are found in initView.
 * unbind sets both to null and throws if it is called a second time.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class GYBanJiaAddActivity_ViewBinding implements Unbinder {
  private GYBanJiaAddActivity target;

  @UiThread
  public GYBanJiaAddActivity_ViewBinding(GYBanJiaAddActivity target) {
    // Uses the decor view as the root, so setContentView must already have run, as
    // GYBanJiaAddActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GYBanJiaAddActivity_ViewBinding(GYBanJiaAddActivity target, View source) {
    this.target = target;

    target.llGoods = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'llGoods'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GYBanJiaAddActivity target = this.target;
    // The first unbind set target to null, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGoods = null;
    target.tvNum = null;
  }
}
