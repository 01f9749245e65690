/*
 * Looks up CreateRefundCommentActivity's views under the given root and stores them in its fields.
 * The back icon, the header option text and the comment image all forward taps to the single
 * target.onClick. unbind runs once and sets every bound field back to null.
 */
package com.lorvavio.backstage.surface.auction;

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
  private CreateRefundCommentActivity target;

  private View viewCommonHeaderBackIv;

  private View viewCommonHeaderOptionTv;

  private View viewCreateCommentImage;

  @UiThread
  public CreateRefundCommentActivity_ViewBinding(CreateRefundCommentActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRefundCommentActivity_ViewBinding(final CreateRefundCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // The clickable view is found once, kept in its own field for the listener, and cast into the
    // activity's field; a missing id or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    viewCommonHeaderBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onClick has to switch on its id to tell the three
        // clickable views apart.
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    viewCommonHeaderOptionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.createCommentEditor = Utils.findRequiredViewAsType(source, R.id.create_comment_editor, "field 'createCommentEditor'", EditText.class);
    // The count label with id create_comment_count is bound into createCommentInput, so a layout
    // change must keep this id and field paired.
    target.createCommentInput = Utils.findRequiredViewAsType(source, R.id.create_comment_count, "field 'createCommentInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_comment_image, "field 'createCommentImage' and method 'onClick'");
    target.createCommentImage = Utils.castView(view, R.id.create_comment_image, "field 'createCommentImage'", ImageView.class);
    viewCreateCommentImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header root and the list are plain lookups with no listener.
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRefundCommentActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.createCommentEditor = null;
    target.createCommentInput = null;
    target.createCommentImage = null;
    target.commonHeaderRoot = null;
    target.recyclerView = null;
  }
}
