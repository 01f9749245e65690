/*
 * Connects AuctionNewSearchActivity's annotated fields and its onClick handler to the views in its
 * layout, and later undoes that. The constructor looks up each required view by ID under the
 * source view, casts it to the field's type and stores it on the activity. Five of these views
 * also get a click listener that forwards to target.onClick. unbind clears the same fields and
 * listeners and may be called only once.
 */
package com.lorvavio.backstage.surface.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class AuctionNewSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private AuctionNewSearchActivity target;

  /**
   * The five clickable views are kept in these fields so that unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  private View view2131296947;

  private View view2131296962;

  private View view2131299736;

  private View view2131299739;

  private View view2131299733;

  @UiThread
  public AuctionNewSearchActivity_ViewBinding(AuctionNewSearchActivity target) {
    // Uses the activity's decor view as the search root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuctionNewSearchActivity_ViewBinding(final AuctionNewSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing under the source or the view has another
    // type; the quoted text names the field in that error.
    target.master_empty_layout = Utils.findRequiredViewAsType(source, R.id.master_empty_layout, "field 'master_empty_layout'", LinearLayout.class);
    target.xListView = Utils.findRequiredViewAsType(source, R.id.lvBaseList, "field 'xListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
    target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
    view2131296947 = view;
    // Forwards the clicked view itself, so onClick can switch on its ID; the debouncing base keeps
    // a rapid repeat tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderEditorEt = Utils.findRequiredViewAsType(source, R.id.common_header_editor_et, "field 'commonHeaderEditorEt'", EditText.class);
    // Lookup and cast are done separately here because the same view is needed both for the field
    // and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", LinearLayout.class);
    target.searchOrderNumberText = Utils.findRequiredViewAsType(source, R.id.search_order_number_text, "field 'searchOrderNumberText'", TextView.class);
    target.searchOrderNumberView = Utils.findRequiredView(source, R.id.search_order_number_view, "field 'searchOrderNumberView'");
    view = Utils.findRequiredView(source, R.id.search_order_number_layout, "field 'searchOrderNumberLayout' and method 'onClick'");
    target.searchOrderNumberLayout = Utils.castView(view, R.id.search_order_number_layout, "field 'searchOrderNumberLayout'", LinearLayout.class);
    view2131299736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchOrderVipText = Utils.findRequiredViewAsType(source, R.id.search_order_vip_text, "field 'searchOrderVipText'", TextView.class);
    target.searchOrderVipView = Utils.findRequiredView(source, R.id.search_order_vip_view, "field 'searchOrderVipView'");
    view = Utils.findRequiredView(source, R.id.search_order_vip_layout, "field 'searchOrderVipLayout' and method 'onClick'");
    target.searchOrderVipLayout = Utils.castView(view, R.id.search_order_vip_layout, "field 'searchOrderVipLayout'", LinearLayout.class);
    view2131299739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchOrderBuyerText = Utils.findRequiredViewAsType(source, R.id.search_order_buyer_text, "field 'searchOrderBuyerText'", TextView.class);
    target.searchOrderBuyerView = Utils.findRequiredView(source, R.id.search_order_buyer_view, "field 'searchOrderBuyerView'");
    view = Utils.findRequiredView(source, R.id.search_order_buyer_layout, "field 'searchOrderBuyerLayout' and method 'onClick'");
    target.searchOrderBuyerLayout = Utils.castView(view, R.id.search_order_buyer_layout, "field 'searchOrderBuyerLayout'", LinearLayout.class);
    view2131299733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.options_layout = Utils.findRequiredViewAsType(source, R.id.options_layout, "field 'options_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionNewSearchActivity target = this.target;
    // A second call fails instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree.
    target.master_empty_layout = null;
    target.xListView = null;
    target.commonHeaderBackIv = null;
    target.commonHeaderEditorEt = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.searchOrderNumberText = null;
    target.searchOrderNumberView = null;
    target.searchOrderNumberLayout = null;
    target.searchOrderVipText = null;
    target.searchOrderVipView = null;
    target.searchOrderVipLayout = null;
    target.searchOrderBuyerText = null;
    target.searchOrderBuyerView = null;
    target.searchOrderBuyerLayout = null;
    target.options_layout = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131299736.setOnClickListener(null);
    view2131299736 = null;
    view2131299739.setOnClickListener(null);
    view2131299739 = null;
    view2131299733.setOnClickListener(null);
    view2131299733 = null;
  }
}
