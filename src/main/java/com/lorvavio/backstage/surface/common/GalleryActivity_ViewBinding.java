/*
 * Binds the views of a GalleryActivity's layout to the activity's fields and routes clicks on four
 * of them to the activity's onClick, then undoes both in unbind. The constructor looks up each
 * required view under the source root, casts it where a field receives it, and keeps each
 * clickable view in its own field so that unbind can later detach its listener. unbind may run
 * once after construction; a second call throws.
 */
package com.lorvavio.backstage.surface.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which then uses null to detect a repeated call.
   */
  private GalleryActivity target;

  /**
   * Clickable views are held here only so unbind can remove their listeners; each is named after
   * its resource id.
   */
  private View view7f0800b8;

  private View view7f0801b2;

  private View view7f080116;

  private View view7f080114;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Searches the whole window from the decor view, so the activity's layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string goes into that error message.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
    target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
    view7f0800b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_iv, "field 'commonHeaderOptionIv' and method 'onClick'");
    target.commonHeaderOptionIv = Utils.castView(view, R.id.common_header_option_iv, "field 'commonHeaderOptionIv'", ImageView.class);
    view7f0801b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.myView = Utils.findRequiredViewAsType(source, R.id.myView, "field 'myView'", LinearLayout.class);
    target.gallery_option = Utils.findRequiredViewAsType(source, R.id.gallery_option, "field 'gallery_option'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.gallery_option_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.gallery_option_change, "field 'tvChange'", TextView.class);
    view7f080116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit option gets a click listener but no activity field, so this holder field is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.gallery_option_edit, "method 'onClick'");
    view7f080114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.commonHeaderBackIv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionIv = null;
    target.viewPager = null;
    target.commonHeaderRoot = null;
    target.myView = null;
    target.gallery_option = null;
    target.tvChange = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view7f0800b8.setOnClickListener(null);
    view7f0800b8 = null;
    view7f0801b2.setOnClickListener(null);
    view7f0801b2 = null;
    view7f080116.setOnClickListener(null);
    view7f080116 = null;
    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
