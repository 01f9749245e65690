/*
 * A click throttle built on one static timestamp shared by the whole app, so a click on any button
 * within 1000 ms of the last accepted click on any other button is also rejected.
 */
package com.lorvavio.backstage.utility;

/**
 * 防止按钮连点
 */
public class ButtonUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime = 0;

    /**
     * 距上次有效点击不到 1 秒时返回 true（本次点击应忽略），否则记下本次点击并返回 false
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // A negative interval, from a clock set back, counts as a fresh click and resets the
        // timestamp.
        if (interval >= 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 本次点击可以执行时返回 true（距上次有效点击已满 1 秒），连点时返回 false
     */
    public static boolean isFastClick() {
        return !isFastDoubleClick();
    }
}
