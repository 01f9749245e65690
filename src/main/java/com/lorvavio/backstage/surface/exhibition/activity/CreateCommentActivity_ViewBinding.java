/*
 * Binds CreateCommentActivity's views from a source view tree into its fields and routes clicks on
 * four of them to the activity's onClick. Each required lookup fails at bind time when the id is
 * missing or the view has the wrong type. Each click listener is a DebouncingOnClickListener,
 * which drops a click that follows another too closely. The four clickable views are kept in
 * fields so that unbind can detach their listeners after it clears the activity's fields.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class CreateCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CreateCommentActivity target;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View backView;
  private View optionView;
  private View imageView;
  private View extraLayoutView;

  @UiThread
  public CreateCommentActivity_ViewBinding(CreateCommentActivity target) {
    // This overload binds against the window's decor view, so the activity's layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCommentActivity_ViewBinding(final CreateCommentActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error that is raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title, root, editor, counter and hint need no listener, so each is looked up and cast in one
    // step.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.createCommentEditor = Utils.findRequiredViewAsType(source, R.id.create_comment_editor, "field 'createCommentEditor'", EditText.class);
    target.createCommentCount = Utils.findRequiredViewAsType(source, R.id.create_comment_count, "field 'createCommentCount'", TextView.class);
    target.createCommentHint = Utils.findRequiredViewAsType(source, R.id.create_comment_hint, "field 'createCommentHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_comment_image, "field 'createCommentImage' and method 'onClick'");
    target.createCommentImage = Utils.castView(view, R.id.create_comment_image, "field 'createCommentImage'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_extra_layout, "field 'createExtraLayout' and method 'onClick'");
    target.createExtraLayout = Utils.castView(view, R.id.create_extra_layout, "field 'createExtraLayout'", LinearLayout.class);
    extraLayoutView = view;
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
    CreateCommentActivity target = this.target;
    // A second call to unbind throws here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.createCommentEditor = null;
    target.createCommentCount = null;
    target.createCommentHint = null;
    target.createCommentImage = null;
    target.createExtraLayout = null;

    // The saved views outlive the cleared fields, so removing their listeners here means a later
    // click calls nothing.
    backView.setOnClickListener(null);
    backView = null;
    optionView.setOnClickListener(null);
    optionView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    extraLayoutView.setOnClickListener(null);
    extraLayoutView = null;
  }
}
