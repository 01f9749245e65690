/*
 * Binds the views of the activity's news/product editing screen to its fields and routes taps on
 * the header buttons, the tips row, the cover image and the nine editor toolbar buttons to the
 * activity's single onClick(View). The two-argument constructor looks up every view under a root
 * view, assigns the typed fields on the target and attaches debouncing click listeners. It also
 * keeps its own references to each clickable view. unbind() reverses this by clearing the target's
 * fields, detaching every listener and dropping the kept views. It must run at most once after the
 * constructor.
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

/**
 * Implements Butter Knife's Unbinder so the activity can keep one instance and release all
 * bindings in a single unbind() call.
 */
public class ZTNewsModifiedProductActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity while the binding is live; unbind() sets it to null, and that null
     * is the state a second unbind() call detects.
     */
    private ZTNewsModifiedProductActivity target;

    /**
     * Only views that received a click listener are kept here, so unbind() can detach them later.
     * The nine toolbar buttons have no field on the activity, so these references are the only
     * ones that exist.
     */
    private View headerBackView;
    private View headerOptionView;
    private View tipsView;
    private View imageImageView;
    private View actionImageView;
    private View actionRedoView;
    private View actionUndoView;
    private View actionBoldView;
    private View actionGoodsView;
    private View actionSizeView;
    private View actionColorView;
    private View actionLinkView;
    private View actionVideoView;

    @UiThread
    public ZTNewsModifiedProductActivity_ViewBinding(ZTNewsModifiedProductActivity target) {
        // Uses the window's decor view as the search root, so the lookup covers the whole window.
        // The layout must already be set, or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZTNewsModifiedProductActivity_ViewBinding(final ZTNewsModifiedProductActivity target, View source) {
        // Each required lookup below throws IllegalStateException if the id is absent under
        // source. The cast helpers also throw if the view is of another class, and the quoted
        // description text is used to name the field or method in that message.
        this.target = target;

        View view;
        // The description mentions both the field and onClick because this one view is stored on
        // the target and also wired to the click handler.
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
        // The lookup is split from the cast so the same untyped reference can be kept in
        // headerBackView for listener removal in unbind().
        target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
        headerBackView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances and
        // re-enables it on the next main-thread pass. A rapid second tap on this or any other
        // bound button in the same moment is dropped before reaching doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same target.onClick(v), so the activity
                // must tell the buttons apart by the id of v.
                target.onClick(v);
            }
        });
        // Views that only need a field and no listener are found and cast in one call, and no
        // extra reference is kept for them.
        target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv' and method 'onClick'");
        target.commonHeaderOptionTv = Utils.castView(view, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
        headerOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
        target.layout_recommond = Utils.findRequiredViewAsType(source, R.id.layout_recommond, "field 'layout_recommond'", LinearLayout.class);
        target.layout_author = Utils.findRequiredViewAsType(source, R.id.layout_author, "field 'layout_author'", LinearLayout.class);
        target.journalismTitleEditor = Utils.findRequiredViewAsType(source, R.id.journalism_title_editor, "field 'journalismTitleEditor'", EditText.class);
        view = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips' and method 'onClick'");
        target.layout_tips = Utils.castView(view, R.id.layout_tips, "field 'layout_tips'", LinearLayout.class);
        tipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layout_more_edits = Utils.findRequiredViewAsType(source, R.id.layout_more_edits, "field 'layout_more_edits'", LinearLayout.class);
        target.img_tips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'img_tips'", ImageView.class);
        target.journalism_username = Utils.findRequiredViewAsType(source, R.id.journalism_username, "field 'journalism_username'", EditText.class);
        // The three category radio buttons and their RadioGroup are bound as separate fields, so
        // the activity can read a single button or the group's checked id.
        target.journalismCategoryNotice = Utils.findRequiredViewAsType(source, R.id.journalism_category_notice, "field 'journalismCategoryNotice'", RadioButton.class);
        target.journalismCategoryInvestment = Utils.findRequiredViewAsType(source, R.id.journalism_category_investment, "field 'journalismCategoryInvestment'", RadioButton.class);
        target.journalismCategoryPromotion = Utils.findRequiredViewAsType(source, R.id.journalism_category_promotion, "field 'journalismCategoryPromotion'", RadioButton.class);
        target.journalismCategoryLayout = Utils.findRequiredViewAsType(source, R.id.journalism_category_layout, "field 'journalismCategoryLayout'", RadioGroup.class);
        // The recommendation options follow the same pattern as the category options: three
        // buttons, then their enclosing group.
        target.journalismRecommendFree = Utils.findRequiredViewAsType(source, R.id.journalism_recommend_free, "field 'journalismRecommendFree'", RadioButton.class);
        target.journalismRecommendRecommend = Utils.findRequiredViewAsType(source, R.id.journalism_recommend_recommend, "field 'journalismRecommendRecommend'", RadioButton.class);
        target.journalismRecommendFocus = Utils.findRequiredViewAsType(source, R.id.journalism_recommend_focus, "field 'journalismRecommendFocus'", RadioButton.class);
        target.journalismRecommendLayout = Utils.findRequiredViewAsType(source, R.id.journalism_recommend_layout, "field 'journalismRecommendLayout'", RadioGroup.class);
        target.journalismAdvertisePoint = Utils.findRequiredViewAsType(source, R.id.journalism_advertise_point, "field 'journalismAdvertisePoint'", TextView.class);
        target.journalismImageHint = Utils.findRequiredViewAsType(source, R.id.journalism_image_hint, "field 'journalismImageHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.journalism_image_image, "field 'journalismImageImage' and method 'onClick'");
        target.journalismImageImage = Utils.castView(view, R.id.journalism_image_image, "field 'journalismImageImage'", ImageView.class);
        imageImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.journalismImageDescribe = Utils.findRequiredViewAsType(source, R.id.journalism_image_describe, "field 'journalismImageDescribe'", TextView.class);
        target.layout_fontSizeView = Utils.findRequiredViewAsType(source, R.id.layout_fontSizeView, "field 'layout_fontSizeView'", LinearLayout.class);
        target.layout_fontColorView = Utils.findRequiredViewAsType(source, R.id.layout_fontColorView, "field 'layout_fontColorView'", LinearLayout.class);
        // The toolbar buttons are looked up only to attach the click handler, with no cast and no
        // field on the target. The description therefore names only the method.
        view = Utils.findRequiredView(source, R.id.btn_action_image, "method 'onClick'");
        actionImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action_redo, "method 'onClick'");
        actionRedoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action_undo, "method 'onClick'");
        actionUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action_bold, "method 'onClick'");
        actionBoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action_goods, "method 'onClick'");
        actionGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action_size, "method 'onClick'");
        actionSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action_color, "method 'onClick'");
        actionColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action_link, "method 'onClick'");
        actionLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_action_video, "method 'onClick'");
        actionVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZTNewsModifiedProductActivity target = this.target;
        // A second call lands here because target was set to null on the first one. The exception
        // makes a double release visible instead of failing later on the already-nulled view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is cleared before the fields, so even if a later step throws,
        // the binding counts as released.
        this.target = null;

        // Nulling the target's view fields lets the activity drop its hold on the view hierarchy.
        // Any activity code that touches these fields after unbind() will get null.
        target.commonHeaderBackTv = null;
        target.commonHeaderTitleTv = null;
        target.commonHeaderOptionTv = null;
        target.commonHeaderRoot = null;
        target.layout_recommond = null;
        target.layout_author = null;
        target.journalismTitleEditor = null;
        target.layout_tips = null;
        target.layout_more_edits = null;
        target.img_tips = null;
        target.journalism_username = null;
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
        target.layout_fontSizeView = null;
        target.layout_fontColorView = null;

        // Each anonymous listener captured the final target parameter, so removing it from its
        // view breaks the view-to-activity reference. Dropping the kept field then releases the
        // view itself.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerOptionView.setOnClickListener(null);
        headerOptionView = null;
        tipsView.setOnClickListener(null);
        tipsView = null;
        imageImageView.setOnClickListener(null);
        imageImageView = null;
        // From here the toolbar buttons are detached the same way. Their listeners would otherwise
        // stay on views the activity can no longer reach through any field.
        actionImageView.setOnClickListener(null);
        actionImageView = null;
        actionRedoView.setOnClickListener(null);
        actionRedoView = null;
        actionUndoView.setOnClickListener(null);
        actionUndoView = null;
        actionBoldView.setOnClickListener(null);
        actionBoldView = null;
        actionGoodsView.setOnClickListener(null);
        actionGoodsView = null;
        actionSizeView.setOnClickListener(null);
        actionSizeView = null;
        actionColorView.setOnClickListener(null);
        actionColorView = null;
        actionLinkView.setOnClickListener(null);
        actionLinkView = null;
        actionVideoView.setOnClickListener(null);
        actionVideoView = null;
    }
}
