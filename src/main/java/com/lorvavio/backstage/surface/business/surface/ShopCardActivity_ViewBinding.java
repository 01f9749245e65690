/*
 * Connects ShopCardActivity's @BindView fields and @OnClick handler to the inflated layout. The
 * constructor looks up every required view by id and casts each to its field's type. It attaches
 * debouncing listeners that forward taps on the back icon and the QR image to target.onClick, and
 * keeps those two views so unbind can later detach their listeners and null every field.
 */
package com.lorvavio.backstage.surface.business.surface;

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

public class ShopCardActivity_ViewBinding implements Unbinder {
  private ShopCardActivity target;

  private View commonHeaderBackIvView;

  private View shopCardQrcodeView;

  @UiThread
  public ShopCardActivity_ViewBinding(ShopCardActivity target) {
    // This convenience form binds against the activity's decor view, so all ids are searched in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCardActivity_ViewBinding(final ShopCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackIvView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so rapid taps do not open the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.cardBackgroundImage = Utils.findRequiredViewAsType(source, R.id.card_background_image, "field 'cardBackgroundImage'", ImageView.class);
    target.cardPortraitImage = Utils.findRequiredViewAsType(source, R.id.card_portrait_image, "field 'cardPortraitImage'", ImageView.class);
    target.cardShopName = Utils.findRequiredViewAsType(source, R.id.card_shop_name, "field 'cardShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_card_qrcode, "field 'shopCardQrcode' and method 'onClick'");
    target.shopCardQrcode = Utils.castView(view, R.id.shop_card_qrcode, "field 'shopCardQrcode'", ImageView.class);
    shopCardQrcodeView = view;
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
    ShopCardActivity target = this.target;
    // A second unbind is rejected, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.cardBackgroundImage = null;
    target.cardPortraitImage = null;
    target.cardShopName = null;
    target.shopCardQrcode = null;

    // Detaching the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    commonHeaderBackIvView.setOnClickListener(null);
    commonHeaderBackIvView = null;
    shopCardQrcodeView.setOnClickListener(null);
    shopCardQrcodeView = null;
  }
}
