/*
 * Forwards debug, info and error messages to android.util.Log only while DEBUG is true, which
 * starts as the build's debug flag; prefixing the empty string turns a null message into "null".
 */
package com.lorvavio.backstage.utility;

import com.lorvavio.backstage.BuildConfig;

/**
 * 日志：只在调试版输出
 */
public class Log {

    public static boolean DEBUG = BuildConfig.DEBUG;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.d(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.i(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.e(tag, "" + msg);
        }
    }
}
