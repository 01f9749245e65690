/*
 * Connects a FavorableExplainActivity to its views. The constructor looks up each required view by
 * id under the source view and stores it in the matching activity field. It also attaches
 * debouncing click listeners to the back icon and the option text, and both listeners forward to
 * the activity's onClick. unbind undoes this by clearing every field and listener, and it can
 * succeed only once per binding.
 */
package com.lorvavio.backstage.surface.business.surface;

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

public class FavorableExplainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private FavorableExplainActivity target;

  /**
   * Kept only so unbind can remove the back icon's click listener.
   */
  private View view7f0902b3;

  /**
   * Kept only so unbind can remove the option text's click listener.
   */
  private View view7f0902c2;

  @UiThread
  public FavorableExplainActivity_ViewBinding(FavorableExplainActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavorableExplainActivity_ViewBinding(final FavorableExplainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent, and castView checks
    // that the found view is an ImageView.
    target.commonHeaderBackTv = Utils.castView(view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'"), R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view7f0902b3 = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.castView(view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'"), R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.favorableExplainEditor = Utils.findRequiredViewAsType(source, R.id.favorable_explain_editor, "field 'favorableExplainEditor'", EditText.class);
    target.favorableExplainCount = Utils.findRequiredViewAsType(source, R.id.favorable_explain_count, "field 'favorableExplainCount'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.favorable_username, "field 'tvUserName'", TextView.class);
    target.tvOderId = Utils.findRequiredViewAsType(source, R.id.favorable_orderid, "field 'tvOderId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.favorable_time, "field 'tvTime'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.favorable_text, "field 'tvText'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.favorable_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavorableExplainActivity target = this.target;
    // A second call to unbind throws here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.favorableExplainEditor = null;
    target.favorableExplainCount = null;
    target.tvUserName = null;
    target.tvOderId = null;
    target.tvTime = null;
    target.tvText = null;
    target.tvContent = null;

    // Detaching the listeners stops these views from keeping the activity reachable through their
    // click handlers.
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
  }
}
