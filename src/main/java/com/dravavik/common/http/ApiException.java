/*
 * Runtime exception whose message is either given directly or looked up from a numeric backend
 * error code. The int constructor resolves the code through getApiExceptionMessage, which also
 * logs it, and then passes the text to the String constructor, so both paths store it as the
 * detail message.
 */
package com.dravavik.common.http;

import com.dravavik.common.utility.LogUtils;

/**
 * <p>
 * <b>ApiException.java</b> - 中间层，用来管理后台接口的code.自定义ApiException .
 * </p>
 */
public class ApiException extends RuntimeException {
    // 异常编码
    public static final int ERROR1 = 0x00000001, ERROR2 = 0x00000002, ERROR3 = 0x00000003, ERROR4 = 0x00000004, ERROR5 = 0x00000005;
    // 默认错误
    public static final String ERROR_DEFAULT_MESSAGE = "未知错误";
    // 异常信息
    public static final String ERROR1_MESSAGE = "没有登录", ERROR2_MESSAGE = "登录超时", ERROR3_MESSAGE = "签名错误", ERROR4_MESSAGE = "签名失效", ERROR5_MESSAGE = "请求参数错误";

    /**
     * 构造方法
     *
     * @param code 错误代码
     */
    public ApiException(int code) {
        this(getApiExceptionMessage(code));
    }

    /**
     * 构造方法.
     *
     * @param detailMessage 错误信息.
     */
    public ApiException(String detailMessage) {
        super(detailMessage);

    }

    /**
     * 获取异常信息.
     *
     * @param code 错误代码
     * @return 对应的异常信息
     */
    private static String getApiExceptionMessage(int code) {
        String message;
        // Codes 1 to 5 each select their matching message constant, and any other value, including
        // 0 or negatives, falls to the default message. For example, ApiException(3) ends with
        // ERROR3_MESSAGE.
        switch (code) {
            case ERROR1:
                message = ERROR1_MESSAGE;
                break;
            case ERROR2:
                message = ERROR2_MESSAGE;
                break;
            case ERROR3:
                message = ERROR3_MESSAGE;
                break;
            case ERROR4:
                message = ERROR4_MESSAGE;
                break;
            case ERROR5:
                message = ERROR5_MESSAGE;
                break;
            default:
                message = ERROR_DEFAULT_MESSAGE;
                break;
        }

        // Every code-based construction writes an error log here, even if the exception is never
        // thrown.
        LogUtils.e(message);

        return message;
    }
}
