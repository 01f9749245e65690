/*
 * Response envelope for list calls: status code, reason, the data array and the paging counts. It
 * also carries album-related extras: the class count, whether adding an album is allowed, and the
 * used and remaining space. Only errorCode, reason and data have setters; the other fields are
 * only read through getters. error_code is mapped for both Gson and fastjson.
 */
package com.dravavik.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * <b>ListEntity.java</b> - 列表接口返回的数据结构: error_code / reason, 分页信息及 data 数组.
 * </p>
 *
 * @param <T> 列表项类型
 */
public class ListEntity<T> implements Serializable {

    @SerializedName("error_code")
    @JSONField(name = "error_code")
    private int errorCode;
    private String reason;
    private List<T> data;
    private int cpage;
    private int pgsize;
    private int pgnum;
    private int rsnum;
    /**
     * 分类数量
     */
    private int classCount;
    /**
     * 是否可添加相册
     */
    private int isaddphoto;
    /**
     * 已使用空间
     */
    private String onsize;
    /**
     * 剩余空间
     */
    private String sitesize;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCpage() {
        return cpage;
    }

    public int getPgsize() {
        return pgsize;
    }

    public int getPgnum() {
        return pgnum;
    }

    public int getRsnum() {
        return rsnum;
    }

    public int getClassCount() {
        return classCount;
    }

    /**
     * isaddphoto stays an int flag as received; it is not turned into a boolean.
     */
    public int getIsaddphoto() {
        return isaddphoto;
    }

    /**
     * onsize and sitesize stay strings, in whatever units the response gives.
     */
    public String getOnsize() {
        return onsize;
    }

    public String getSitesize() {
        return sitesize;
    }
}
