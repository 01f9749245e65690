/*
 * Binds three views of a ShelterInformationActivity by id and clears them again on unbind; no
 * click handling is attached, so unbind only resets fields.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

public class ShelterInformationActivity_ViewBinding implements Unbinder {
    private ShelterInformationActivity target;

    @UiThread
    public ShelterInformationActivity_ViewBinding(ShelterInformationActivity target) {
        // The decor view is the search root, so all three ids must be somewhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShelterInformationActivity_ViewBinding(ShelterInformationActivity target, View source) {
        this.target = target;

        View view;
        // The layout id linear_empty differs from the field name layout_empty; the quoted text is
        // only what the exception reports if the view is missing or not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.linear_empty, "field 'layout_empty'");
        target.layout_empty = Utils.castView(view, R.id.linear_empty, "field 'layout_empty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.uInfo_intro_layout, "field 'llIntro'");
        target.llIntro = Utils.castView(view, R.id.uInfo_intro_layout, "field 'llIntro'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.empty_hint_tv, "field 'empty_hint_tv'");
        target.empty_hint_tv = Utils.castView(view, R.id.empty_hint_tv, "field 'empty_hint_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShelterInformationActivity target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_empty = null;
        target.llIntro = null;
        target.empty_hint_tv = null;
    }
}
