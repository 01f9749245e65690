/*
 * Looks up the editor screen's views under a root view, stores them in the CommonNewsActivity's
 * fields, and sends clicks on thirteen of them to its onClick. The constructor needs the layout
 * already set, because every lookup is required and fails when an id is absent. CLICK_IDS and
 * clickViews line up by index: the constructor fills slot i with the view for CLICK_IDS[i], and
 * unbind walks the same slots to remove the listeners. unbind can run only once per binding.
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

/**
 * Wires the editor's views and click handlers (also for its subclasses InformationPublishActivity and
 * PublishActivity), and clears them again in unbind.
 */
public class CommonNewsActivity_ViewBinding implements Unbinder {
  /**
   * Views whose clicks go to target.onClick. The order matters only as the index into clickViews.
   * common_header_back_iv and common_header_option_tv are also stored as fields, so each field and
   * its listener refer to the same view.
   */
  private static final int[] CLICK_IDS = {R.id.common_header_option_tv, R.id.common_header_back_iv,
      R.id.btn_action_size, R.id.btn_action_bold, R.id.btn_action_color, R.id.btn_action_image,
      R.id.btn_action_undo, R.id.btn_action_redo, R.id.btn_action_link, R.id.btn_action_video,
      R.id.publish_comment_iv, R.id.layout_tips, R.id.publish_column};

  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CommonNewsActivity target;

  /**
   * Sized from CLICK_IDS, so slot i always holds the view found for CLICK_IDS[i].
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public CommonNewsActivity_ViewBinding(CommonNewsActivity target) {
    // Searches the window's decor view, so the whole activity layout is covered. setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonNewsActivity_ViewBinding(final CommonNewsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.commonHeaderBackTv = Utils.findRequiredViewAsType(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    target.tv_column = Utils.findRequiredViewAsType(source, R.id.publish_column_tv, "field 'tv_column'", TextView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.publish_comment_iv, "field 'iv_comment'", ImageView.class);
    target.tv_comment_text = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tv_comment_text'", TextView.class);
    target.layout_more_edits = Utils.findRequiredViewAsType(source, R.id.layout_more_edits, "field 'layout_more_edits'", LinearLayout.class);
    target.img_tips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'img_tips'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.publish_title, "field 'title'", EditText.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.publish_author, "field 'author'", TextView.class);
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.layout_fontSizeView = Utils.findRequiredViewAsType(source, R.id.layout_fontSizeView, "field 'layout_fontSizeView'", LinearLayout.class);
    target.layout_fontColorView = Utils.findRequiredViewAsType(source, R.id.layout_fontColorView, "field 'layout_fontColorView'", LinearLayout.class);
    target.anthor_layout = Utils.findRequiredViewAsType(source, R.id.anthor_layout, "field 'anthor_layout'", LinearLayout.class);
    target.layout_tips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layout_tips'", LinearLayout.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);

    // One listener serves all thirteen views. DebouncingOnClickListener drops clicks that come in
    // before the previous click has been handled, so rapid repeat taps reach onClick once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // The quoted text names onClick in the error thrown when an id is missing.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonNewsActivity target = this.target;
    // Clearing this.target before touching any fields makes a repeat call fail here, instead of
    // reaching the nulled clickViews slots.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonHeaderBackTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderTitleTv = null;
    target.tv_column = null;
    target.iv_comment = null;
    target.tv_comment_text = null;
    target.layout_more_edits = null;
    target.img_tips = null;
    target.title = null;
    target.author = null;
    target.commonHeaderRoot = null;
    target.layout_fontSizeView = null;
    target.layout_fontColorView = null;
    target.anthor_layout = null;
    target.layout_tips = null;
    target.tv_line = null;

    // Removing the listeners drops the references the shared anonymous listener holds to target.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
