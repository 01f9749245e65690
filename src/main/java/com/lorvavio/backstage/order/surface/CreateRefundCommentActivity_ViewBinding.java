/*
 * Connects CreateRefundCommentActivity's view fields to views found in its layout, and sends
 * clicks on the header back icon, the header option text and the comment image to the activity's
 * single onClick(View). The one-argument constructor searches the window's decor view, while the
 * two-argument one accepts any root. The three clickable views are also kept here so that unbind
 * can later detach their listeners and null every field, which may happen only once per binding.
 */
package com.lorvavio.backstage.order.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class CreateRefundCommentActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CreateRefundCommentActivity target;

  /**
   * Held only so that unbind can remove the listener set on this view.
   */
  private View commonHeaderBackView;
  private View commonHeaderOptionView;
  private View createCommentImageView;

  @UiThread
  public CreateRefundCommentActivity_ViewBinding(CreateRefundCommentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRefundCommentActivity_ViewBinding(final CreateRefundCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description string, when the id
    // is absent from source; castView likewise throws when the view is not of the expected class.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just passed on, so
    // a quick double tap calls onClick only once. All three listeners hand the clicked view to the
    // same onClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    commonHeaderOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.createCommentEditor = Utils.findRequiredViewAsType(source, R.id.create_comment_editor, "field 'createCommentEditor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.create_comment_image, "field 'createCommentImage' and method 'onClick'");
    target.createCommentImage = Utils.castView(view, R.id.create_comment_image, "field 'createCommentImage'", ImageView.class);
    createCommentImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.createCommentInput = Utils.findRequiredViewAsType(source, R.id.create_comment_count, "field 'createCommentInput'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRefundCommentActivity target = this.target;
    // The guard runs before anything is cleared, so a repeated unbind fails at once and does not
    // touch listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.createCommentEditor = null;
    target.createCommentImage = null;
    target.createCommentInput = null;
    target.commonHeaderRoot = null;
    target.recyclerView = null;

    // The listeners are removed as well as the fields nulled, because each anonymous listener
    // holds the activity and would keep it reachable from views that outlive the binding.
    commonHeaderBackView.setOnClickListener(null);
    commonHeaderBackView = null;
    commonHeaderOptionView.setOnClickListener(null);
    commonHeaderOptionView = null;
    createCommentImageView.setOnClickListener(null);
    createCommentImageView = null;
  }
}
