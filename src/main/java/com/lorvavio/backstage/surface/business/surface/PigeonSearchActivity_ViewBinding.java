/*
 * Binds PigeonSearchActivity's header and result list. The constructor assigns each view field and
 * routes clicks on the back image and the option text to target.onClick. It keeps those two views
 * so that unbind can remove their listeners and set all six fields to null.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Binds the search screen's header and list by id and sends clicks on the back button and the
 * search button to target.onClick.
 */
public class PigeonSearchActivity_ViewBinding implements Unbinder {
  private PigeonSearchActivity target;

  /**
   * Keeps the back view so unbind can detach its listener; the next field keeps the option view
   * for the same reason.
   */
  private View view2131296947;

  private View view2131296962;

  @UiThread
  public PigeonSearchActivity_ViewBinding(PigeonSearchActivity target) {
    // With no view given, the lookup searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PigeonSearchActivity_ViewBinding(final PigeonSearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field and method, if the id is missing; the back field is an
    // ImageView despite its Tv name.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    // The debouncing listener drops a click that follows another one it handled, so a fast double
    // tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderEditorEt = Utils.findRequiredViewAsType(source, R.id.common_header_editor_et, "field 'commonHeaderEditorEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view2131296962 = view;
    // Both clickable views call the same onClick, which must check the view id to act.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", LinearLayout.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PigeonSearchActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderEditorEt = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.swipeToLoadLayout = null;
    target.recyclerView = null;

    // Listeners are removed so the views stop calling an activity whose fields are already null.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
  }
}
