/*
 * Connects GalleryCategoryActivity to its inflated views: the constructor looks up each required
 * view by id, stores it in the activity's field, and attaches a click listener to three of them
 * that forwards to target.onClick. The same instance keeps those three clickable views so that
 * unbind can detach their listeners and null every field it set. Construct it only after the
 * activity's layout is in place, and call unbind at most once.
 */
package com.lorvavio.backstage.surface.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutCompat;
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

public class GalleryCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private GalleryCategoryActivity target;

  /**
   * Kept only so unbind can remove the listener from the header back image.
   */
  private View view2131296947;

  private View view2131297451;

  private View view2131297444;

  @UiThread
  public GalleryCategoryActivity_ViewBinding(GalleryCategoryActivity target) {
    // Searches the window's decor view, so the content view must already be set or the first
    // required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryCategoryActivity_ViewBinding(final GalleryCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, quoting this description, when the id is absent; castView then
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    // The debouncing listener drops further clicks until its re-enable, posted to the main thread,
    // runs, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.galleryCategoryIntroduce = Utils.findRequiredViewAsType(source, R.id.gallery_category_introduce, "field 'galleryCategoryIntroduce'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.gallery_name, "field 'edtContent'", EditText.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.gallery_addlayout, "field 'llAdd'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.gallery_name_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.gallery_name_add, "field 'ivAdd'", TextView.class);
    view2131297451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a listener but no activity field, so the kept reference is the only handle
    // unbind has on it.
    view = Utils.findRequiredView(source, R.id.gallery_add, "method 'onClick'");
    view2131297444 = view;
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
    GalleryCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.galleryCategoryIntroduce = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.edtContent = null;
    target.llAdd = null;
    target.ivAdd = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131297451.setOnClickListener(null);
    view2131297451 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}
