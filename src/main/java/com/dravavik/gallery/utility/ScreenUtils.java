/*
 * Static helpers that read the context's display metrics to give the screen size in pixels and to
 * convert dp to px and px to sp, rounding to the nearest integer.
 */
package com.dravavik.gallery.utility;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * <p>
 * <b>ScreenUtils.java</b> - 屏幕尺寸与单位换算.
 * </p>
 */
public class ScreenUtils {

    /**
     * No instances; every helper is static.
     */
    private ScreenUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * @return 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * @return 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 1.5 dp at
        // density 3 gives 4.5 + 0.5, which becomes 5.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /**
     * px 转 sp
     */
    public static int px2sp(Context context, float px) {
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }
}
