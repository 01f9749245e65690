package com.dravavik.common.http.logging;

/**
 * <p>
 * <b>Level.java</b> - HttpLoggingInterceptor的枚举.
 * </p>
 */
public enum Level {
    /**
     * 没有日志.
     */
    NONE,
    /**
     * 需要打印请求方式和响应行的信息.
     */
    BASIC,
    /**
     * 需要打印请求和响应的请求头 与基础信息BASIC.
     */
    HEADERS,
    /**
     * 需要打印请求和响应体内容与头HEADERS.
     */
    BODY
}
