/*
 * Converts dp to pixels using the display density, rounding to the nearest whole pixel.
 */
package com.dravavik.common.utility;

import android.content.Context;

/**
 * <p>
 * <b>ViewUtils.java</b> - 视图尺寸工具.
 * </p>
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * dp 转 px
     *
     * @param context 上下文
     * @param dp      dp 值
     * @return px 值
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds halves up for positive values: 7 dp at density 1.5 is
        // 10.5, which gives 11 px.
        return (int) (dp * density + 0.5f);
    }
}
