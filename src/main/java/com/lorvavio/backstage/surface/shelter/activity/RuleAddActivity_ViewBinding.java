/*
 * Looks up the rule-add screen's views under a given root view, stores them in RuleAddActivity's
 * fields, and routes clicks on eleven of them to the activity's single onClick(View). The
 * constructor does all the binding in one pass. unbind reverses it by nulling the activity's view
 * fields and detaching each listener. It may run only once after construction, because a second
 * call finds the target already null and throws. Each clickable view is also kept in a private
 * field here, because unbind has no other way to reach views the activity holds no field for, such
 * as the layout rows and the submit button.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class RuleAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null so that a repeated unbind can be detected.
   */
  private RuleAddActivity target;

  /**
   * Each View field below holds one view that was given a click listener, so that unbind can clear
   * that listener; they are set only in the two-argument constructor.
   */
  private View view2131296947;

  private View view2131299695;

  private View view2131299677;

  private View view2131299679;

  private View view2131299678;

  private View view2131299694;

  private View view2131299684;

  private View view2131299676;

  private View view2131299689;

  private View view2131299673;

  private View view2131299690;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or the
   * required lookups fail.
   */
  @UiThread
  public RuleAddActivity_ViewBinding(RuleAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequiredView or findRequiredViewAsType call throws IllegalStateException naming the
   * field if its id is missing, and castView throws if the view is not of the expected type, so a
   * layout lacking any of these ids fails here rather than later with a null field.
   */
  @UiThread
  public RuleAddActivity_ViewBinding(final RuleAddActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    // DebouncingOnClickListener drops a click that follows an accepted one before the main thread
    // has re-enabled clicks, so a rapid double tap yields one onClick; every listener passes the
    // clicked view on so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.rule_add_other = Utils.findRequiredViewAsType(source, R.id.rule_add_other, "field 'rule_add_other'", LinearLayout.class);
    target.rule_add_kt = Utils.findRequiredViewAsType(source, R.id.rule_add_kt, "field 'rule_add_kt'", ImageView.class);
    target.rule_add_gb = Utils.findRequiredViewAsType(source, R.id.rule_add_gb, "field 'rule_add_gb'", ImageView.class);
    target.rule_add_chun = Utils.findRequiredViewAsType(source, R.id.rule_add_chun, "field 'rule_add_chun'", ImageView.class);
    target.rule_add_qiu = Utils.findRequiredViewAsType(source, R.id.rule_add_qiu, "field 'rule_add_qiu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rule_add_year, "field 'rule_add_year' and method 'onClick'");
    target.rule_add_year = Utils.castView(view, R.id.rule_add_year, "field 'rule_add_year'", TextView.class);
    view2131299695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rule_add_title = Utils.findRequiredViewAsType(source, R.id.rule_add_title, "field 'rule_add_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rule_add_info, "field 'rule_add_info' and method 'onClick'");
    target.rule_add_info = Utils.castView(view, R.id.rule_add_info, "field 'rule_add_info'", TextView.class);
    view2131299677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rule_add_allnum = Utils.findRequiredViewAsType(source, R.id.rule_add_allnum, "field 'rule_add_allnum'", EditText.class);
    target.rule_add_allprice = Utils.findRequiredViewAsType(source, R.id.rule_add_allprice, "field 'rule_add_allprice'", EditText.class);
    target.rule_add_noone = Utils.findRequiredViewAsType(source, R.id.rule_add_noone, "field 'rule_add_noone'", EditText.class);
    target.rule_add_lqmc = Utils.findRequiredViewAsType(source, R.id.rule_add_lqmc, "field 'rule_add_lqmc'", EditText.class);
    target.rule_add_wjjj = Utils.findRequiredViewAsType(source, R.id.rule_add_wjjj, "field 'rule_add_wjjj'", EditText.class);
    target.rule_add_csfy = Utils.findRequiredViewAsType(source, R.id.rule_add_csfy, "field 'rule_add_csfy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rule_add_jfks, "field 'rule_add_jfks' and method 'onClick'");
    target.rule_add_jfks = Utils.castView(view, R.id.rule_add_jfks, "field 'rule_add_jfks'", TextView.class);
    view2131299679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_add_jfjs, "field 'rule_add_jfjs' and method 'onClick'");
    target.rule_add_jfjs = Utils.castView(view, R.id.rule_add_jfjs, "field 'rule_add_jfjs'", TextView.class);
    view2131299678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rule_add_syys = Utils.findRequiredViewAsType(source, R.id.rule_add_syys, "field 'rule_add_syys'", EditText.class);
    target.rule_add_jgdd = Utils.findRequiredViewAsType(source, R.id.rule_add_jgdd, "field 'rule_add_jgdd'", EditText.class);
    target.rule_add_jgdh = Utils.findRequiredViewAsType(source, R.id.rule_add_jgdh, "field 'rule_add_jgdh'", EditText.class);
    target.rule_add_jgsm = Utils.findRequiredViewAsType(source, R.id.rule_add_jgsm, "field 'rule_add_jgsm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rule_add_xctp, "field 'rule_add_xctp' and method 'onClick'");
    target.rule_add_xctp = Utils.castView(view, R.id.rule_add_xctp, "field 'rule_add_xctp'", ImageView.class);
    view2131299694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These layout rows, and the submit button further down, only get listeners; the activity has
    // no field for them, so afterwards they are reachable only through the fields here.
    view = Utils.findRequiredView(source, R.id.rule_add_kt_layout, "method 'onClick'");
    view2131299684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_add_gb_layout, "method 'onClick'");
    view2131299676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_add_qiu_layout, "method 'onClick'");
    view2131299689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_add_chun_layout, "method 'onClick'");
    view2131299673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rule_add_submit, "method 'onClick'");
    view2131299690 = view;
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
    RuleAddActivity target = this.target;
    // A second unbind throws rather than silently succeeding, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's references lets the views be released with the layout even if the
    // activity object outlives it.
    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderRoot = null;
    target.rule_add_other = null;
    target.rule_add_kt = null;
    target.rule_add_gb = null;
    target.rule_add_chun = null;
    target.rule_add_qiu = null;
    target.rule_add_year = null;
    target.rule_add_title = null;
    target.rule_add_info = null;
    target.rule_add_allnum = null;
    target.rule_add_allprice = null;
    target.rule_add_noone = null;
    target.rule_add_lqmc = null;
    target.rule_add_wjjj = null;
    target.rule_add_csfy = null;
    target.rule_add_jfks = null;
    target.rule_add_jfjs = null;
    target.rule_add_syys = null;
    target.rule_add_jgdd = null;
    target.rule_add_jgdh = null;
    target.rule_add_jgsm = null;
    target.rule_add_xctp = null;

    // Listeners are removed too, because each one captures the activity as target and would
    // otherwise keep it reachable from the views.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131299695.setOnClickListener(null);
    view2131299695 = null;
    view2131299677.setOnClickListener(null);
    view2131299677 = null;
    view2131299679.setOnClickListener(null);
    view2131299679 = null;
    view2131299678.setOnClickListener(null);
    view2131299678 = null;
    view2131299694.setOnClickListener(null);
    view2131299694 = null;
    view2131299684.setOnClickListener(null);
    view2131299684 = null;
    view2131299676.setOnClickListener(null);
    view2131299676 = null;
    view2131299689.setOnClickListener(null);
    view2131299689 = null;
    view2131299673.setOnClickListener(null);
    view2131299673 = null;
    view2131299690.setOnClickListener(null);
    view2131299690 = null;
  }
}
