/*
 * Binds PublishActivity's views by resource id into its fields and routes clicks on seven views to
 * onClick2. The constructor does all lookups at once and fails if a required view is missing or
 * has the wrong type. Clicks pass through debouncing listeners. unbind then clears the activity's
 * fields and detaches every listener; it may be called only once, and a second call throws.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.widget.SwipeRecyclerView;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * The seven clickable views are kept here only so unbind can remove their listeners; three of
   * them have no field on the target.
   */
  private View closeReplyLayoutView;

  private View qzLayoutView;

  private View publishLocationLayoutView;

  private View goodsAddLayoutView;

  private View cyhdView;

  private View httagMoreView;

  private View publishLocationView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the id is not found; castView
    // likewise fails if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.close_reply_layout, "field 'close_reply_layout' and method 'onClick2'");
    target.close_reply_layout = Utils.castView(view, R.id.close_reply_layout, "field 'close_reply_layout'", LinearLayout.class);
    closeReplyLayoutView = view;
    // Each listener calls the target's onClick2 with the clicked view, so that one method tells
    // the buttons apart by the view it receives. The debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    // These views are only stored on the target, with no listener.
    target.llTag = Utils.findRequiredViewAsType(source, R.id.newpost_tag, "field 'llTag'", LinearLayout.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'llAction'", LinearLayout.class);
    target.tvHdTxt = Utils.findRequiredViewAsType(source, R.id.publish_huodong_txt, "field 'tvHdTxt'", TextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.llHuaTi = Utils.findRequiredViewAsType(source, R.id.huati_layout, "field 'llHuaTi'", LinearLayout.class);
    target.newpost_httag = Utils.findRequiredViewAsType(source, R.id.newpost_httag, "field 'newpost_httag'", LinearLayout.class);
    target.hsHuati = Utils.findRequiredViewAsType(source, R.id.huati_now, "field 'hsHuati'", HorizontalScrollView.class);
    target.llNowHuati = Utils.findRequiredViewAsType(source, R.id.huati_nowtxts, "field 'llNowHuati'", LinearLayout.class);
    target.tvQzName = Utils.findRequiredViewAsType(source, R.id.tv_qz_name, "field 'tvQzName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circle_pub_qzlayout, "field 'llQz' and method 'onClick2'");
    target.llQz = Utils.castView(view, R.id.circle_pub_qzlayout, "field 'llQz'", LinearLayout.class);
    qzLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_location_layout, "field 'publish_location_layout' and method 'onClick2'");
    target.publish_location_layout = Utils.castView(view, R.id.publish_location_layout, "field 'publish_location_layout'", LinearLayout.class);
    publishLocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goods_add_layout, "field 'goods_add_layout' and method 'onClick2'");
    target.goods_add_layout = Utils.castView(view, R.id.goods_add_layout, "field 'goods_add_layout'", LinearLayout.class);
    goodsAddLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    // Click-only bindings: the view is not stored on the target, only kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.circle_publish_cyhd, "method 'onClick2'");
    cyhdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newpost_httag_more, "method 'onClick2'");
    httagMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_location, "method 'onClick2'");
    publishLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target into a local and nulling the field makes any later unbind call hit the
    // IllegalStateException.
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.close_reply_layout = null;
    target.llTag = null;
    target.llAction = null;
    target.tvHdTxt = null;
    target.tv_reply = null;
    target.llHuaTi = null;
    target.newpost_httag = null;
    target.hsHuati = null;
    target.llNowHuati = null;
    target.tvQzName = null;
    target.llQz = null;
    target.publish_location_layout = null;
    target.mRecyclerView = null;
    target.goods_add_layout = null;
    target.goods_name = null;

    // Each listener captures the target, so removing them stops the views from keeping the
    // activity reachable after the binding is cleared.
    closeReplyLayoutView.setOnClickListener(null);
    closeReplyLayoutView = null;
    qzLayoutView.setOnClickListener(null);
    qzLayoutView = null;
    publishLocationLayoutView.setOnClickListener(null);
    publishLocationLayoutView = null;
    goodsAddLayoutView.setOnClickListener(null);
    goodsAddLayoutView = null;
    cyhdView.setOnClickListener(null);
    cyhdView = null;
    httagMoreView.setOnClickListener(null);
    httagMoreView = null;
    publishLocationView.setOnClickListener(null);
    publishLocationView = null;
  }
}
