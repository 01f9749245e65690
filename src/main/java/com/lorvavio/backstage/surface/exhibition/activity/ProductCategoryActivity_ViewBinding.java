/*
 * Connects ButterKnife to ProductCategoryActivity: the constructor finds the required linear_empty
 * view, in the window's decor view by default, and stores it in the activity's field. unbind
 * clears that field and drops the target.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ProductCategoryActivity_ViewBinding implements Unbinder {
  private ProductCategoryActivity target;

  @UiThread
  public ProductCategoryActivity_ViewBinding(ProductCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductCategoryActivity_ViewBinding(ProductCategoryActivity target, View source) {
    this.target = target;

    target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCategoryActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linear_empty = null;
  }
}
