/*
 * Binds FeedbackListActivity's annotated fields to views found by id under a root view, and sends
 * clicks on the back icon and the add button to its onClick through debouncing listeners. Every
 * view is looked up with a required-view call, so a missing id fails during binding instead of
 * leaving a null field. unbind reverses this: it nulls the fields, detaches both click listeners
 * and refuses a second call.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class FeedbackListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private FeedbackListActivity target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View backView;
    private View createButtonView;

    @UiThread
    public FeedbackListActivity_ViewBinding(FeedbackListActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackListActivity_ViewBinding(final FeedbackListActivity target, View source) {
        this.target = target;

        View view;
        // Found first as a plain View, so the same reference can be cast into the field and also
        // given a click listener.
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackIv' and method 'onClick'");
        target.commonHeaderBackIv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackIv'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
        target.commonHeaderOptionTv = Utils.findRequiredViewAsType(source, R.id.common_header_option_tv, "field 'commonHeaderOptionTv'", TextView.class);
        target.commonHeaderOptionIv = Utils.findRequiredViewAsType(source, R.id.common_header_option_iv, "field 'commonHeaderOptionIv'", ImageView.class);
        target.commonHeaderRoot = Utils.findRequiredViewAsType(source, R.id.common_header_root, "field 'commonHeaderRoot'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        view = Utils.findRequiredView(source, R.id.feedback_create_button, "field 'feedbackCreateButton' and method 'onClick'");
        target.feedbackCreateButton = Utils.castView(view, R.id.feedback_create_button, "field 'feedbackCreateButton'", ImageView.class);
        createButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackListActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonHeaderBackIv = null;
        target.commonHeaderTitleTv = null;
        target.commonHeaderOptionTv = null;
        target.commonHeaderOptionIv = null;
        target.commonHeaderRoot = null;
        target.recyclerView = null;
        target.swipeToLoadLayout = null;
        target.feedbackCreateButton = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        backView.setOnClickListener(null);
        backView = null;
        createButtonView.setOnClickListener(null);
        createButtonView = null;
    }
}
