/*
 * Response model for the live-auction goods list: an error code and a list of DataBean entries.
 * Fields that come from the response are read through getters only. Only select, edit and showType
 * have setters, so these three hold screen state on each entry.
 */
package com.lorvavio.backstage.surface.common.bean;

import java.util.List;

/**
 * 现场拍卖的商品列表 (gdgp/pgw_shop/shop_manage.asp, isxc=XC)
 */
public class AutionLiveChildBean {

    /**
     * Among the status fields only error_code has a getter, so callers can test the code but
     * cannot read reason.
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
        private long shopid;
        private String title;
        private String himg;
        private String v_url;
        private String url;
        private String states;
        private String heightPrice;
        /**
         * Prices and dates stay as the received strings; heightPrice, addDate, CloseDate and
         * end_dt need parsing before any arithmetic or comparison.
         */
        private String addDate;
        private String CloseDate;
        private String end_dt;
        /**
         * Both flags start false on every entry until the screen sets them.
         */
        private boolean select;
        private boolean edit;
        /**
         * -1 为空列表占位
         */
        private int showType;

        public long getId() {
            return id;
        }

        public long getShopid() {
            return shopid;
        }

        public String getTitle() {
            return title;
        }

        public String getHimg() {
            return himg;
        }

        public String getV_url() {
            return v_url;
        }

        public String getUrl() {
            return url;
        }

        public String getStates() {
            return states;
        }

        public String getHeightPrice() {
            return heightPrice;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getCloseDate() {
            return CloseDate;
        }

        public String getEnd_dt() {
            return end_dt;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }
    }
}
