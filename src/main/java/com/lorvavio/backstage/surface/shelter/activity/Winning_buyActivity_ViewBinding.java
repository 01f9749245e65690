/*
 * Wires Winning_buyActivity's @BindView fields and its @OnClick handler. The constructor looks up
 * each id in the source view, checks its type, and assigns it to the target field. It then
 * attaches debouncing listeners that forward wlts_buy, tvdqdc and tvtsdc taps to onClick2. unbind
 * reverses all of this by nulling the fields and detaching the listeners, and it may run only
 * once.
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

public class Winning_buyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private Winning_buyActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View wltsBuyView;

  private View tvdqdcView;

  private View tvtsdcView;

  @UiThread
  public Winning_buyActivity_ViewBinding(Winning_buyActivity target) {
    // Binding against the decor view lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Winning_buyActivity_ViewBinding(final Winning_buyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type, naming the field
    // in the message, so a layout change fails at bind time rather than on first use.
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
    // view1 and view2 are bound as plain Views, so no type is checked for them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.wlts_layout1, "field 'llLayout1'", LinearLayout.class);
    target.num1 = Utils.findRequiredViewAsType(source, R.id.balance1, "field 'num1'", TextView.class);
    target.itemLayout1 = Utils.findRequiredViewAsType(source, R.id.item_layout1, "field 'itemLayout1'", LinearLayout.class);
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.layout_tips1 = Utils.findRequiredViewAsType(source, R.id.layout_tips1, "field 'layout_tips1'", LinearLayout.class);
    target.img_tips1 = Utils.findRequiredViewAsType(source, R.id.img_tips1, "field 'img_tips1'", ImageView.class);
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.wlts_buy, "method 'onClick2'");
    wltsBuyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // wlts_buy opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvdqdc, "method 'onClick2'");
    tvdqdcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvtsdc, "method 'onClick2'");
    tvtsdcView = view;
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
    Winning_buyActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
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
    target.num1 = null;
    target.itemLayout1 = null;
    target.tv_tips1 = null;
    target.layout_tips1 = null;
    target.img_tips1 = null;
    target.scrollView1 = null;

    // Detaching the listeners releases the anonymous classes that still reference the target.
    wltsBuyView.setOnClickListener(null);
    wltsBuyView = null;
    tvdqdcView.setOnClickListener(null);
    tvdqdcView = null;
    tvtsdcView.setOnClickListener(null);
    tvtsdcView = null;
  }
}
