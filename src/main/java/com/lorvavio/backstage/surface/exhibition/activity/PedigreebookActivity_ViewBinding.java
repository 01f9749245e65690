/*
 * Wires a PedigreebookActivity to its inflated layout. The constructor looks up each required view
 * by id and stores typed references in the activity's fields. It also attaches debounced click
 * listeners, and every one of them forwards to the activity's single onClick. Views that only
 * carry a listener are kept in this object's own fields so unbind can detach them later. Binding
 * must happen after the layout is set, and unbind must be called once; it clears both the activity
 * fields and the listeners.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PedigreebookActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null also marks the bindings as already
   * cleared.
   */
  private PedigreebookActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the activity keeps its own typed
   * reference separately.
   */
  private View xtkTitleView;

  /**
   * Plays the same listener-holding role for gszy_mulu1, which the activity reaches only through
   * the fumuGezi list.
   */
  private View gszyMulu1View;

  private View gszyMulu2View;

  private View gszyFuView;

  private View gszyMuView;

  /**
   * The pedigree_gszy, pedigree_wbyj and pedigree_xtk views also appear in textViews; these fields
   * exist only so their listeners can be detached.
   */
  private View pedigreeGszyView;

  private View pedigreeWbyjView;

  private View pedigreeXtkView;

  @UiThread
  public PedigreebookActivity_ViewBinding(PedigreebookActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PedigreebookActivity_ViewBinding(final PedigreebookActivity target, View source) {
    // Stored before any lookup so that unbind later clears the same activity instance.
    this.target = target;

    View view;
    // A required lookup throws at bind time when the id is absent or the view is not of the
    // requested class, instead of leaving a null field.
    target.xtk_layout = Utils.findRequiredViewAsType(source, R.id.xtk_layout, "field 'xtk_layout'", LinearLayout.class);
    // One view serves both a field and the click method, so it is fetched untyped first and then
    // cast separately; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.xtk_title, "field 'xtk_title' and method 'onClick'");
    target.xtk_title = Utils.castView(view, R.id.xtk_title, "field 'xtk_title'", TextView.class);
    xtkTitleView = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound view funnels into the same onClick, so the activity must tell the views
        // apart by clickedView.getId().
        target.onClick(clickedView);
      }
    });
    target.llXuetong = Utils.findRequiredViewAsType(source, R.id.gzxt_layout, "field 'llXuetong'", RelativeLayout.class);
    target.gzxt_info = Utils.findRequiredViewAsType(source, R.id.gzxt_info, "field 'gzxt_info'", LinearLayout.class);
    target.father_info = Utils.findRequiredViewAsType(source, R.id.father_info, "field 'father_info'", EditText.class);
    target.mother_info = Utils.findRequiredViewAsType(source, R.id.mother_info, "field 'mother_info'", EditText.class);
    // The numbered father/mother fields come in pairs, two pairs with prefix 2 and four pairs with
    // prefix 3, all bound as EditText.
    target.father2_1_info = Utils.findRequiredViewAsType(source, R.id.father2_1_info, "field 'father2_1_info'", EditText.class);
    target.mother2_1_info = Utils.findRequiredViewAsType(source, R.id.mother2_1_info, "field 'mother2_1_info'", EditText.class);
    target.father2_2_info = Utils.findRequiredViewAsType(source, R.id.father2_2_info, "field 'father2_2_info'", EditText.class);
    target.mother2_2_info = Utils.findRequiredViewAsType(source, R.id.mother2_2_info, "field 'mother2_2_info'", EditText.class);
    target.father3_1_info = Utils.findRequiredViewAsType(source, R.id.father3_1_info, "field 'father3_1_info'", EditText.class);
    target.mother3_1_info = Utils.findRequiredViewAsType(source, R.id.mother3_1_info, "field 'mother3_1_info'", EditText.class);
    target.father3_2_info = Utils.findRequiredViewAsType(source, R.id.father3_2_info, "field 'father3_2_info'", EditText.class);
    target.mother3_2_info = Utils.findRequiredViewAsType(source, R.id.mother3_2_info, "field 'mother3_2_info'", EditText.class);
    target.father3_3_info = Utils.findRequiredViewAsType(source, R.id.father3_3_info, "field 'father3_3_info'", EditText.class);
    target.mother3_3_info = Utils.findRequiredViewAsType(source, R.id.mother3_3_info, "field 'mother3_3_info'", EditText.class);
    target.father3_4_info = Utils.findRequiredViewAsType(source, R.id.father3_4_info, "field 'father3_4_info'", EditText.class);
    target.mother3_4_info = Utils.findRequiredViewAsType(source, R.id.mother3_4_info, "field 'mother3_4_info'", EditText.class);
    // Bound for the click method only; no activity field receives this view, so the activity sees
    // it only through fumuGezi.
    view = Utils.findRequiredView(source, R.id.gszy_mulu1, "method 'onClick'");
    gszyMulu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gszy_mulu2, "method 'onClick'");
    gszyMulu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gszy_fu, "method 'onClick'");
    gszyFuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gszy_mu, "method 'onClick'");
    gszyMuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pedigree_gszy, "method 'onClick'");
    pedigreeGszyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pedigree_wbyj, "method 'onClick'");
    pedigreeWbyjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pedigree_xtk, "method 'onClick'");
    pedigreeXtkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Looks up the three pedigree views a second time to build a list; listFilteringNull drops
    // nulls, but the required lookups would already have thrown.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.pedigree_gszy, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pedigree_wbyj, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.pedigree_xtk, "field 'textViews'", TextView.class));
    // The list order is mulu1, fu, mulu2, mu, which differs from the order the listeners were
    // attached; index 1 is gszy_fu and index 2 is gszy_mulu2.
    target.fumuGezi = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gszy_mulu1, "field 'fumuGezi'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gszy_fu, "field 'fumuGezi'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gszy_mulu2, "field 'fumuGezi'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gszy_mu, "field 'fumuGezi'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be nulled first while the rest of the method still reaches
    // the activity.
    PedigreebookActivity target = this.target;
    // A second unbind call throws here instead of failing later on the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding views after unbinding; any later access
    // in the activity will see null.
    target.xtk_layout = null;
    target.xtk_title = null;
    target.llXuetong = null;
    target.gzxt_info = null;
    target.father_info = null;
    target.mother_info = null;
    target.father2_1_info = null;
    target.mother2_1_info = null;
    target.father2_2_info = null;
    target.mother2_2_info = null;
    target.father3_1_info = null;
    target.mother3_1_info = null;
    target.father3_2_info = null;
    target.mother3_2_info = null;
    target.father3_3_info = null;
    target.mother3_3_info = null;
    target.father3_4_info = null;
    target.mother3_4_info = null;
    target.textViews = null;
    target.fumuGezi = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // target.
    xtkTitleView.setOnClickListener(null);
    xtkTitleView = null;
    gszyMulu1View.setOnClickListener(null);
    gszyMulu1View = null;
    gszyMulu2View.setOnClickListener(null);
    gszyMulu2View = null;
    gszyFuView.setOnClickListener(null);
    gszyFuView = null;
    gszyMuView.setOnClickListener(null);
    gszyMuView = null;
    pedigreeGszyView.setOnClickListener(null);
    pedigreeGszyView = null;
    pedigreeWbyjView.setOnClickListener(null);
    pedigreeWbyjView = null;
    pedigreeXtkView.setOnClickListener(null);
    pedigreeXtkView = null;
  }
}
