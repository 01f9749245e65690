/*
 * Response for the hall's contest-results list: an error code, a reason and a list of DataBean
 * rows. hidden and showType have setters, so a row's state can change in place after parsing
 * without reloading the list.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import java.util.List;

/**
 * 展厅赛绩列表
 */
public class ContestBean {

    /**
     * reason has no getter, so callers can read only error_code and data.
     */
    private int error_code;
    private String reason;
    private List<DataBean> data;

    public int getError_code() {
        return error_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String title;
        private String addtime;
        /**
         * Address string as returned by the server.
         */
        private String url_addr;
        /**
         * 1 已隐藏
         */
        private int hidden;
        /**
         * Read-only. No setter exists, unlike hidden.
         */
        private int add_flag;
        /**
         * -1 为空列表占位
         */
        private int showType;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUrl_addr() {
            return url_addr;
        }

        public int getHidden() {
            return hidden;
        }

        public void setHidden(int hidden) {
            this.hidden = hidden;
        }

        public int getAdd_flag() {
            return add_flag;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
