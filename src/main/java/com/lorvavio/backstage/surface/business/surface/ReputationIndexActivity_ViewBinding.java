/*
 * Connects ReputationIndexActivity to its layout. The constructor finds each view by ID in a
 * source view, casts it to the field's type and stores it in the activity's field. Three of those
 * views also get click listeners that forward to the activity's onClick, and they are kept in this
 * object's own fields. unbind undoes both steps, nulling the activity's fields and removing the
 * listeners, and it may run only once per binding.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.widget.ImageRatingBar;

public class ReputationIndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ReputationIndexActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners later.
   */
  private View commonHeaderBackView;
  private View reputationFavorableView;
  private View reputationShopCardView;

  /**
   * Uses the window's decor view as the source, so the activity's content must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public ReputationIndexActivity_ViewBinding(ReputationIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException when an ID is
   * absent or the view has the wrong type, and the message names the field.
   */
  @UiThread
  public ReputationIndexActivity_ViewBinding(final ReputationIndexActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, before it is stored in
    // its own field.
    View view;
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handler are found and cast in one step, with no local reference kept.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.reputationPortraitImage = Utils.findRequiredViewAsType(source, R.id.reputation_portrait_image, "field 'reputationPortraitImage'", ImageView.class);
    target.reputationUsernameText = Utils.findRequiredViewAsType(source, R.id.reputation_username_text, "field 'reputationUsernameText'", TextView.class);
    target.reputationIndexLayout = Utils.findRequiredViewAsType(source, R.id.reputation_index_layout, "field 'reputationIndexLayout'", LinearLayout.class);
    target.reputationFavorableText = Utils.findRequiredViewAsType(source, R.id.reputation_favorable_text, "field 'reputationFavorableText'", TextView.class);
    // Same pattern as the back arrow: the favorable layout gets both its field and a listener into
    // onClick.
    view = Utils.findRequiredView(source, R.id.reputation_favorable_layout, "field 'reputationFavorableLayout' and method 'onClick'");
    target.reputationFavorableLayout = Utils.castView(view, R.id.reputation_favorable_layout, "field 'reputationFavorableLayout'", LinearLayout.class);
    reputationFavorableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.reputationAftersaleText = Utils.findRequiredViewAsType(source, R.id.reputation_aftersale_text, "field 'reputationAftersaleText'", TextView.class);
    target.reputationAftersaleLayout = Utils.findRequiredViewAsType(source, R.id.reputation_aftersale_layout, "field 'reputationAftersaleLayout'", LinearLayout.class);
    target.reputationDisputeText = Utils.findRequiredViewAsType(source, R.id.reputation_dispute_text, "field 'reputationDisputeText'", TextView.class);
    target.reputationDisputeLayout = Utils.findRequiredViewAsType(source, R.id.reputation_dispute_layout, "field 'reputationDisputeLayout'", LinearLayout.class);
    target.reputationCoincideRating = Utils.findRequiredViewAsType(source, R.id.reputation_coincide_rating, "field 'reputationCoincideRating'", ImageRatingBar.class);
    target.reputationCoincideText = Utils.findRequiredViewAsType(source, R.id.reputation_coincide_text, "field 'reputationCoincideText'", TextView.class);
    target.reputationServiceRating = Utils.findRequiredViewAsType(source, R.id.reputation_service_rating, "field 'reputationServiceRating'", ImageRatingBar.class);
    target.reputationServiceText = Utils.findRequiredViewAsType(source, R.id.reputation_service_text, "field 'reputationServiceText'", TextView.class);
    target.reputationDeliveryRating = Utils.findRequiredViewAsType(source, R.id.reputation_delivery_rating, "field 'reputationDeliveryRating'", ImageRatingBar.class);
    target.reputationDeliveryText = Utils.findRequiredViewAsType(source, R.id.reputation_delivery_text, "field 'reputationDeliveryText'", TextView.class);
    target.reputationShopYear = Utils.findRequiredViewAsType(source, R.id.reputation_shop_year, "field 'reputationShopYear'", TextView.class);
    target.reputationShopAddress = Utils.findRequiredViewAsType(source, R.id.reputation_shop_address, "field 'reputationShopAddress'", TextView.class);
    target.reputationShopType = Utils.findRequiredViewAsType(source, R.id.reputation_shop_type, "field 'reputationShopType'", TextView.class);
    target.reputationShopAuthor = Utils.findRequiredViewAsType(source, R.id.reputation_shop_author, "field 'reputationShopAuthor'", TextView.class);
    // The shop card text view is the third clickable view and follows the same find, cast, keep
    // and listen steps.
    view = Utils.findRequiredView(source, R.id.reputation_shop_card, "field 'reputationShopCard' and method 'onClick'");
    target.reputationShopCard = Utils.castView(view, R.id.reputation_shop_card, "field 'reputationShopCard'", TextView.class);
    reputationShopCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The rest are display-only views, including the nine count cells, and none of them are kept
    // here.
    target.reputationGoodShop = Utils.findRequiredViewAsType(source, R.id.reputation_good_shop, "field 'reputationGoodShop'", ImageView.class);
    target.cNow0 = Utils.findRequiredViewAsType(source, R.id.cNow0, "field 'cNow0'", TextView.class);
    target.cNow1 = Utils.findRequiredViewAsType(source, R.id.cNow1, "field 'cNow1'", TextView.class);
    target.cNow2 = Utils.findRequiredViewAsType(source, R.id.cNow2, "field 'cNow2'", TextView.class);
    target.cNom0 = Utils.findRequiredViewAsType(source, R.id.cNom0, "field 'cNom0'", TextView.class);
    target.cNom1 = Utils.findRequiredViewAsType(source, R.id.cNom1, "field 'cNom1'", TextView.class);
    target.cNom2 = Utils.findRequiredViewAsType(source, R.id.cNom2, "field 'cNom2'", TextView.class);
    target.cNo6m0 = Utils.findRequiredViewAsType(source, R.id.cNo6m0, "field 'cNo6m0'", TextView.class);
    target.cNo6m1 = Utils.findRequiredViewAsType(source, R.id.cNo6m1, "field 'cNo6m1'", TextView.class);
    target.cNo6m2 = Utils.findRequiredViewAsType(source, R.id.cNo6m2, "field 'cNo6m2'", TextView.class);
  }

  /**
   * Must run at most once for each binding; subclasses that override it have to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReputationIndexActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object no longer holds the activity once unbinding starts.
    this.target = null;

    // After this any code that reads these fields gets null, so view work must stop before unbind.
    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.reputationPortraitImage = null;
    target.reputationUsernameText = null;
    target.reputationIndexLayout = null;
    target.reputationFavorableText = null;
    target.reputationFavorableLayout = null;
    target.reputationAftersaleText = null;
    target.reputationAftersaleLayout = null;
    target.reputationDisputeText = null;
    target.reputationDisputeLayout = null;
    target.reputationCoincideRating = null;
    target.reputationCoincideText = null;
    target.reputationServiceRating = null;
    target.reputationServiceText = null;
    target.reputationDeliveryRating = null;
    target.reputationDeliveryText = null;
    target.reputationShopYear = null;
    target.reputationShopAddress = null;
    target.reputationShopType = null;
    target.reputationShopAuthor = null;
    target.reputationShopCard = null;
    target.reputationGoodShop = null;
    target.cNow0 = null;
    target.cNow1 = null;
    target.cNow2 = null;
    target.cNom0 = null;
    target.cNom1 = null;
    target.cNom2 = null;
    target.cNo6m0 = null;
    target.cNo6m1 = null;
    target.cNo6m2 = null;

    // The anonymous listeners capture the activity, so removing them ends the views' hold on it,
    // and dropping the fields ends this object's hold on the views.
    commonHeaderBackView.setOnClickListener(null);
    commonHeaderBackView = null;
    reputationFavorableView.setOnClickListener(null);
    reputationFavorableView = null;
    reputationShopCardView.setOnClickListener(null);
    reputationShopCardView = null;
  }
}
