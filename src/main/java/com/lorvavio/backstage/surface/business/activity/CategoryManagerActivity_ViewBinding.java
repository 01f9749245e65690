/*
 * Connects the linear_empty field of CategoryManagerActivity to its layout view, and clears it on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvavio.backstage.R;

/**
 * @desc 绑定布局中的视图
 */
public class CategoryManagerActivity_ViewBinding implements Unbinder{

    private CategoryManagerActivity target;

    @UiThread
    public CategoryManagerActivity_ViewBinding(CategoryManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryManagerActivity_ViewBinding(CategoryManagerActivity target, View source) {
        this.target = target;

        // Fails through Utils if the view is missing or not a LinearLayout.
        target.linear_empty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linear_empty'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryManagerActivity target = this.target;
        // unbind can succeed only once, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linear_empty = null;
    }
}
