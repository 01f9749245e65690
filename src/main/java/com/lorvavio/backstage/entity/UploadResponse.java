/*
 * Holds the error code and reason from a poster upload reply.
 */
package com.lorvavio.backstage.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 海报上传结果
 */
public class UploadResponse implements Serializable {

    /**
     * Both Gson and fastjson map the JSON key error_code onto errorCode.
     */
    @SerializedName("error_code")
    @JSONField(name = "error_code")
    private int errorCode;
    private String reason;

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
