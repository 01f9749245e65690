/*
 * Binds the views of a RefundDetailActivity from a root view into the activity's fields, and sends
 * taps on eight of those views to the activity's onClick2. The constructor does all lookups and
 * listener wiring at once, and unbind undoes both. unbind may run only once per binding, and only
 * after the constructor has finished. The eight view fields exist only so that unbind can detach
 * the listeners it attached.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

/**
 * Holds the bound target plus one reference per clickable view, so that unbind can later remove
 * each click listener.
 */
public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private RefundDetailActivity target;

  private View view2131297718;

  private View view2131297719;

  private View view2131297720;

  private View view2131297721;

  private View view2131297722;

  private View view2131299512;

  private View view2131298691;

  private View view2131298678;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Uses the window's decor view as the search root, so every lookup spans the whole window, and
    // the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception if the id is missing or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.image_layout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'image_layout'", LinearLayout.class);
    target.rights_list = Utils.findRequiredViewAsType(source, R.id.rights_list, "field 'rights_list'", LinearLayout.class);
    target.order_detail_des = Utils.findRequiredViewAsType(source, R.id.order_detail_des, "field 'order_detail_des'", TextView.class);
    target.order_detail_time = Utils.findRequiredViewAsType(source, R.id.order_detail_time, "field 'order_detail_time'", TextView.class);
    target.order_detail_sjr = Utils.findRequiredViewAsType(source, R.id.order_detail_sjr, "field 'order_detail_sjr'", TextView.class);
    target.optionLayout = Utils.findRequiredViewAsType(source, R.id.gyrefund_options, "field 'optionLayout'", LinearLayout.class);
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.gyorder_productItem_immage, "field 'goodImg'", ImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.gyorder_productItem_name, "field 'goodName'", TextView.class);
    target.goodPrice = Utils.findRequiredViewAsType(source, R.id.gyorder_productItem_price, "field 'goodPrice'", TextView.class);
    target.refund_moneyother = Utils.findRequiredViewAsType(source, R.id.refund_moneyother, "field 'refund_moneyother'", TextView.class);
    target.refund_money = Utils.findRequiredViewAsType(source, R.id.refund_money, "field 'refund_money'", TextView.class);
    target.refund_isgot = Utils.findRequiredViewAsType(source, R.id.refund_isgot, "field 'refund_isgot'", TextView.class);
    target.sjr_layout = Utils.findRequiredViewAsType(source, R.id.sjr_layout, "field 'sjr_layout'", LinearLayout.class);
    target.refund_thxx = Utils.findRequiredViewAsType(source, R.id.refund_thxx, "field 'refund_thxx'", TextView.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.order_refund_status_layout, "field 'llState'", LinearLayout.class);
    // All eight clickable views (image1 to image5, refund_xsls, order_detail_lxmj,
    // order_detail_call) call the same onClick2, so onClick2 has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.image1, "method 'onClick2'");
    view2131297718 = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so onClick2 is
    // not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "method 'onClick2'");
    view2131297719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image3, "method 'onClick2'");
    view2131297720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image4, "method 'onClick2'");
    view2131297721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image5, "method 'onClick2'");
    view2131297722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refund_xsls, "method 'onClick2'");
    view2131299512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_lxmj, "method 'onClick2'");
    view2131298691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_call, "method 'onClick2'");
    view2131298678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // Looks up image1 to image5 again, this time as ImageView, and keeps their order, so ivLists
    // index 0 is image1 and index 4 is image5. These are the same views that got click listeners
    // above.
    target.ivLists = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.image1, "field 'ivLists'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image2, "field 'ivLists'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image3, "field 'ivLists'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image4, "field 'ivLists'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image5, "field 'ivLists'", ImageView.class));
    // Collects refund_date1 to refund_date4 in order, so tvDatas index 0 is refund_date1.
    target.tvDatas = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.refund_date1, "field 'tvDatas'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.refund_date2, "field 'tvDatas'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.refund_date3, "field 'tvDatas'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.refund_date4, "field 'tvDatas'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once the bindings are
    // released.
    target.image_layout = null;
    target.rights_list = null;
    target.order_detail_des = null;
    target.order_detail_time = null;
    target.order_detail_sjr = null;
    target.optionLayout = null;
    target.goodImg = null;
    target.goodName = null;
    target.goodPrice = null;
    target.refund_moneyother = null;
    target.refund_money = null;
    target.refund_isgot = null;
    target.sjr_layout = null;
    target.refund_thxx = null;
    target.llState = null;
    target.ivLists = null;
    target.tvDatas = null;

    // Removing each listener stops the view from calling onClick2 on a target that is no longer
    // bound.
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131297719.setOnClickListener(null);
    view2131297719 = null;
    view2131297720.setOnClickListener(null);
    view2131297720 = null;
    view2131297721.setOnClickListener(null);
    view2131297721 = null;
    view2131297722.setOnClickListener(null);
    view2131297722 = null;
    view2131299512.setOnClickListener(null);
    view2131299512 = null;
    view2131298691.setOnClickListener(null);
    view2131298691 = null;
    view2131298678.setOnClickListener(null);
    view2131298678 = null;
  }
}
