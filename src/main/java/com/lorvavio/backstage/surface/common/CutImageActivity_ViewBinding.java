/*
 * Wires CutImageActivity's back arrow, confirm text and crop view to views in its layout. Clicks
 * on the back arrow and the confirm text go to CutImageActivity.onClick, which tells them apart by
 * id, and unbind clears the fields and the listeners once.
 */
package com.lorvavio.backstage.surface.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.widget.cropper.CropImageView;

public class CutImageActivity_ViewBinding implements Unbinder {
  private CutImageActivity target;

  private View commonHeaderBackIvView;

  private View commonHeaderOptionTvView;

  @UiThread
  public CutImageActivity_ViewBinding(CutImageActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutImageActivity_ViewBinding(final CutImageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the text names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
    target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
    commonHeaderBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    commonHeaderOptionTvView = view;
    // The debouncing here guards against double taps alongside the isFastDoubleClick check in the
    // activity.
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
    CutImageActivity target = this.target;
    // A second unbind throws, because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackIv = null;
    target.cropImageView = null;
    target.commonHeaderOptionTv = null;

    // Removing both listeners stops the views from holding the activity after unbind.
    commonHeaderBackIvView.setOnClickListener(null);
    commonHeaderBackIvView = null;
    commonHeaderOptionTvView.setOnClickListener(null);
    commonHeaderOptionTvView = null;
  }
}
