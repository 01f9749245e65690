/*
 * Butter Knife binding for NoticeOrderActivity. The constructor looks up every annotated view
 * under the given root and assigns it to the activity's field. It gives the back icon, the five
 * flag rows and the submit button debounced click listeners, and each one calls the activity's
 * single onClick, which branches on the view id. The check icons, header texts and editor are
 * bound without listeners. unbind nulls every field, then detaches each stored listener, and it
 * may run only once.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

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

public class NoticeOrderActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind; a null value marks the bindings as cleared.
   */
  private NoticeOrderActivity target;

  /**
   * This field and the six below hold the seven clickable views (back icon, red, green, blue,
   * purple and yellow rows, and submit) so that unbind can remove their listeners.
   */
  private View view2131296947;

  private View view2131297404;

  private View view2131297400;

  private View view2131297398;

  private View view2131297402;

  private View view2131297406;

  private View view2131298735;

  @UiThread
  public NoticeOrderActivity_ViewBinding(NoticeOrderActivity target) {
    // The decor view is used as the root, so every id must be found in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeOrderActivity_ViewBinding(final NoticeOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296947 = view;
    // Each listener in this constructor forwards to the same onClick, and the activity tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    // The check icons get no listener; only the surrounding row layouts react to taps.
    target.flagRedCheck = Utils.findRequiredViewAsType(source, R.id.flag_red_check, "field 'flagRedCheck'", ImageView.class);
    // Tapping anywhere on the row calls onClick with the layout view, which onClick maps to flag
    // 1.
    view = Utils.findRequiredView(source, R.id.flag_red_layout, "field 'flagRedLayout' and method 'onClick'");
    target.flagRedLayout = Utils.castView(view, R.id.flag_red_layout, "field 'flagRedLayout'", LinearLayout.class);
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flagYellowCheck = Utils.findRequiredViewAsType(source, R.id.flag_yellow_check, "field 'flagYellowCheck'", ImageView.class);
    // The yellow row's view is stored in the field declared for it, so unbind detaches the right
    // listener.
    view = Utils.findRequiredView(source, R.id.flag_yellow_layout, "field 'flagYellowLayout' and method 'onClick'");
    target.flagYellowLayout = Utils.castView(view, R.id.flag_yellow_layout, "field 'flagYellowLayout'", LinearLayout.class);
    view2131297406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flagGreenCheck = Utils.findRequiredViewAsType(source, R.id.flag_green_check, "field 'flagGreenCheck'", ImageView.class);
    // Routed to onClick, which sets flag 3 for this row.
    view = Utils.findRequiredView(source, R.id.flag_green_layout, "field 'flagGreenLayout' and method 'onClick'");
    target.flagGreenLayout = Utils.castView(view, R.id.flag_green_layout, "field 'flagGreenLayout'", LinearLayout.class);
    view2131297400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flagBlueCheck = Utils.findRequiredViewAsType(source, R.id.flag_blue_check, "field 'flagBlueCheck'", ImageView.class);
    // Routed to onClick, which sets flag 4 for this row.
    view = Utils.findRequiredView(source, R.id.flag_blue_layout, "field 'flagBlueLayout' and method 'onClick'");
    target.flagBlueLayout = Utils.castView(view, R.id.flag_blue_layout, "field 'flagBlueLayout'", LinearLayout.class);
    view2131297398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flagPurpleCheck = Utils.findRequiredViewAsType(source, R.id.flag_purple_check, "field 'flagPurpleCheck'", ImageView.class);
    // Routed to onClick, which sets flag 5 for this row.
    view = Utils.findRequiredView(source, R.id.flag_purple_layout, "field 'flagPurpleLayout' and method 'onClick'");
    target.flagPurpleLayout = Utils.castView(view, R.id.flag_purple_layout, "field 'flagPurpleLayout'", LinearLayout.class);
    view2131297402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The editor needs no listener, because its text is only read when submit is clicked.
    target.orderNoticeEditor = Utils.findRequiredViewAsType(source, R.id.order_notice_editor, "field 'orderNoticeEditor'", EditText.class);
    // The submit button's listener leads to onClick reading the editor and calling the presenter.
    view = Utils.findRequiredView(source, R.id.order_notice_submit, "field 'orderNoticeSubmit' and method 'onClick'");
    target.orderNoticeSubmit = Utils.castView(view, R.id.order_notice_submit, "field 'orderNoticeSubmit'", TextView.class);
    view2131298735 = view;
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
    NoticeOrderActivity target = this.target;
    // A second unbind throws here before anything else changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; the listeners are removed afterwards, through the stored view
    // references.
    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.flagRedCheck = null;
    target.flagRedLayout = null;
    target.flagYellowCheck = null;
    target.flagYellowLayout = null;
    target.flagGreenCheck = null;
    target.flagGreenLayout = null;
    target.flagBlueCheck = null;
    target.flagBlueLayout = null;
    target.flagPurpleCheck = null;
    target.flagPurpleLayout = null;
    target.orderNoticeEditor = null;
    target.orderNoticeSubmit = null;

    // Each of the seven stored views loses its listener and is then released, so a late click
    // cannot reach the activity.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131297400.setOnClickListener(null);
    view2131297400 = null;
    view2131297398.setOnClickListener(null);
    view2131297398 = null;
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
    view2131298735.setOnClickListener(null);
    view2131298735 = null;
  }
}
