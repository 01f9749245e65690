/*
 * Ties ZTAppearanceCoverFragment's annotated fields to views in its inflated layout and routes
 * submit-button taps to the fragment's onClick. The constructor does the lookups and sets the
 * listener, and unbind clears the fields and the listener again.
 */
package com.lorvavio.backstage.surface.exhibition.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ZTAppearanceCoverFragment_ViewBinding implements Unbinder {
  private ZTAppearanceCoverFragment target;

  private View btnSubmitView;

  @UiThread
  public ZTAppearanceCoverFragment_ViewBinding(final ZTAppearanceCoverFragment target,
      View source) {
    this.target = target;

    // A required lookup fails with the quoted field description when the id is missing from the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops a repeated tap that comes in quick succession, so save is not
    // started twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZTAppearanceCoverFragment target = this.target;
    // unbind may run only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_submit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
