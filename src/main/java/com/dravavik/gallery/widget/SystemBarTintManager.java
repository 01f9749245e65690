/*
 * Subclass of the systembartint library's manager with only the Activity constructor, keeping the
 * library's behaviour unchanged.
 */
package com.dravavik.gallery.widget;

import android.app.Activity;

/**
 * <p>
 * <b>SystemBarTintManager.java</b> - 状态栏着色, 沿用 systembartint 库的实现.
 * </p>
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
