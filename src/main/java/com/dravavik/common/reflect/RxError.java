/*
 * Turns a request failure into a message for the user, once, in the constructor. The checks run in
 * this order: network loss, timeout, HTTP status, parse failure, the exception's own message, then
 * a generic fallback.
 */
package com.dravavik.common.reflect;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * <p>
 * <b>RxError.java</b> - 请求错误, 把异常转成可显示的信息.
 * </p>
 */
public class RxError {

    private final Throwable throwable;
    private final String message;

    public RxError(Throwable throwable) {
        this.throwable = throwable;
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            message = "网络中断，请检查您的网络状态";
        } else if (throwable instanceof SocketTimeoutException) {
            message = "网络连接超时，请稍后重试";
        } else if (throwable instanceof HttpException) {
            // The status code is appended in parentheses; for example, a 404 response gives
            // 服务器错误(404).
            message = "服务器错误(" + ((HttpException) throwable).code() + ")";
        } else if (throwable instanceof JsonParseException) {
            message = "数据解析错误";
        } else if (throwable != null && throwable.getMessage() != null) {
            message = throwable.getMessage();
        } else {
            message = "未知错误";
        }
    }

    public String getMessage() {
        return message;
    }

}
