/*
 * Holds error_code, reason and url from a reply, with field names matching the JSON keys and
 * getters only.
 */
package com.lorvavio.backstage.entity;

import java.io.Serializable;

/**
 * 返回网页地址的接口结果
 */
public class UrlEntity implements Serializable {

    private int error_code;
    private String reason;
    private String url;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public String getUrl() {
        return url;
    }
}
