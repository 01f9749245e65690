/*
 * Connects SingleImageEditActivity's annotated fields and its onClick handler to the views of its
 * layout, and can undo that connection. The constructor looks up each id in the source view, casts
 * the view, stores it on the target and attaches a click listener that forwards to target.onClick.
 * unbind clears both the target fields and the listeners, and may run only once.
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

public class SingleImageEditActivity_ViewBinding implements Unbinder {
  private SingleImageEditActivity target;

  /**
   * Kept so that unbind can remove the listeners; the done button has a listener but no field on
   * the activity.
   */
  private View commonHeaderBackIvView;
  private View galleryOptionRotateView;
  private View galleryOptionCutView;
  private View galleryOptionDoneView;

  @UiThread
  public SingleImageEditActivity_ViewBinding(final SingleImageEditActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleImageEditActivity_ViewBinding(final SingleImageEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
    target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
    commonHeaderBackIvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes accepted ones to the shared
    // onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gallery_option_rotate, "field 'gallery_option_rotate' and method 'onClick'");
    target.gallery_option_rotate = Utils.castView(view, R.id.gallery_option_rotate, "field 'gallery_option_rotate'", TextView.class);
    galleryOptionRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_option_cut, "field 'gallery_option_cut' and method 'onClick'");
    target.gallery_option_cut = Utils.castView(view, R.id.gallery_option_cut, "field 'gallery_option_cut'", TextView.class);
    galleryOptionCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_option_done, "method 'onClick'");
    galleryOptionDoneView = view;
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
    SingleImageEditActivity target = this.target;
    // A second unbind, made after target was cleared, is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackIv = null;
    target.imageView = null;
    target.gallery_option_rotate = null;
    target.gallery_option_cut = null;

    // The listeners are removed from the views so that they stop referring to the activity.
    commonHeaderBackIvView.setOnClickListener(null);
    commonHeaderBackIvView = null;
    galleryOptionRotateView.setOnClickListener(null);
    galleryOptionRotateView = null;
    galleryOptionCutView.setOnClickListener(null);
    galleryOptionCutView = null;
    galleryOptionDoneView.setOnClickListener(null);
    galleryOptionDoneView = null;
  }
}
