/*
 * Binds AuctionLiveMainActivity's two view fields and four click handlers in the pattern
 * ButterKnife generates. The constructor looks up each required view under source, assigns
 * list_coupton and swipeToLoadLayout, and sends taps on the back, create, right-title and
 * product-list views to target.onClick through debouncing listeners. It keeps the clicked views so
 * unbind can detach their listeners and null every reference. The one-argument constructor uses
 * the window's decor view as the search root.
 */
package com.lorvavio.backstage.surface.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class AuctionLiveMainActivity_ViewBinding implements Unbinder {
    private AuctionLiveMainActivity target;

    /**
     * Kept only so unbind can remove the listeners it attached.
     */
    private View viewBack;
    private View viewCreate;
    private View viewRightTitle;
    private View viewXcchujia;

    @UiThread
    public AuctionLiveMainActivity_ViewBinding(AuctionLiveMainActivity target) {
        // Uses the decor view so lookups cover the whole window, header included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuctionLiveMainActivity_ViewBinding(final AuctionLiveMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // layout changes fail at binding time.
        target.list_coupton = Utils.findRequiredViewAsType(source, R.id.list_coupton, "field 'list_coupton'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "method 'onClick'");
        viewBack = view;
        // DebouncingOnClickListener drops repeat taps that come too close together before
        // forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_create, "method 'onClick'");
        viewCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRightTitle, "method 'onClick'");
        viewRightTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_xcchujia, "method 'onClick'");
        viewXcchujia = view;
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
        AuctionLiveMainActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_coupton = null;
        target.swipeToLoadLayout = null;

        // Listeners are cleared before the references are dropped, so the views no longer hold the
        // activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCreate.setOnClickListener(null);
        viewCreate = null;
        viewRightTitle.setOnClickListener(null);
        viewRightTitle = null;
        viewXcchujia.setOnClickListener(null);
        viewXcchujia = null;
    }
}
