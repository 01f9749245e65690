/*
 * Connects CreateAppealCommentActivity's view fields to views found under a layout root, and sends
 * clicks on four of those views to the activity's onClick. The constructor looks up each required
 * view by ID, casts it to the field's type, and keeps each clickable view in its own field so that
 * unbind can detach its listener later. unbind undoes both steps and can succeed only once per
 * binding. Both constructors are marked for the UI thread.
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

public class CreateAppealCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind recognises a binding
   * that was already cleared.
   */
  private CreateAppealCommentActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the other three view fields
   * serve the same purpose.
   */
  private View view2131296791;

  private View view2131296962;

  private View view2131297140;

  private View view2131296606;

  @UiThread
  public CreateAppealCommentActivity_ViewBinding(CreateAppealCommentActivity target) {
    // Searches from the window's decor view, so every bound view must already be in the activity's
    // content when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAppealCommentActivity_ViewBinding(final CreateAppealCommentActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error reported when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296791 = view;
    // The debounced listener forwards the click to the activity's onClick, and the view is passed
    // through so onClick can switch on its ID.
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
    // The delete icon is looked up and made clickable in the same way as the header views, so this
    // layout must contain item_grida_del.
    view = Utils.findRequiredView(source, R.id.item_grida_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = Utils.castView(view, R.id.item_grida_del, "field 'ivDel'", ImageView.class);
    view2131296606 = view;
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
    // The target is copied and the field is nulled before any other clearing, so a second call
    // throws instead of repeating the work.
    CreateAppealCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.createCommentEditor = null;
    target.createCommentImage = null;
    target.createCommentInput = null;
    target.commonHeaderRoot = null;
    target.ivDel = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so these
    // views no longer keep it reachable.
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
