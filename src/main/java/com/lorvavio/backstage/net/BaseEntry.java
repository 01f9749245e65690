/*
 * Base shape of an API reply, error_code and reason; the fields are protected so reply types that
 * extend it can add their own data.
 */
package com.lorvavio.backstage.net;

/**
 * 接口返回的基本结构: error_code 与 reason
 */
public class BaseEntry {

    protected int error_code;
    protected String reason;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
