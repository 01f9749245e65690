/*
 * Defines one server-sent-events connection, which callers use to read its current request or to
 * close it for good. A Listener receives its open, message, comment, retry and close events. The
 * listener's boolean answers decide whether a new retry interval is taken and whether an error
 * leads to a reconnect.
 */
package com.lorvavio.backstage.sse;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个 SSE (text/event-stream) 连接
 */
public interface ServerSentEvent {

    /**
     * @return 当前连接使用的请求
     */
    Request request();

    /**
     * 关闭连接, 之后不再重连
     */
    void close();

    /**
     * 连接事件回调 (在 OkHttp 的线程上调用)
     */
    interface Listener {

        void onOpen(ServerSentEvent sse, Response response);

        void onMessage(ServerSentEvent sse, String id, String event, String message);

        void onComment(ServerSentEvent sse, String comment);

        /**
         * 服务器要求修改重连间隔时调用; 返回 true 采用该间隔
         */
        boolean onRetryTime(ServerSentEvent sse, long milliseconds);

        /**
         * 连接出错时调用; 返回 true 在重连间隔后重连, false 则关闭
         */
        boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response);

        void onClosed(ServerSentEvent sse);

        /**
         * 重连前调用, 可返回新的请求; 返回 null 使用原来的请求
         */
        Request onPreRetry(ServerSentEvent sse, Request originalRequest);
    }
}
