/*
 * Sets the status bar colour and switches its icons between dark and light for one activity. The
 * colour needs API 21 and the icon style needs API 23; with a null activity or below API 21
 * nothing changes.
 */
package com.dravavik.common.utility;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * <p>
 * <b>StatusBarUtils.java</b> - 状态栏颜色与文字(图标)深浅.
 * </p>
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 设置状态栏
     *
     * @param activity 界面
     * @param lightBar 浅色状态栏(深色文字/图标)
     * @param colorId  状态栏颜色资源
     */
    public static void setStatusBarMode(Activity activity, boolean lightBar, int colorId) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status is cleared and the window is made to draw the system bar backgrounds,
        // otherwise setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId must be a colour resource id, not a colour value.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Reads the current flags and changes only the light-status-bar bit, so any other
            // system UI flags already set are kept.
            int flags = decorView.getSystemUiVisibility();
            if (lightBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
