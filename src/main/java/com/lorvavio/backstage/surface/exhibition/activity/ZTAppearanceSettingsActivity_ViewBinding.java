/*
 * Wires the header views of ZTAppearanceSettingsActivity for ButterKnife. The back icon is stored
 * in a field and given a click listener that calls the activity's onClick, and the title view is
 * stored too. The back view is also kept in commonHeaderBackIvView so unbind can remove its
 * listener after clearing the activity fields.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ZTAppearanceSettingsActivity_ViewBinding implements Unbinder {
    private ZTAppearanceSettingsActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View commonHeaderBackIvView;

    @UiThread
    public ZTAppearanceSettingsActivity_ViewBinding(ZTAppearanceSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZTAppearanceSettingsActivity_ViewBinding(final ZTAppearanceSettingsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding. castView fails if the view is
        // not an ImageView.
        view = Utils.findRequiredView(source, R.id.common_header_back_iv, "field 'commonHeaderBackTv' and method 'onClick'");
        target.commonHeaderBackTv = Utils.castView(view, R.id.common_header_back_iv, "field 'commonHeaderBackTv'", ImageView.class);
        commonHeaderBackIvView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one is
        // accepted, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.common_header_title_tv, "field 'commonHeaderTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZTAppearanceSettingsActivity target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonHeaderBackTv = null;
        target.commonHeaderTitleTv = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds.
        commonHeaderBackIvView.setOnClickListener(null);
        commonHeaderBackIvView = null;
    }
}
