/*
 * Butter Knife binding for NoticeBuyerActivity. The constructor looks up each annotated view under
 * the given root, assigns it to the matching field of the activity, and attaches a debounced click
 * listener to the back icon that calls the activity's onClick. unbind clears those fields and
 * removes the listener, and it may run only once.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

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

public class NoticeBuyerActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private NoticeBuyerActivity target;

  /**
   * Holds the back icon so that unbind can detach its click listener after the activity's fields
   * have been nulled.
   */
  private View view2131296947;

  @UiThread
  public NoticeBuyerActivity_ViewBinding(NoticeBuyerActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeBuyerActivity_ViewBinding(final NoticeBuyerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    // The debouncing listener ignores a click that follows too soon after one it has just handled,
    // then forwards the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views have no listener; each is looked up and cast to its field type in one
    // call.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.orderUnknownText = Utils.findRequiredViewAsType(source, R.id.order_unknown_text, "field 'orderUnknownText'", TextView.class);
    target.orderBuyerName = Utils.findRequiredViewAsType(source, R.id.order_buyer_name, "field 'orderBuyerName'", TextView.class);
    target.orderBuyerTime = Utils.findRequiredViewAsType(source, R.id.order_buyer_time, "field 'orderBuyerTime'", TextView.class);
    target.orderBuyerMessage = Utils.findRequiredViewAsType(source, R.id.order_buyer_message, "field 'orderBuyerMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeBuyerActivity target = this.target;
    // Calling unbind a second time fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.orderUnknownText = null;
    target.orderBuyerName = null;
    target.orderBuyerTime = null;
    target.orderBuyerMessage = null;

    // Clearing the listener stops a later click from calling onClick on an activity whose fields
    // are already null.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
  }
}
