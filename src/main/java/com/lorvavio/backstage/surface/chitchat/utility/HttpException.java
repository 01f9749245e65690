/*
 * Checked exception carrying only a message text, with no cause or status code.
 */
package com.lorvavio.backstage.surface.chitchat.utility;

/**
 * 后台请求失败
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
