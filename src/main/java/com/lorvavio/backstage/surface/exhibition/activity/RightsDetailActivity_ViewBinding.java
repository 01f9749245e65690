/*
 * Binds the five image views of RightsDetailActivity's layout to the activity. Each of image1 to
 * image5 forwards taps to the activity's onClick2. The same five views, checked as ImageView, are
 * also handed to the activity as the list ivLists. The constructor does every lookup and wiring
 * step at once, and keeps the clickable views in fields so unbind can later detach their listeners
 * and drop the list from the activity.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

@SuppressWarnings("ALL")
public class RightsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as released.
     */
    private RightsDetailActivity target;
    /**
     * Kept so unbind can remove the listener set on image1; image2View to image5View do the same
     * for their views.
     */
    private View image1View;
    private View image2View;
    private View image3View;
    private View image4View;
    private View image5View;

    /**
     * Uses the window's decor view as the search root, so the views are looked up anywhere in the
     * activity's content.
     */
    @UiThread
    public RightsDetailActivity_ViewBinding(RightsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RightsDetailActivity_ViewBinding(final RightsDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout has no image1, so a missing id fails when
        // binding rather than on the first tap.
        view = Utils.findRequiredView(source, R.id.image1, "method 'onClick2'");
        image1View = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so one fast
        // double tap does not call onClick2 twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image2, "method 'onClick2'");
        image2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image3, "method 'onClick2'");
        image3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image4, "method 'onClick2'");
        image4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image5, "method 'onClick2'");
        image5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick2(clicked);
            }
        });
        // Looks up the same five ids again, now checked as ImageView. The list keeps the order
        // image1 to image5, so index 0 is image1, and listFilteringNull leaves out any null entry.
        target.ivLists = Utils.listFilteringNull(
                Utils.<ImageView>findRequiredViewAsType(source, R.id.image1, "field 'ivLists'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.image2, "field 'ivLists'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.image3, "field 'ivLists'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.image4, "field 'ivLists'", ImageView.class),
                Utils.<ImageView>findRequiredViewAsType(source, R.id.image5, "field 'ivLists'", ImageView.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before anything else makes a second unbind call hit the check and throw
        // instead of touching released views.
        RightsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLists = null;

        // Removing each listener stops a view that is still held from calling onClick2 on an
        // activity whose bindings are gone.
        image1View.setOnClickListener(null);
        image1View = null;
        image2View.setOnClickListener(null);
        image2View = null;
        image3View.setOnClickListener(null);
        image3View = null;
        image4View.setOnClickListener(null);
        image4View = null;
        image5View.setOnClickListener(null);
        image5View = null;
    }
}
