/*
 * Binds FavorableCategoryFragment the ButterKnife way: the constructor assigns the target's tab
 * and pager fields from source, and unbind sets them back to null. The binding keeps the target
 * only between those two calls.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

/**
 * Binds the fragment's tab strip and pager from the fragment's root view.
 */
public class FavorableCategoryFragment_ViewBinding implements Unbinder {
  private FavorableCategoryFragment target;

  @UiThread
  public FavorableCategoryFragment_ViewBinding(FavorableCategoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // is of another type, so both views must be in the layout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorableCategoryFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
