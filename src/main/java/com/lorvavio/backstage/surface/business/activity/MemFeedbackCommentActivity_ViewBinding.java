/*
 * Connects the activity's @BindView fields and @OnClick handler to the views in its layout,
 * following Butter Knife's binding pattern. The constructor finds each required view under the
 * given root and casts it into the matching activity field. For the six clickable views it also
 * installs a debouncing listener that forwards to the activity's onClick. unbind undoes all of
 * this exactly once: it nulls the activity's fields, detaches the listeners and drops its own
 * references, and a second call throws.
 */
package com.lorvavio.backstage.surface.business.activity;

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

public class MemFeedbackCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been released.
   */
  private MemFeedbackCommentActivity target;

  /**
   * One reference per clickable view is kept so unbind can remove its listener later.
   */
  private View commonHeaderBackView;
  private View commonHeaderOptionView;
  private View createCommentImageView;
  private View createCommentImage2View;
  private View createCommentImage3View;
  private View createExtraLayoutView;

  @UiThread
  public MemFeedbackCommentActivity_ViewBinding(MemFeedbackCommentActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemFeedbackCommentActivity_ViewBinding(final MemFeedbackCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing, so every id bound here
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap cannot submit twice or open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, header root, editor and counter are bound as fields only, without click
    // listeners.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    commonHeaderOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.createCommentEditor = Utils.findRequiredViewAsType(source, R.id.create_comment_editor, "field 'createCommentEditor'", EditText.class);
    target.createCommentCount = Utils.findRequiredViewAsType(source, R.id.create_comment_count, "field 'createCommentCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_comment_image, "field 'createCommentImage' and method 'onClick'");
    target.createCommentImage = Utils.castView(view, R.id.create_comment_image, "field 'createCommentImage'", ImageView.class);
    createCommentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_comment_image2, "field 'createCommentImage2' and method 'onClick'");
    target.createCommentImage2 = Utils.castView(view, R.id.create_comment_image2, "field 'createCommentImage2'", ImageView.class);
    createCommentImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_comment_image3, "field 'createCommentImage3' and method 'onClick'");
    target.createCommentImage3 = Utils.castView(view, R.id.create_comment_image3, "field 'createCommentImage3'", ImageView.class);
    createCommentImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_extra_layout, "field 'createExtraLayout' and method 'onClick'");
    target.createExtraLayout = Utils.castView(view, R.id.create_extra_layout, "field 'createExtraLayout'", LinearLayout.class);
    createExtraLayoutView = view;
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
    MemFeedbackCommentActivity target = this.target;
    // A second call throws instead of repeating the clearing on already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared, so the activity holds no views after
    // unbind.
    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.createCommentEditor = null;
    target.createCommentCount = null;
    target.createCommentImage = null;
    target.createCommentImage2 = null;
    target.createCommentImage3 = null;
    target.createExtraLayout = null;

    // Removing each listener breaks the link from the view back to the activity before the
    // reference is dropped.
    commonHeaderBackView.setOnClickListener(null);
    commonHeaderBackView = null;
    commonHeaderOptionView.setOnClickListener(null);
    commonHeaderOptionView = null;
    createCommentImageView.setOnClickListener(null);
    createCommentImageView = null;
    createCommentImage2View.setOnClickListener(null);
    createCommentImage2View = null;
    createCommentImage3View.setOnClickListener(null);
    createCommentImage3View = null;
    createExtraLayoutView.setOnClickListener(null);
    createExtraLayoutView = null;
  }
}
