/*
 * Connects the activity's fields to views found by id and sends taps on the back icon and the
 * option text to the activity's onClick. The two-argument constructor does the lookups in the
 * given root view, and the one-argument form uses the window's decor view. unbind nulls the fields
 * and removes both listeners, and a second call is rejected.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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

public class JournalismSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private JournalismSearchActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View commonHeaderBackView;

  private View commonHeaderOptionView;

  @UiThread
  public JournalismSearchActivity_ViewBinding(JournalismSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalismSearchActivity_ViewBinding(final JournalismSearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here with a message naming the field and method,
    // rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    commonHeaderBackView = view;
    // The debouncing listener drops extra taps that arrive while one is still being handled, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderEditorEt = Utils.findRequiredViewAsType(source, R.id.common_header_editor_et, "field 'commonHeaderEditorEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    commonHeaderOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalismSearchActivity target = this.target;
    // Guards against a second unbind, because the fields and listeners are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderEditorEt = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    commonHeaderBackView.setOnClickListener(null);
    commonHeaderBackView = null;
    commonHeaderOptionView.setOnClickListener(null);
    commonHeaderOptionView = null;
  }
}
