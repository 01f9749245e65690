/*
 * Connects CreateFareActivity's annotated fields and click handler to views found under a root
 * view, failing on any required view that is missing. Clicks on the two add buttons and the submit
 * view all go to onClick2 through DebouncingOnClickListener. The view fields keep those three
 * views so unbind can later remove their listeners. unbind clears every bound field, and a second
 * call throws IllegalStateException.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.widget.custom.ListViewForScrollView;

public class CreateFareActivity_ViewBinding implements Unbinder {
  private CreateFareActivity target;

  private View view7f0a0396;

  private View view7f0a0392;

  private View view7f0a0394;

  @UiThread
  public CreateFareActivity_ViewBinding(CreateFareActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateFareActivity_ViewBinding(final CreateFareActivity target, View source) {
    this.target = target;

    View view;
    target.craays_layout = Utils.findRequiredViewAsType(source, R.id.craays_layout, "field 'craays_layout'", LinearLayout.class);
    target.gyfare_scroll = Utils.findRequiredViewAsType(source, R.id.gyfare_scroll, "field 'gyfare_scroll'", ScrollView.class);
    // Each clickable view is looked up once and then serves both as the field value and as the
    // listener target.
    view = Utils.findRequiredView(source, R.id.tjzddqyf, "field 'tjzddqyf' and method 'onClick2'");
    target.tjzddqyf = Utils.castView(view, R.id.tjzddqyf, "field 'tjzddqyf'", TextView.class);
    view7f0a0396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tjbfhdq, "field 'tjbfhdq' and method 'onClick2'");
    target.tjbfhdq = Utils.castView(view, R.id.tjbfhdq, "field 'tjbfhdq'", TextView.class);
    view7f0a0392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.gy_fare_layout = Utils.findRequiredViewAsType(source, R.id.gy_fare_layout, "field 'gy_fare_layout'", LinearLayout.class);
    target.craays_listview = Utils.findRequiredViewAsType(source, R.id.craays_listview, "field 'craays_listview'", ListViewForScrollView.class);
    // The submit view is bound only for its click; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.czt_send, "method 'onClick2'");
    view7f0a0394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // The four default inputs become editTexts in id order, which initData and onClick2 depend on
    // when they read by index.
    target.editTexts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.edittext1, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edittext2, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edittext3, "field 'editTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.edittext4, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateFareActivity target = this.target;
    // Blocks a second unbind, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.craays_layout = null;
    target.gyfare_scroll = null;
    target.tjzddqyf = null;
    target.tjbfhdq = null;
    target.gy_fare_layout = null;
    target.craays_listview = null;
    target.editTexts = null;

    // Removing the listeners stops the released views from calling back into the activity.
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;
    view7f0a0392.setOnClickListener(null);
    view7f0a0392 = null;
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
  }
}
