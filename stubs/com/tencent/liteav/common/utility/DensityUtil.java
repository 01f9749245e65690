// Stand-in for the Tencent UGC demo's DensityUtil (com.tencent.liteav, not served): dp to pixels.
package com.tencent.liteav.common.utility;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
