/*
 * Connects a KSListOneActivity to the views in its layout: the list, search box and counters, a
 * header with title, back and option controls, and a panel with its own close control. The
 * constructor resolves each required id, assigns fourteen activity fields, and gives twelve views
 * debounced click listeners that all call the activity's onClick. Six of those clickable views are
 * kept only inside the binding, so the activity sees them only as the argument passed to onClick.
 * unbind must be called at most once; it nulls the fourteen fields and detaches all twelve
 * listeners.
 */
package com.lorvavio.backstage.surface.shelter.activity;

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

public class KSListOneActivity_ViewBinding implements Unbinder {
  private KSListOneActivity target;

  /**
   * Each view given a listener below is stored here, because unbind needs it to detach that
   * listener. The last six have no field on the activity.
   */
  private View tvCountClickView;
  private View tvUpcountClickView;
  private View tvUncountClickView;
  private View imgSearchCloseClickView;
  private View commonHeaderOptionIvClickView;
  private View commonHeaderOptionTvClickView;
  private View tvSearchClickView;
  private View rightLayoutClickView;
  private View tvUploadClickView;
  private View commonHeaderBackIvClickView;
  private View paisheCloseClickView;
  private View tvAutoClickView;

  @UiThread
  public KSListOneActivity_ViewBinding(KSListOneActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run; a
    // missing id throws during the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KSListOneActivity_ViewBinding(final KSListOneActivity target, View source) {
    // The target is stored before any lookup, but if a lookup throws, the binding is never
    // returned, so unbind is never called on a half-bound activity.
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the message names the field and method that
    // needed it. castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'onClick'");
    target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    tvCountClickView = view;
    // All twelve listeners call the same target.onClick with the clicked view, so onClick must
    // branch on the view's id. The debouncing base drops a click that follows too closely on
    // another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upcount, "field 'tv_upcount' and method 'onClick'");
    target.tv_upcount = Utils.castView(view, R.id.tv_upcount, "field 'tv_upcount'", TextView.class);
    tvUpcountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_uncount, "field 'tv_uncount' and method 'onClick'");
    target.tv_uncount = Utils.castView(view, R.id.tv_uncount, "field 'tv_uncount'", TextView.class);
    tvUncountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener; input in the search box is read by the activity, while searching
    // starts from the tv_search click below.
    target.et_msgsearch = Utils.findRequiredViewAsType(source, R.id.et_msgsearch, "field 'et_msgsearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_search_close, "field 'img_search_close' and method 'onClick'");
    target.img_search_close = Utils.castView(view, R.id.img_search_close, "field 'img_search_close'", ImageView.class);
    imgSearchCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rv_list is found under the id swipe_target rather than an id named after the field.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // These five views are assigned to fields with no listener, so the activity only reads or
    // updates them. Several ids do not match their field names, for example tvDjs comes from
    // paishe_paishe and tvGeZhuName from zuhuanname.
    target.llPaiShe = Utils.findRequiredViewAsType(source, R.id.paishe_layout, "field 'llPaiShe'", LinearLayout.class);
    target.tvZuhuanHao = Utils.findRequiredViewAsType(source, R.id.zuhuanhao, "field 'tvZuhuanHao'", TextView.class);
    target.tvGeZhuName = Utils.findRequiredViewAsType(source, R.id.zuhuanname, "field 'tvGeZhuName'", TextView.class);
    target.tvDjs = Utils.findRequiredViewAsType(source, R.id.paishe_paishe, "field 'tvDjs'", TextView.class);
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    // The header option is bound twice, as an ImageView and a TextView under separate ids, and
    // both route clicks to onClick.
    view = Utils.findRequiredView(source, R.id.common_header_option_iv, "field 'commonHeaderOptionIv' and method 'onClick'");
    target.commonHeaderOptionIv = Utils.castView(view, R.id.common_header_option_iv, "field 'commonHeaderOptionIv'", ImageView.class);
    commonHeaderOptionIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    commonHeaderOptionTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, each view gets only a listener and no activity field, so a maintainer adding a
    // field for one of them must also null it in unbind.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'onClick'");
    rightLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    tvUploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "method 'onClick'");
    commonHeaderBackIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close control for the panel bound to llPaiShe is separate from that panel; hiding the
    // panel on click is left to onClick.
    view = Utils.findRequiredView(source, R.id.paishe_close, "method 'onClick'");
    paisheCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto, "method 'onClick'");
    tvAutoClickView = view;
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
    KSListOneActivity target = this.target;
    // Because this.target is nulled before any other step, a repeated unbind fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object is still
    // referenced elsewhere.
    target.tv_count = null;
    target.tv_upcount = null;
    target.tv_uncount = null;
    target.et_msgsearch = null;
    target.img_search_close = null;
    target.rv_list = null;
    target.swipeToLoadLayout = null;
    target.llPaiShe = null;
    target.tvZuhuanHao = null;
    target.tvGeZhuName = null;
    target.tvDjs = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionIv = null;
    target.commonHeaderOptionTv = null;

    // Detaching the listeners releases the anonymous classes that capture the activity, so views
    // that outlive it do not keep it alive.
    tvCountClickView.setOnClickListener(null);
    tvCountClickView = null;
    tvUpcountClickView.setOnClickListener(null);
    tvUpcountClickView = null;
    tvUncountClickView.setOnClickListener(null);
    tvUncountClickView = null;
    imgSearchCloseClickView.setOnClickListener(null);
    imgSearchCloseClickView = null;
    commonHeaderOptionIvClickView.setOnClickListener(null);
    commonHeaderOptionIvClickView = null;
    commonHeaderOptionTvClickView.setOnClickListener(null);
    commonHeaderOptionTvClickView = null;
    tvSearchClickView.setOnClickListener(null);
    tvSearchClickView = null;
    rightLayoutClickView.setOnClickListener(null);
    rightLayoutClickView = null;
    tvUploadClickView.setOnClickListener(null);
    tvUploadClickView = null;
    commonHeaderBackIvClickView.setOnClickListener(null);
    commonHeaderBackIvClickView = null;
    paisheCloseClickView.setOnClickListener(null);
    paisheCloseClickView = null;
    tvAutoClickView.setOnClickListener(null);
    tvAutoClickView = null;
  }
}
