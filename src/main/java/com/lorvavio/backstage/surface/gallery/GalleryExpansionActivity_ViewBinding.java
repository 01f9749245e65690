/*
 * Connects GalleryExpansionActivity to its views: the constructor stores single views in fields,
 * gathers six groups of three views into lists, and hangs a click listener that forwards to
 * target.onClick on six views. Each list is built in the order 1, 2, 3 of its ids, which is what
 * lets the activity use one index, choiced, across all of them. unbind nulls every field, detaches
 * each listener and clears target so a second call throws.
 */
package com.lorvavio.backstage.surface.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class GalleryExpansionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a repeated call.
   */
  private GalleryExpansionActivity target;

  /**
   * Each of these six fields keeps one clickable view so unbind can detach its listener.
   */
  private View view2131297295;

  private View view2131296947;

  private View view2131297304;

  private View view2131297305;

  private View view2131297306;

  private View view2131297296;

  @UiThread
  public GalleryExpansionActivity_ViewBinding(GalleryExpansionActivity target) {
    // Looks views up from the decor view, which requires setContentView to have run first; in the
    // activity, ButterKnife.bind follows setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryExpansionActivity_ViewBinding(final GalleryExpansionActivity target,
      View source) {
    this.target = target;

    View view;
    // rlRoot only gets a field; the activity changes its background, not its clicks.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'rlRoot'", RelativeLayout.class);
    // Missing ids throw IllegalStateException with this description; the buy view becomes both
    // tvBuy and a click source.
    view = Utils.findRequiredView(source, R.id.expansion_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.expansion_buy, "field 'tvBuy'", TextView.class);
    view2131297295 = view;
    // Clicks arriving before the posted re-enable runs are dropped, so one quick double tap on buy
    // opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNeedNums = Utils.findRequiredViewAsType(source, R.id.expansion_neednums, "field 'tvNeedNums'", TextView.class);
    target.tvAdNums = Utils.findRequiredViewAsType(source, R.id.expansion_adnums, "field 'tvAdNums'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.expansion_introduce, "field 'tvIntro'", TextView.class);
    // The back image is looked up only for its click; no field of the activity holds it.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "method 'onClick'");
    view2131296947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tier layouts are looked up here for clicks and again below for expLayouts; both lookups
    // return the same view.
    view = Utils.findRequiredView(source, R.id.expansion_layout1, "method 'onClick'");
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expansion_layout2, "method 'onClick'");
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expansion_layout3, "method 'onClick'");
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the back image, the cz view is reached only through this kept reference, which unbind
    // uses to clear its listener.
    view = Utils.findRequiredView(source, R.id.expansion_cz, "method 'onClick'");
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // listFilteringNull drops null entries, but the required lookups throw instead of returning
    // null, so each list holds exactly three views, indexed 0 to 2 as choiced is.
    target.expLayouts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.expansion_layout1, "field 'expLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_layout2, "field 'expLayouts'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_layout3, "field 'expLayouts'", RelativeLayout.class));
    target.expImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.expansion_image1, "field 'expImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_image2, "field 'expImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_image3, "field 'expImages'", ImageView.class));
    target.expRongliangs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.expansion_rongliang1, "field 'expRongliangs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_rongliang2, "field 'expRongliangs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_rongliang3, "field 'expRongliangs'", TextView.class));
    target.expNums = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.expansion_num1, "field 'expNums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_num2, "field 'expNums'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_num3, "field 'expNums'", TextView.class));
    target.expDanWeis = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.expansion_danwei1, "field 'expDanWeis'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_danwei2, "field 'expDanWeis'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_danwei3, "field 'expDanWeis'", TextView.class));
    target.expNeeds = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.expansion_need1, "field 'expNeeds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_need2, "field 'expNeeds'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.expansion_need3, "field 'expNeeds'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryExpansionActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.tvBuy = null;
    target.tvNeedNums = null;
    target.tvAdNums = null;
    target.tvIntro = null;
    // After this the activity's check would fail on a null list, so tier clicks must not run after
    // unbind; detaching the listeners below prevents that.
    target.expLayouts = null;
    target.expImages = null;
    target.expRongliangs = null;
    target.expNums = null;
    target.expDanWeis = null;
    target.expNeeds = null;

    // Clearing listeners releases the anonymous classes that capture target, so the views stop
    // referencing the activity.
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
  }
}
