/*
 * Fills the four annotated view fields of ExpressInformationActivity from a view tree and clears
 * them again. The one-argument constructor uses the activity's decor view as that tree. unbind
 * nulls the fields and may run only once, because a second call finds target null and throws.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ExpressInformationActivity_ViewBinding implements Unbinder {
  private ExpressInformationActivity target;

  @UiThread
  public ExpressInformationActivity_ViewBinding(ExpressInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressInformationActivity_ViewBinding(ExpressInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must hold all four ids with these widget types.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivPic = null;
    target.tvPrice = null;
    target.edtContent = null;
  }
}
