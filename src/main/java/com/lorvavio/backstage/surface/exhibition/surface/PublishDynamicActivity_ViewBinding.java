/*
 * Binds the PublishDynamicActivity layout. It fills the activity's fields with the header views,
 * the text editor, the video player, the emoji, goods, topic and circle views and related layouts.
 * It also wires nine clickable views to the activity's onClick. Three of those views are bound
 * only for their click and get no activity field. All binding happens in the constructor, and
 * unbind clears it once, in the reverse roles.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class PublishDynamicActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. A null value means the bindings are already cleared.
   */
  private PublishDynamicActivity target;

  /**
   * Each of the nine view fields below keeps one clickable view so unbind can detach its listener.
   * This includes the three views that have no field on the activity.
   */
  private View view2131296482;

  private View view2131296784;

  private View view2131296786;

  private View view2131296527;

  private View view2131296446;

  private View view2131297139;

  private View view2131296523;

  private View view2131296235;

  private View view2131296234;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity target) {
    // The single-argument form searches from the window's decor view, so ids anywhere in the
    // activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishDynamicActivity_ViewBinding(final PublishDynamicActivity target, View source) {
    this.target = target;

    View view;
    // The back icon is stored in the field named commonHeaderBackTv. castView checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    // The views from here to the emoji button get no listener. The activity receives them only as
    // references.
    target.dynamicContainerEditor = Utils.findRequiredViewAsType(source, R.id.dynamic_container_editor, "field 'dynamicContainerEditor'", EditText.class);
    target.dynamicVideoPlayer = Utils.findRequiredViewAsType(source, R.id.dynamic_video_player, "field 'dynamicVideoPlayer'", VideoView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tvHdTxt = Utils.findRequiredViewAsType(source, R.id.publish_huodong_txt, "field 'tvHdTxt'", TextView.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'llAction'", LinearLayout.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.newpost_tag, "field 'llTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_emoji_keyboard, "field 'ib_emoji_keyboard' and method 'onClick'");
    target.ib_emoji_keyboard = Utils.castView(view, R.id.ib_emoji_keyboard, "field 'ib_emoji_keyboard'", ImageButton.class);
    view2131296786 = view;
    // Like every listener in this class, this one hands the clicked view to target.onClick, which
    // must branch on the view's id to act.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.layout_emoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'layout_emoji'", LinearLayout.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    // The clickable goods area is a LinearLayout, so the whole row, not a single text, triggers
    // onClick.
    view = Utils.findRequiredView(source, R.id.goods_add_layout, "field 'goods_add_layout' and method 'onClick'");
    target.goods_add_layout = Utils.castView(view, R.id.goods_add_layout, "field 'goods_add_layout'", LinearLayout.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.editer_ib_play, "field 'ibtPlay' and method 'onClick'");
    target.ibtPlay = Utils.castView(view, R.id.editer_ib_play, "field 'ibtPlay'", ImageButton.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.llHuaTi = Utils.findRequiredViewAsType(source, R.id.huati_layout, "field 'llHuaTi'", LinearLayout.class);
    target.newpost_httag = Utils.findRequiredViewAsType(source, R.id.newpost_httag, "field 'newpost_httag'", LinearLayout.class);
    target.hsHuati = Utils.findRequiredViewAsType(source, R.id.huati_now, "field 'hsHuati'", HorizontalScrollView.class);
    target.llNowHuati = Utils.findRequiredViewAsType(source, R.id.huati_nowtxts, "field 'llNowHuati'", LinearLayout.class);
    target.tvQzName = Utils.findRequiredViewAsType(source, R.id.tv_qz_name, "field 'tvQzName'", TextView.class);
    // The circle layout is both stored on the activity as llQz and made clickable.
    view = Utils.findRequiredView(source, R.id.circle_pub_qzlayout, "field 'llQz' and method 'onClick'");
    target.llQz = Utils.castView(view, R.id.circle_pub_qzlayout, "field 'llQz'", LinearLayout.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Bound only for its click. The activity has no field for this view, so only the listener
    // holder here refers to it.
    view = Utils.findRequiredView(source, R.id.close_reply_layout, "method 'onClick'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Also listener-only, like the next lookup. If these ids are absent from the layout,
    // construction throws even though no field depends on them.
    view = Utils.findRequiredView(source, R.id.circle_publish_cyhd, "method 'onClick'");
    view2131296235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.newpost_httag_more, "method 'onClick'");
    view2131296234 = view;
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
    PublishDynamicActivity target = this.target;
    // Guards against a second call. The first call nulls target, so a repeat throws
    // IllegalStateException instead of working on cleared fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every activity field that the constructor set, including the ones without listeners,
    // so the activity drops its view references.
    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.dynamicContainerEditor = null;
    target.dynamicVideoPlayer = null;
    target.tv_reply = null;
    target.tvHdTxt = null;
    target.llAction = null;
    target.llTag = null;
    target.ib_emoji_keyboard = null;
    target.layout_emoji = null;
    target.goods_name = null;
    target.goods_add_layout = null;
    target.ibtPlay = null;
    target.llHuaTi = null;
    target.newpost_httag = null;
    target.hsHuati = null;
    target.llNowHuati = null;
    target.tvQzName = null;
    target.llQz = null;

    // Removing each listener releases the anonymous class that holds the activity. Each holder is
    // nulled right after, so the views are not kept here either.
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296235.setOnClickListener(null);
    view2131296235 = null;
    view2131296234.setOnClickListener(null);
    view2131296234 = null;
  }
}
