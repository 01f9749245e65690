/*
 * Shows short toasts either centred or at the default position. Each call that takes a context
 * stores its application context in a static field, and the context-free showCenterToast reuses
 * it; if that overload is called before any other, it passes null and shows nothing.
 */
package com.dravavik.common.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * <p>
 * <b>ToastTools.java</b> - 提示工具: 居中或普通位置显示短提示.
 * </p>
 */
public class ToastTools {

    /**
     * Holds only an application context, which outlives any single screen; this is why the
     * static-field lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private ToastTools() {
    }

    /**
     * 居中显示
     *
     * @param context 上下文
     * @param message 信息
     */
    public static void showCenterToast(Context context, String message) {
        if (context == null) {
            return;
        }
        // The application context is used for the toast instead of the given one, and is kept for
        // later calls.
        appContext = context.getApplicationContext();
        Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 居中显示, 使用先前保存的上下文
     *
     * @param message 信息
     */
    public static void showCenterToast(String message) {
        showCenterToast(appContext, message);
    }

    /**
     * 普通位置显示
     *
     * @param context 上下文
     * @param message 信息
     */
    public static void showNormalToast(Context context, String message) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }
}
