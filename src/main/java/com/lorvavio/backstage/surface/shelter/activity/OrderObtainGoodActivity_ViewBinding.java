/*
 * Connects OrderObtainGoodActivity's annotated fields to views looked up by id under a root view.
 * It also sends clicks on the back icon and the submit button to target.onClick through debounced
 * listeners. unbind reverses all of it: it clears each field, removes both listeners and throws if
 * called a second time.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class OrderObtainGoodActivity_ViewBinding implements Unbinder {
  private OrderObtainGoodActivity target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners later.
   */
  private View view2131296947;

  private View view2131298743;

  @UiThread
  public OrderObtainGoodActivity_ViewBinding(OrderObtainGoodActivity target) {
    // For an activity, the window's decor view is used as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderObtainGoodActivity_ViewBinding(final OrderObtainGoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    // The debouncing listener filters rapid repeated clicks before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.orderObtainNumber = Utils.findRequiredViewAsType(source, R.id.order_obtain_number, "field 'orderObtainNumber'", TextView.class);
    target.orderObtainName = Utils.findRequiredViewAsType(source, R.id.order_obtain_name, "field 'orderObtainName'", TextView.class);
    target.orderObtainPrice = Utils.findRequiredViewAsType(source, R.id.order_obtain_price, "field 'orderObtainPrice'", TextView.class);
    target.orderObtainCount = Utils.findRequiredViewAsType(source, R.id.order_obtain_count, "field 'orderObtainCount'", TextView.class);
    target.orderObtainEditor = Utils.findRequiredViewAsType(source, R.id.order_obtain_editor, "field 'orderObtainEditor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.order_obtain_submit, "field 'orderObtainSubmit' and method 'onClick'");
    target.orderObtainSubmit = Utils.castView(view, R.id.order_obtain_submit, "field 'orderObtainSubmit'", TextView.class);
    view2131298743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderObtainHint = Utils.findRequiredViewAsType(source, R.id.order_obtain_hint, "field 'orderObtainHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderObtainGoodActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can only be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, which is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.orderObtainNumber = null;
    target.orderObtainName = null;
    target.orderObtainPrice = null;
    target.orderObtainCount = null;
    target.orderObtainEditor = null;
    target.orderObtainSubmit = null;
    target.orderObtainHint = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it referenced.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131298743.setOnClickListener(null);
    view2131298743 = null;
  }
}
