/*
 * Looks up the views of GYNewsModifiedProductActivity by id, stores 25 of them in the activity's
 * fields and routes clicks on 13 views to the activity's single onClick method. Views that only
 * need a click listener, such as the editor action buttons, are kept in this object's private
 * fields and never stored on the activity. unbind reverses both steps, clearing the activity's
 * fields and removing each listener, and may run only once per binding.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class GYNewsModifiedProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private GYNewsModifiedProductActivity target;

  /**
   * Holds the back header view only so unbind can detach its listener; the other View fields below
   * serve the same purpose for their own ids.
   */
  private View viewCommonHeaderBack;

  private View viewCommonHeaderOption;

  private View viewLayoutTips;

  private View viewJournalismImage;

  /**
   * The btn_action views from here down are held only in this object; the activity gets their
   * clicks but has no field for them.
   */
  private View viewActionImage;

  private View viewActionRedo;

  private View viewActionUndo;

  private View viewActionBold;

  private View viewActionGoods;

  private View viewActionSize;

  private View viewActionColor;

  private View viewActionLink;

  private View viewActionVideo;

  @UiThread
  public GYNewsModifiedProductActivity_ViewBinding(GYNewsModifiedProductActivity target) {
    // Binds against the activity's decor view, so the content view must already be set when this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GYNewsModifiedProductActivity_ViewBinding(final GYNewsModifiedProductActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message thrown when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
    // castView checks the found view against ImageView and throws if the layout uses another
    // widget type for this id.
    target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
    viewCommonHeaderBack = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same target.onClick, which has to
        // tell the views apart by their ids.
        target.onClick(p0);
      }
    });
    target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
    target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
    viewCommonHeaderOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // commonHeaderRoot and the other plain lookups get no listener, so unbind only nulls their
    // fields.
    target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
    target.layout_recommond = Utils.findRequiredViewAsType(source, R.id.layout_recommond, "field 'layout_recommond'", LinearLayout.class);
    target.layout_myType = Utils.findRequiredViewAsType(source, R.id.layout_myType, "field 'layout_myType'", LinearLayout.class);
    target.journalismTitleEditor = Utils.findRequiredViewAsType(source, R.id.journalism_title_editor, "field 'journalismTitleEditor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips' and method 'onClick'");
    target.layout_tips = Utils.castView(view, R.id.layout_tips, "field 'layout_tips'", LinearLayout.class);
    viewLayoutTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_more_edits = Utils.findRequiredViewAsType(source, R.id.layout_more_edits, "field 'layout_more_edits'", LinearLayout.class);
    target.img_tips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'img_tips'", ImageView.class);
    // Each category RadioButton is bound as its own field alongside the RadioGroup bound after
    // them; the recommend buttons and their group follow the same pattern.
    target.journalismCategoryNotice = Utils.findRequiredViewAsType(source, R.id.journalism_category_notice, "field 'journalismCategoryNotice'", RadioButton.class);
    target.journalismCategoryInvestment = Utils.findRequiredViewAsType(source, R.id.journalism_category_investment, "field 'journalismCategoryInvestment'", RadioButton.class);
    target.journalismCategoryPromotion = Utils.findRequiredViewAsType(source, R.id.journalism_category_promotion, "field 'journalismCategoryPromotion'", RadioButton.class);
    target.journalismCategoryLayout = Utils.findRequiredViewAsType(source, R.id.journalism_category_layout, "field 'journalismCategoryLayout'", RadioGroup.class);
    target.journalismRecommendFree = Utils.findRequiredViewAsType(source, R.id.journalism_recommend_free, "field 'journalismRecommendFree'", RadioButton.class);
    target.journalismRecommendRecommend = Utils.findRequiredViewAsType(source, R.id.journalism_recommend_recommend, "field 'journalismRecommendRecommend'", RadioButton.class);
    target.journalismRecommendFocus = Utils.findRequiredViewAsType(source, R.id.journalism_recommend_focus, "field 'journalismRecommendFocus'", RadioButton.class);
    target.journalismRecommendLayout = Utils.findRequiredViewAsType(source, R.id.journalism_recommend_layout, "field 'journalismRecommendLayout'", RadioGroup.class);
    target.journalismAdvertisePoint = Utils.findRequiredViewAsType(source, R.id.journalism_advertise_point, "field 'journalismAdvertisePoint'", TextView.class);
    target.journalismImageHint = Utils.findRequiredViewAsType(source, R.id.journalism_image_hint, "field 'journalismImageHint'", TextView.class);
    // journalism_image_image is both stored on the activity and clickable, unlike the hint and
    // describe views bound around it.
    view = Utils.findRequiredView(source, R.id.journalism_image_image, "field 'journalismImageImage' and method 'onClick'");
    target.journalismImageImage = Utils.castView(view, R.id.journalism_image_image, "field 'journalismImageImage'", ImageView.class);
    viewJournalismImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.journalismImageDescribe = Utils.findRequiredViewAsType(source, R.id.journalism_image_describe, "field 'journalismImageDescribe'", TextView.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tv_line'", TextView.class);
    target.layout_fontSizeView = Utils.findRequiredViewAsType(source, R.id.layout_fontSizeView, "field 'layout_fontSizeView'", LinearLayout.class);
    target.layout_fontColorView = Utils.findRequiredViewAsType(source, R.id.layout_fontColorView, "field 'layout_fontColorView'", LinearLayout.class);
    // For ids bound only to a method, no cast is done, since the listener needs only a View.
    view = Utils.findRequiredView(source, R.id.btn_action_image, "method 'onClick'");
    viewActionImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_redo, "method 'onClick'");
    viewActionRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_undo, "method 'onClick'");
    viewActionUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_bold, "method 'onClick'");
    viewActionBold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_goods, "method 'onClick'");
    viewActionGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_size, "method 'onClick'");
    viewActionSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_color, "method 'onClick'");
    viewActionColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_link, "method 'onClick'");
    viewActionLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_action_video is the last click target; adding another needs a private field, a listener
    // here and a matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.btn_action_video, "method 'onClick'");
    viewActionVideo = view;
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
    // Copies target to a local before clearing the field, so the nulling below still reaches the
    // activity while a repeat call sees null and throws.
    GYNewsModifiedProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the old views be collected even if the activity
    // object stays reachable.
    target.commonHeaderBackTv = null;
    target.commonHeaderTitleTv = null;
    target.commonHeaderOptionTv = null;
    target.commonHeaderRoot = null;
    target.layout_recommond = null;
    target.layout_myType = null;
    target.journalismTitleEditor = null;
    target.layout_tips = null;
    target.layout_more_edits = null;
    target.img_tips = null;
    target.journalismCategoryNotice = null;
    target.journalismCategoryInvestment = null;
    target.journalismCategoryPromotion = null;
    target.journalismCategoryLayout = null;
    target.journalismRecommendFree = null;
    target.journalismRecommendRecommend = null;
    target.journalismRecommendFocus = null;
    target.journalismRecommendLayout = null;
    target.journalismAdvertisePoint = null;
    target.journalismImageHint = null;
    target.journalismImageImage = null;
    target.journalismImageDescribe = null;
    target.tv_line = null;
    target.layout_fontSizeView = null;
    target.layout_fontColorView = null;

    // Listeners are removed because each anonymous listener holds target and would otherwise keep
    // the activity reachable from the views.
    viewCommonHeaderBack.setOnClickListener(null);
    viewCommonHeaderBack = null;
    viewCommonHeaderOption.setOnClickListener(null);
    viewCommonHeaderOption = null;
    viewLayoutTips.setOnClickListener(null);
    viewLayoutTips = null;
    viewJournalismImage.setOnClickListener(null);
    viewJournalismImage = null;
    viewActionImage.setOnClickListener(null);
    viewActionImage = null;
    viewActionRedo.setOnClickListener(null);
    viewActionRedo = null;
    viewActionUndo.setOnClickListener(null);
    viewActionUndo = null;
    viewActionBold.setOnClickListener(null);
    viewActionBold = null;
    viewActionGoods.setOnClickListener(null);
    viewActionGoods = null;
    viewActionSize.setOnClickListener(null);
    viewActionSize = null;
    viewActionColor.setOnClickListener(null);
    viewActionColor = null;
    viewActionLink.setOnClickListener(null);
    viewActionLink = null;
    // Each view that got a listener in the constructor is detached here; none can be null at this
    // point, since each came from a required lookup.
    viewActionVideo.setOnClickListener(null);
    viewActionVideo = null;
  }
}
