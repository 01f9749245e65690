/*
 * Connects a PmXslsListAdapter.ViewHolder to the views of one list row and later disconnects them.
 * The constructor looks up each required view by id, checks its type and stores it in the matching
 * holder field. unbind clears the stored holder first and then nulls every field, so the holder
 * holds no view references afterwards.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PmXslsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; it is null once unbind has run, and a second unbind is detected by that
   * null.
   */
  private PmXslsListAdapter.ViewHolder target;

  @UiThread
  public PmXslsListAdapter$ViewHolder_ViewBinding(PmXslsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the source view or the view is not of
    // the stated class, and the quoted field name appears in the error.
    target.tvUsname = Utils.findRequiredViewAsType(source, R.id.xsls_item_usname, "field 'tvUsname'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.xsls_item_edit, "field 'tvEdit'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.xsls_item_delete, "field 'tvDelete'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.xsls_item_time, "field 'tvTime'", TextView.class);
    target.tvRcontent = Utils.findRequiredViewAsType(source, R.id.xsls_item_rcontent, "field 'tvRcontent'", TextView.class);
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.xsls_item_pic1, "field 'ivPic1'", ImageView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.xsls_item_pic2, "field 'ivPic2'", ImageView.class);
    target.ivPic3 = Utils.findRequiredViewAsType(source, R.id.xsls_item_pic3, "field 'ivPic3'", ImageView.class);
    target.ivPic4 = Utils.findRequiredViewAsType(source, R.id.xsls_item_pic4, "field 'ivPic4'", ImageView.class);
    target.ivPic5 = Utils.findRequiredViewAsType(source, R.id.xsls_item_pic5, "field 'ivPic5'", ImageView.class);
    target.pic_layout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'pic_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PmXslsListAdapter.ViewHolder target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the holder is marked as unbound
    // before its views are released.
    this.target = null;

    target.tvUsname = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.tvTime = null;
    target.tvRcontent = null;
    target.ivPic1 = null;
    target.ivPic2 = null;
    target.ivPic3 = null;
    target.ivPic4 = null;
    target.ivPic5 = null;
    target.pic_layout = null;
  }
}
