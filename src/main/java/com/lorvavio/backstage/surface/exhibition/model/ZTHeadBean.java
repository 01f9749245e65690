/*
 * Response for the hall avatar lookup: an error code, a reason and a list of entries, each with
 * one user_portrait string. No setters exist, so values come only from parsing.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import java.util.List;

/**
 * 展厅头像
 */
public class ZTHeadBean {

    private int error_code;
    private String reason;
    private List<DataBean> data;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_portrait;

        public String getUser_portrait() {
            return user_portrait;
        }
    }
}
