/*
 * Connects GYGuigeListActivity's fields to views in its layout, routes clicks on the add icon to
 * onClick, and undoes both on unbind. The constructor assigns each required view to its field and
 * fails at once if an id is missing or has the wrong type. It keeps the add icon so that unbind
 * can detach its listener.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class GYGuigeListActivity_ViewBinding implements Unbinder {
  private GYGuigeListActivity target;

  private View imgAddView;

  @UiThread
  public GYGuigeListActivity_ViewBinding(GYGuigeListActivity target) {
    // Looks views up from the window's decor view, so setContentView must have run first, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GYGuigeListActivity_ViewBinding(final GYGuigeListActivity target, View source) {
    this.target = target;

    View view;
    target.list_coupton = Utils.findRequiredViewAsType(source, R.id.list_coupton, "field 'list_coupton'", RecyclerView.class);
    target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", ScrollView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.layout_empty_coupton = Utils.findRequiredViewAsType(source, R.id.layout_empty_coupton, "field 'layout_empty_coupton'", LinearLayout.class);
    target.ivpic_guige = Utils.findRequiredViewAsType(source, R.id.ivpic_guige, "field 'ivpic_guige'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_guige_title, "field 'tvTitle'", TextView.class);
    // img_add has no field in the activity; it is held here only so unbind can clear its debounced
    // click listener.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClick'");
    imgAddView = view;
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
    GYGuigeListActivity target = this.target;
    // Calling unbind twice throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_coupton = null;
    target.swipe_target = null;
    target.swipeToLoadLayout = null;
    target.layout_empty_coupton = null;
    target.ivpic_guige = null;
    target.tvTitle = null;

    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
