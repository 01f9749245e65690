/*
 * Binds PigeonManagerFragment's list, option bar and three buttons from its root view. The
 * constructor assigns each field and routes clicks on create, delete and select to the one
 * target.onClick, which must tell them apart by view id. It keeps the three clickable views so
 * that unbind can detach their listeners and clear every field.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Binds the product list's views from the fragment's root view and sends clicks on create, delete
 * and select-all to target.onClick.
 */
public class PigeonManagerFragment_ViewBinding implements Unbinder {
  private PigeonManagerFragment target;

  /**
   * Keeps the create button so unbind can remove its click listener; the next two fields do the
   * same for the delete and select buttons.
   */
  private View view2131298410;

  private View view2131298409;

  private View view2131298412;

  @UiThread
  public PigeonManagerFragment_ViewBinding(final PigeonManagerFragment target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view before it is stored in its own field.
    View view;
    // Throws, naming the quoted field, if the id is missing or of another type, so every bound
    // view must be in the fragment's layout.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.pigeonManagerOption = Utils.findRequiredViewAsType(source, R.id.pigeon_manager_option, "field 'pigeonManagerOption'", LinearLayout.class);
    // findRequiredView and castView are used separately because the same view is stored as a field
    // and also receives the listener.
    view = Utils.findRequiredView(source, R.id.pigeon_manager_create, "field 'pigeonManagerCreate' and method 'onClick'");
    target.pigeonManagerCreate = Utils.castView(view, R.id.pigeon_manager_create, "field 'pigeonManagerCreate'", ImageView.class);
    view2131298410 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one it handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field named pigeonManagerCancel is bound to the pigeon_manager_delete view.
    view = Utils.findRequiredView(source, R.id.pigeon_manager_delete, "field 'pigeonManagerCancel' and method 'onClick'");
    target.pigeonManagerCancel = Utils.castView(view, R.id.pigeon_manager_delete, "field 'pigeonManagerCancel'", TextView.class);
    view2131298409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pigeon_manager_select, "field 'pigeonManagerSelect' and method 'onClick'");
    target.pigeonManagerSelect = Utils.castView(view, R.id.pigeon_manager_select, "field 'pigeonManagerSelect'", TextView.class);
    view2131298412 = view;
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
    PigeonManagerFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.recyclerView = null;
    target.pigeonManagerOption = null;
    target.pigeonManagerCreate = null;
    target.pigeonManagerCancel = null;
    target.pigeonManagerSelect = null;

    // Removing the listeners stops the views from calling into the fragment after its fields have
    // been cleared.
    view2131298410.setOnClickListener(null);
    view2131298410 = null;
    view2131298409.setOnClickListener(null);
    view2131298409 = null;
    view2131298412.setOnClickListener(null);
    view2131298412 = null;
  }
}
