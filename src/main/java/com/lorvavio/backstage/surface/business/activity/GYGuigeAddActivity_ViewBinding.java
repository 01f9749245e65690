/*
 * Connects GYGuigeAddActivity's fields to views in its layout, routes clicks on four views to its
 * onClick, and undoes both on unbind. The constructor looks up each view by id and assigns it to
 * the activity field. It also keeps its own reference to every view that gets a listener, and
 * unbind uses those references to detach the listeners before clearing the activity's fields.
 * Binding must happen after the layout is set, and unbind may be called only once.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;

public class GYGuigeAddActivity_ViewBinding implements Unbinder {
  private GYGuigeAddActivity target;

  /**
   * Kept only so unbind can remove the click listener from the submit button; the same holds for
   * the three view fields below.
   */
  private View btnSubmitView;

  private View zjjgqjView;

  private View pfDel1View;

  private View pfDel2View;

  @UiThread
  public GYGuigeAddActivity_ViewBinding(GYGuigeAddActivity target) {
    // Uses the window's decor view as the root for the id lookups, so the activity's content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GYGuigeAddActivity_ViewBinding(final GYGuigeAddActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the id is
    // missing from source, and the cast variants also fail on a view of the wrong type, so a
    // layout change fails here rather than as a later NullPointerException.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.em_activity_title, "field 'titleBar'", EaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a double tap on submit calls onClick once; all four click views share that one
    // onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.pifa_layout = Utils.findRequiredViewAsType(source, R.id.pifa_layout, "field 'pifa_layout'", LinearLayout.class);
    target.listview_pifa = Utils.findRequiredViewAsType(source, R.id.listview_pifa, "field 'listview_pifa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zjjgqj, "field 'zjjgqj' and method 'onClick'");
    target.zjjgqj = Utils.castView(view, R.id.zjjgqj, "field 'zjjgqj'", TextView.class);
    zjjgqjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // pf_del1 and pf_del2 get a listener here and are bound again as ImageViews in pfivdels below,
    // so the same views are both click sources and list entries.
    view = Utils.findRequiredView(source, R.id.pf_del1, "method 'onClick'");
    pfDel1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pf_del2, "method 'onClick'");
    pfDel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The required lookups never yield null, so these lists always hold exactly four, six, three
    // and two entries, in the order written; reordering the ids here changes which view each index
    // refers to in the activity.
    target.editTexts = Utils.listFilteringNull(
        Utils.<EditText>findRequiredViewAsType(source, R.id.et_name, "field 'editTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.et_kc_count, "field 'editTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.et_hy_count, "field 'editTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.et_sc_count, "field 'editTexts'", EditText.class));
    target.pfeditTexts = Utils.listFilteringNull(
        Utils.<EditText>findRequiredViewAsType(source, R.id.pf_edt1, "field 'pfeditTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.pf_edt2, "field 'pfeditTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.pf_edt3, "field 'pfeditTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.pf_edt4, "field 'pfeditTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.pf_edt5, "field 'pfeditTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.pf_edt6, "field 'pfeditTexts'", EditText.class));
    target.pflayouts = Utils.listFilteringNull(
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.pf_layout1, "field 'pflayouts'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.pf_layout2, "field 'pflayouts'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.pf_layout3, "field 'pflayouts'", LinearLayout.class));
    target.pfivdels = Utils.listFilteringNull(
        Utils.<ImageView>findRequiredViewAsType(source, R.id.pf_del1, "field 'pfivdels'", ImageView.class), 
        Utils.<ImageView>findRequiredViewAsType(source, R.id.pf_del2, "field 'pfivdels'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GYGuigeAddActivity target = this.target;
    // A second unbind throws instead of passing silently, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners means neither the activity nor its views keep the other
    // reachable after destruction.
    target.titleBar = null;
    target.btn_submit = null;
    target.scrollView = null;
    target.pifa_layout = null;
    target.listview_pifa = null;
    target.zjjgqj = null;
    target.editTexts = null;
    target.pfeditTexts = null;
    target.pflayouts = null;
    target.pfivdels = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    zjjgqjView.setOnClickListener(null);
    zjjgqjView = null;
    pfDel1View.setOnClickListener(null);
    pfDel1View = null;
    pfDel2View.setOnClickListener(null);
    pfDel2View = null;
  }
}
