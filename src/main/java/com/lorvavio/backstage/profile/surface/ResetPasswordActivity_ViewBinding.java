/*
 * Connects ResetPasswordActivity to its layout: the constructor looks up each required view by id,
 * casts it and stores it in the activity's fields. For the three clickable views it also attaches
 * a debouncing listener that forwards to target.onClick. The clickable views are also kept in this
 * object, so that unbind can clear the activity's fields and detach every listener it attached.
 */
package com.lorvavio.backstage.profile.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept only so that unbind can remove the listener from this same view.
   */
  private View view7f0902b3;

  private View view7f0902c2;

  private View view7f090cde;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method if the id is missing from
    // the layout, instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view7f0902b3 = view;
    // DebouncingOnClickListener drops rapid repeat taps, and onClick then branches on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title and the two password fields have no click handling, so they are only looked up and
    // cast.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.resetPasswordFirst = Utils.findRequiredViewAsType(source, R.id.reset_password_first, "field 'resetPasswordFirst'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_password_show, "field 'resetPasswordShow' and method 'onClick'");
    target.resetPasswordShow = Utils.castView(view, R.id.reset_password_show, "field 'resetPasswordShow'", ImageView.class);
    view7f090cde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.resetPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.reset_password_confirm, "field 'resetPasswordConfirm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second unbind call throws "Bindings already
    // cleared." instead of running again.
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.resetPasswordFirst = null;
    target.resetPasswordShow = null;
    target.resetPasswordConfirm = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer
    // back to the activity.
    view7f0902b3.setOnClickListener(null);
    view7f0902b3 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f090cde.setOnClickListener(null);
    view7f090cde = null;
  }
}
