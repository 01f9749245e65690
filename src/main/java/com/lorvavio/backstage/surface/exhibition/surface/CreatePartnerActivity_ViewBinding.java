/*
 * Connects the activity's fields and click handling to its layout and removes them again. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it into
 * the target. The seven clickable views also get a debouncing listener that forwards to
 * target.onClick, and each is kept in a field so unbind can detach it. unbind may run once: it
 * clears the target reference first and throws if called again.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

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
import com.dravavik.common.widget.ToggleButton;

/**
 * Holds the activity from construction until unbind; null afterwards marks the bindings as
 * cleared.
 */
public class CreatePartnerActivity_ViewBinding implements Unbinder {
  private CreatePartnerActivity target;

  /**
   * Each of these fields keeps one clickable view bound in the constructor so unbind can remove
   * its listener later; each is assigned alongside the matching target field.
   */
  private View view7f0902b3;

  private View view7f0909de;

  private View view7f0909df;

  private View view7f0909db;

  private View view7f0909dc;

  private View view7f0909dd;

  private View view7f0909e3;

  /**
   * Binds against the activity window's decor view, so the layout must already be set or the
   * required lookups fail.
   */
  @UiThread
  public CreatePartnerActivity_ViewBinding(CreatePartnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup carries a description naming the field, and for clickable views the
   * onClick method, so a missing id reports what needed it. Clickable views are found first and
   * then cast, because the untyped view is also stored and given a listener. Plain fields use
   * findRequiredViewAsType, which looks up and casts in one step.
   */
  @UiThread
  public CreatePartnerActivity_ViewBinding(final CreatePartnerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view7f0902b3 = view;
    // The debouncing listener suppresses repeat clicks in quick succession before they reach
    // onClick, which keeps a double tap from acting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler need no stored view field, since there is no listener to
    // remove later.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.partnerNameEditor = Utils.findRequiredViewAsType(source, R.id.partner_name_editor, "field 'partnerNameEditor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.partner_male_category, "field 'partnerMaleCategory' and method 'onClick'");
    target.partnerMaleCategory = Utils.castView(view, R.id.partner_male_category, "field 'partnerMaleCategory'", TextView.class);
    view7f0909de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_male_produce, "field 'partnerMaleProduce' and method 'onClick'");
    target.partnerMaleProduce = Utils.castView(view, R.id.partner_male_produce, "field 'partnerMaleProduce'", TextView.class);
    view7f0909df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_female_category, "field 'partnerFemaleCategory' and method 'onClick'");
    target.partnerFemaleCategory = Utils.castView(view, R.id.partner_female_category, "field 'partnerFemaleCategory'", TextView.class);
    view7f0909db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_female_produce, "field 'partnerFemaleProduce' and method 'onClick'");
    target.partnerFemaleProduce = Utils.castView(view, R.id.partner_female_produce, "field 'partnerFemaleProduce'", TextView.class);
    view7f0909dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_index_select, "field 'partnerIndexSelect' and method 'onClick'");
    target.partnerIndexSelect = Utils.castView(view, R.id.partner_index_select, "field 'partnerIndexSelect'", TextView.class);
    view7f0909dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.partnerVipEditor = Utils.findRequiredViewAsType(source, R.id.partner_vip_editor, "field 'partnerVipEditor'", EditText.class);
    target.partnerPriceEditor = Utils.findRequiredViewAsType(source, R.id.partner_price_editor, "field 'partnerPriceEditor'", EditText.class);
    target.partnerPurchaseSwitch = Utils.findRequiredViewAsType(source, R.id.partner_purchase_switch, "field 'partnerPurchaseSwitch'", ToggleButton.class);
    target.partnerDescribeEditor = Utils.findRequiredViewAsType(source, R.id.partner_describe_editor, "field 'partnerDescribeEditor'", EditText.class);
    // The submit button is bound like the pickers, so its clicks reach the same onClick switch.
    view = Utils.findRequiredView(source, R.id.partner_submit_button, "field 'partnerSubmitButton' and method 'onClick'");
    target.partnerSubmitButton = Utils.castView(view, R.id.partner_submit_button, "field 'partnerSubmitButton'", TextView.class);
    view7f0909e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the target field first so a second call hits the null check and throws. It then nulls
   * every bound field on the activity so the activity holds no views, and detaches and drops each
   * stored listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreatePartnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.partnerNameEditor = null;
    target.partnerMaleCategory = null;
    target.partnerMaleProduce = null;
    target.partnerFemaleCategory = null;
    target.partnerFemaleProduce = null;
    target.partnerIndexSelect = null;
    target.partnerVipEditor = null;
    target.partnerPriceEditor = null;
    target.partnerPurchaseSwitch = null;
    target.partnerDescribeEditor = null;
    target.partnerSubmitButton = null;

    // Listeners are removed through the stored view fields, because the target's fields were set
    // to null just above.
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0909de.setOnClickListener(null);
    view7f0909de = null;
    view7f0909df.setOnClickListener(null);
    view7f0909df = null;
    view7f0909db.setOnClickListener(null);
    view7f0909db = null;
    view7f0909dc.setOnClickListener(null);
    view7f0909dc = null;
    view7f0909dd.setOnClickListener(null);
    view7f0909dd = null;
    view7f0909e3.setOnClickListener(null);
    view7f0909e3 = null;
  }
}
