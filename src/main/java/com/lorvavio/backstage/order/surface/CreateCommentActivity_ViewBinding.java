/*
 * Connects CreateCommentActivity's view fields to views under a layout root, and routes clicks on
 * the back icon, the submit option and the image to the activity's onClick. Each required view is
 * looked up by ID and cast to its field's type. Each clickable view is also kept in a field so
 * that unbind can detach its listener. unbind clears the activity's fields and listeners and can
 * succeed only once.
 */
package com.lorvavio.backstage.order.surface;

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

public class CreateCommentActivity_ViewBinding implements Unbinder {
  /**
   * A null value here tells unbind that the bindings were already cleared.
   */
  private CreateCommentActivity target;

  /**
   * This field and the two after it hold the clickable views, for use only in unbind.
   */
  private View view2131296791;

  private View view2131296962;

  private View view2131297140;

  @UiThread
  public CreateCommentActivity_ViewBinding(CreateCommentActivity target) {
    // Lookups start at the window's decor view, so the activity's layout must already be set, or
    // the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCommentActivity_ViewBinding(final CreateCommentActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296791 = view;
    // All three listeners call the same onClick with the clicked view, which the activity then
    // dispatches on by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.createCommentEditor = Utils.findRequiredViewAsType(source, R.id.create_comment_editor, "field 'createCommentEditor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.create_comment_image, "field 'createCommentImage' and method 'onClick'");
    target.createCommentImage = Utils.castView(view, R.id.create_comment_image, "field 'createCommentImage'", ImageView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.createCommentInput = Utils.findRequiredViewAsType(source, R.id.create_comment_count, "field 'createCommentInput'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before any other clearing, so a repeated call throws
    // IllegalStateException instead of clearing twice.
    CreateCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.createCommentEditor = null;
    target.createCommentImage = null;
    target.createCommentInput = null;
    target.commonHeaderRoot = null;

    // Detaching the listeners drops their references to the activity, so the views no longer hold
    // it after unbinding.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
  }
}
