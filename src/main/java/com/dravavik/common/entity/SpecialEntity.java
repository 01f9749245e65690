/*
 * Response envelope for calls whose payload is a single object under data, with the status code
 * and reason beside it. error_code is mapped for both Gson and fastjson. Unlike BaseEntity, it has
 * no list, result or paging fields.
 */
package com.dravavik.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * <b>SpecialEntity.java</b> - 数据放在 data 对象中的返回结构: error_code / reason / data.
 * </p>
 *
 * @param <T> 数据类型
 */
public class SpecialEntity<T> implements Serializable {

    @SerializedName("error_code")
    @JSONField(name = "error_code")
    private int errorCode;
    private String reason;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
