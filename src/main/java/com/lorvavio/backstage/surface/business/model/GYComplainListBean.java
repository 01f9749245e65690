/*
 * Shape of a complaint list reply: error code, reason and Refund items; only data can be read
 * back, and toString prints all three.
 */
package com.lorvavio.backstage.surface.business.model;

import java.util.List;

/**
 * 鸽业退款列表
 */
public class GYComplainListBean {

    private int error_code;
    private String reason;
    private List<Refund> data;

    public List<Refund> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GYComplainListBean{error_code=" + error_code + ", reason=" + reason + ", data=" + data + "}";
    }
}
