/*
 * Generic response envelope holding a status code and reason, plus whichever payload a call fills:
 * one object, a list, or a plain string result, along with page numbers. The error_code name is
 * declared for both Gson and fastjson, so either parser fills errorCode.
 */
package com.dravavik.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * <b>BaseEntity.java</b> - 接口返回的基本数据结构: error_code / reason 及数据.
 * </p>
 *
 * @param <T> 数据类型
 */
public class BaseEntity<T> implements Serializable {

    /**
     * 状态码
     */
    @SerializedName("error_code")
    @JSONField(name = "error_code")
    private int errorCode;
    /**
     * 信息
     */
    private String reason;
    /**
     * 结果(如上传后的地址)
     */
    private String result;
    /**
     * 对象数据
     */
    private T data;
    /**
     * 列表数据
     */
    private List<T> list;
    /**
     * 当前页
     */
    private int cpage;
    /**
     * 总页数
     */
    private int pgnum;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getCpage() {
        return cpage;
    }

    public void setCpage(int cpage) {
        this.cpage = cpage;
    }

    public int getPgnum() {
        return pgnum;
    }

    public void setPgnum(int pgnum) {
        this.pgnum = pgnum;
    }

    @Override
    public String toString() {
        // Labels the code error_code as in the JSON. reason and result are quoted, while data and
        // list are shown through their own toString.
        return "BaseEntity{error_code=" + errorCode + ", reason='" + reason + "', result='" + result
                + "', data=" + data + ", list=" + list + ", cpage=" + cpage + ", pgnum=" + pgnum + '}';
    }
}
