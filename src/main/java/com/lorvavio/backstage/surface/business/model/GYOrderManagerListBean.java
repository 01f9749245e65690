/*
 * Shape of an order list reply: error code, reason and Order items; callers read the code and the
 * list, while reason appears only in toString.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.entity.Order;

import java.util.List;

/**
 * 鸽业订单列表
 */
public class GYOrderManagerListBean {

    private int error_code;
    private String reason;
    private List<Order> data;

    public int getError_code() {
        return error_code;
    }

    public List<Order> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GYOrderManagerListBean{error_code=" + error_code + ", reason=" + reason + ", data=" + data + "}";
    }
}
