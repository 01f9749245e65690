/*
 * Connects WLTS_buyActivity's annotated fields and its click method to views in the layout, and
 * undoes that connection. The constructor looks up each required view by id under source, which is
 * the window's decor view by default, and assigns it to the activity's field. It gives the three
 * clickable views a debouncing listener that forwards to onClick2, and keeps those views so unbind
 * can clear their listeners. unbind nulls every field and may be called only once.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class WLTS_buyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private WLTS_buyActivity target;

  private View viewWltsBuy;
  private View viewTvdqdc;
  private View viewTvtsdc;

  @UiThread
  public WLTS_buyActivity_ViewBinding(WLTS_buyActivity target) {
    // Uses the whole window as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WLTS_buyActivity_ViewBinding(final WLTS_buyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or the view has another type; the
    // description string names the field in that error.
    target.num = Utils.findRequiredViewAsType(source, R.id.balance, "field 'num'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", LinearLayout.class);
    target.img_tips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'img_tips'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.tvSpjg = Utils.findRequiredViewAsType(source, R.id.wlts_sprice, "field 'tvSpjg'", TextView.class);
    target.tvZfye = Utils.findRequiredViewAsType(source, R.id.wlts_onmoney, "field 'tvZfye'", TextView.class);
    target.tvJyje = Utils.findRequiredViewAsType(source, R.id.wlts_spprice, "field 'tvJyje'", TextView.class);
    target.tvPz = Utils.findRequiredViewAsType(source, R.id.wlts_peizhu, "field 'tvPz'", TextView.class);
    target.edtNum = Utils.findRequiredViewAsType(source, R.id.wlts_snum, "field 'edtNum'", TextView.class);
    // view1 and view2 are looked up as plain View, so no type check is made.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.wlts_layout1, "field 'llLayout1'", LinearLayout.class);
    // All three click targets share onClick2, which tells them apart by id;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession.
    view = Utils.findRequiredView(source, R.id.wlts_buy, "method 'onClick2'");
    viewWltsBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvdqdc, "method 'onClick2'");
    viewTvdqdc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvtsdc, "method 'onClick2'");
    viewTvtsdc = view;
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
    WLTS_buyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num = null;
    target.scrollView = null;
    target.tv_tips = null;
    target.layout_tips = null;
    target.img_tips = null;
    target.itemLayout = null;
    target.tvSpjg = null;
    target.tvZfye = null;
    target.tvJyje = null;
    target.tvPz = null;
    target.edtNum = null;
    target.view1 = null;
    target.view2 = null;
    target.llLayout1 = null;

    // Removing the listeners drops the references they hold to the activity.
    viewWltsBuy.setOnClickListener(null);
    viewWltsBuy = null;
    viewTvdqdc.setOnClickListener(null);
    viewTvdqdc = null;
    viewTvtsdc.setOnClickListener(null);
    viewTvtsdc = null;
  }
}
