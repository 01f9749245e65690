/*
 * Thin wrappers over android.util.Log at info and error level; the one-argument forms log under
 * the shared TAG.
 */
package com.dravavik.common.utility;

import android.util.Log;

/**
 * <p>
 * <b>LogUtils.java</b> - 日志工具.
 * </p>
 */
public class LogUtils {

    private static final String TAG = "dravavik";

    private LogUtils() {
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        // String.valueOf turns a null message into the text "null" instead of passing null on to
        // Log.
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
