/*
 * Pluggable log sink. DEFAULT ignores the tag and passes the priority and message to OkHttp's
 * Platform logger with no throwable.
 */
package com.dravavik.common.http.logging;

import okhttp3.internal.platform.Platform;

/**
 * <p>
 * <b>Logger.java</b> - 日志打印器.
 * </p>
 */
public interface Logger {

    void log(int priority, String tag, String message);

    Logger DEFAULT = new Logger() {
        @Override
        public void log(int priority, String tag, String message) {
            Platform.get().log(priority, message, null);
        }
    };
}
