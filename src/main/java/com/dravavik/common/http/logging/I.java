/*
 * Static helper that sends HTTP log lines to java.util.logging loggers named after the tag.
 * Platform.INFO logs at INFO, and every other type logs at WARNING.
 */
package com.dravavik.common.http.logging;

import okhttp3.internal.platform.Platform;

class I {

    private static String[] STR = {". ", " ."};
    private static int index = 0;

    // 请求日志交替使用两种前缀，避免相邻的相同标签被合并
    private static String getFinalTag(String tag, boolean isRequest) {
        if (isRequest) {
            // The index flips between 0 and 1 on each request call. The first request gets STR[1]
            // + tag, the next gets STR[0] + tag, and so on.
            index ^= 1;
            return STR[index] + tag;
        } else {
            return tag;
        }
    }

    static void log(int type, String tag, String message, boolean isRequest) {
        String finalTag = getFinalTag(tag, isRequest);
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(isRequest ? finalTag : tag);
        switch (type) {
            case Platform.INFO:
                logger.log(java.util.logging.Level.INFO, message);
                break;
            default:
                logger.log(java.util.logging.Level.WARNING, message);
                break;
        }
    }

    protected I() {
        throw new UnsupportedOperationException();
    }
}
