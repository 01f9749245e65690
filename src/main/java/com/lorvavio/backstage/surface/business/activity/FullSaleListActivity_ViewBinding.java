/*
 * Fills FullSaleListActivity's titleBar, rv_list and swipeToLoadLayout fields from the inflated
 * layout. It also routes clicks on img_create to the activity's onClick through a debounced
 * listener. Because the lookup searches the window's decor view, binding must follow
 * setContentView, as it does in onCreate. unbind nulls those fields and detaches the listener, and
 * it throws if called a second time.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.chitchat.widget.EaseTitleBar;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class FullSaleListActivity_ViewBinding implements Unbinder {
    private FullSaleListActivity target;

    private View view2131297763;

    @UiThread
    public FullSaleListActivity_ViewBinding(FullSaleListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FullSaleListActivity_ViewBinding(final FullSaleListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, so a layout change shows up when the screen is created.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", EaseTitleBar.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rv_list'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        view = Utils.findRequiredView(source, R.id.img_create, "method 'onClick'");
        view2131297763 = view;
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
        // A local copy keeps the activity reachable, so its fields can still be nulled after the
        // binding's own reference is cleared.
        FullSaleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rv_list = null;
        target.swipeToLoadLayout = null;

        view2131297763.setOnClickListener(null);
        view2131297763 = null;
    }
}
