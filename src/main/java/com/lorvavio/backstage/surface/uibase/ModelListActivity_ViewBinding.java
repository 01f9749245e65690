/*
 * Connects ModelListActivity's three annotated view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.lorvavio.backstage.surface.uibase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;
import com.dravavik.common.swipetoloadlayout.SwipeToLoadLayout;

public class ModelListActivity_ViewBinding implements Unbinder {
    private ModelListActivity target;

    @UiThread
    public ModelListActivity_ViewBinding(ModelListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModelListActivity_ViewBinding(ModelListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The
        // quoted field name appears in that error.
        target.list_coupton = Utils.findRequiredViewAsType(source, R.id.list_coupton, "field 'list_coupton'", RecyclerView.class);
        target.swipe_target = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipe_target'", ScrollView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModelListActivity target = this.target;
        // unbind may be called only once. A second call throws because target has already been set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_coupton = null;
        target.swipe_target = null;
        target.swipeToLoadLayout = null;
    }
}
