/*
 * Wires GeyeOpeningActivity's fields and click handling to views found under a root view. The
 * constructor looks each view up by resource id, stores it in the activity's fields, and attaches
 * click listeners that all forward to the activity's onClick2, so that handler must tell sources
 * apart by the clicked view. Views that get a listener are also kept in this object's own fields
 * so unbind can detach them later. unbind may run only once after construction; it nulls every
 * activity field the constructor set and removes every listener it attached.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.widget.MyGridView;

public class GeyeOpeningActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set by the constructor and cleared by unbind, which treats null here as
   * a sign of a second call.
   */
  private GeyeOpeningActivity target;

  /**
   * Kept only so unbind can remove the listener from the czt_bottom view; each view* field below
   * does the same for its own id.
   */
  private View viewCzt;

  private View viewTitleLeft;

  private View viewTitleTxt;

  private View viewXxsm;

  private View viewAgreen;

  private View viewKtLayout1;

  private View viewKtLayout2;

  private View viewKtLayout3;

  private View viewKtLayout4;

  private View viewKtLayout5;

  @UiThread
  public GeyeOpeningActivity_ViewBinding(GeyeOpeningActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeyeOpeningActivity_ViewBinding(final GeyeOpeningActivity target, View source) {
    this.target = target;

    // Scratch slot reused for each view that both gets a listener and is kept for unbind.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.gyopen_grid2 = Utils.findRequiredViewAsType(source, R.id.gyopen_grid2, "field 'gyopen_grid2'", MyGridView.class);
    target.tvLeiXing = Utils.findRequiredViewAsType(source, R.id.gyopen_leixing, "field 'tvLeiXing'", TextView.class);
    // czt_bottom serves two roles: one lookup is cast into the flCzt field and also receives a
    // click listener.
    view = Utils.findRequiredView(source, R.id.czt_bottom, "field 'flCzt' and method 'onClick2'");
    target.flCzt = Utils.castView(view, R.id.czt_bottom, "field 'flCzt'", FrameLayout.class);
    viewCzt = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from such a
    // listener is still being delivered, which keeps rapid double taps from calling onClick2
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.gyopen_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.gyopen_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.gyopen_money, "field 'tvMoney'", TextView.class);
    target.bo_ischoice = Utils.findRequiredViewAsType(source, R.id.bo_ischoice, "field 'bo_ischoice'", CheckBox.class);
    // The title views, gyopen_xxsm, bo_agreen and the five gykt_layout rows only get listeners;
    // the activity holds no field for them, so their references live only here.
    view = Utils.findRequiredView(source, R.id.common_title_left, "method 'onClick2'");
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title_txt, "method 'onClick2'");
    viewTitleTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gyopen_xxsm, "method 'onClick2'");
    viewXxsm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bo_agreen, "method 'onClick2'");
    viewAgreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // These five rows are clickable here and are also collected into layoutList below, so the same
    // view objects are reached both ways.
    view = Utils.findRequiredView(source, R.id.gykt_layout1, "method 'onClick2'");
    viewKtLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gykt_layout2, "method 'onClick2'");
    viewKtLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gykt_layout3, "method 'onClick2'");
    viewKtLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gykt_layout4, "method 'onClick2'");
    viewKtLayout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gykt_layout5, "method 'onClick2'");
    viewKtLayout5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // All five lists are filled in index order 1 to 5, so the same position in layoutList,
    // tvNames, tvMoneys, tvDeses and tvDes2s belongs to one row; for example, index 2 holds
    // gykt_layout3, gykt_name3, gykt_money3, gykt_des3 and gykt_des23.
    target.layoutList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gykt_layout1, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_layout2, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_layout3, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_layout4, "field 'layoutList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_layout5, "field 'layoutList'", LinearLayout.class)
        );
    target.tvNames = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gykt_name1, "field 'tvNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_name2, "field 'tvNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_name3, "field 'tvNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_name4, "field 'tvNames'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_name5, "field 'tvNames'", TextView.class)
        );
    target.tvMoneys = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gykt_money1, "field 'tvMoneys'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_money2, "field 'tvMoneys'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_money3, "field 'tvMoneys'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_money4, "field 'tvMoneys'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_money5, "field 'tvMoneys'", TextView.class)
        );
    target.tvDeses = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gykt_des1, "field 'tvDeses'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_des2, "field 'tvDeses'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_des3, "field 'tvDeses'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_des4, "field 'tvDeses'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_des5, "field 'tvDeses'", TextView.class)
        );
    target.tvDes2s = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gykt_des21, "field 'tvDes2s'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_des22, "field 'tvDes2s'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_des23, "field 'tvDes2s'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_des24, "field 'tvDes2s'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.gykt_des25, "field 'tvDes2s'", TextView.class)
        );
  }

  @Override
  @CallSuper
  public void unbind() {
    GeyeOpeningActivity target = this.target;
    // A second call throws IllegalStateException because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call is rejected by the check above.
    this.target = null;

    // After this, any activity code that reads these fields sees null, so nothing may touch them
    // once unbind has run.
    target.gyopen_grid2 = null;
    target.tvLeiXing = null;
    target.flCzt = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvMoney = null;
    target.bo_ischoice = null;
    target.layoutList = null;
    target.tvNames = null;
    target.tvMoneys = null;
    target.tvDeses = null;
    target.tvDes2s = null;

    // Each listener is removed before its reference is dropped, so clicks after unbind no longer
    // reach onClick2.
    viewCzt.setOnClickListener(null);
    viewCzt = null;
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleTxt.setOnClickListener(null);
    viewTitleTxt = null;
    viewXxsm.setOnClickListener(null);
    viewXxsm = null;
    viewAgreen.setOnClickListener(null);
    viewAgreen = null;
    viewKtLayout1.setOnClickListener(null);
    viewKtLayout1 = null;
    viewKtLayout2.setOnClickListener(null);
    viewKtLayout2 = null;
    viewKtLayout3.setOnClickListener(null);
    viewKtLayout3 = null;
    viewKtLayout4.setOnClickListener(null);
    viewKtLayout4 = null;
    viewKtLayout5.setOnClickListener(null);
    viewKtLayout5 = null;
  }
}
