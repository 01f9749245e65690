// Stand-in for the Tencent UGC demo's ScreenUtils (com.tencent.liteav, not served): the screen size in pixels.
package com.tencent.liteav.common.utility;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
