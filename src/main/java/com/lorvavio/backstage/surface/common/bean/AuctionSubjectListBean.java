/*
 * Holds a list response: a description string, a pgw_addzt string and a list of ListBean entries.
 * It extends BaseBean and is Serializable. Each ListBean holds one auction entry: shop name,
 * numbers, date strings, integer flags, a spread flag, and addresses for the entry and its order.
 * The class only stores values through getters and setters and has no logic of its own.
 */
package com.lorvavio.backstage.surface.common.bean;

import com.lorvavio.backstage.rxhttp.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AuctionSubjectListBean extends BaseBean implements Serializable {
    private String des;
    private String pgw_addzt;
    /**
     * Stays null until setData is called. Callers should check for null before looping.
     */
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }


    public String getPgw_addzt() {
        return pgw_addzt;
    }

    public void setPgw_addzt(String pgw_addzt) {
        this.pgw_addzt = pgw_addzt;
    }


    /**
     * Nested entries also implement Serializable, so the outer bean can be serialized with its
     * list in place.
     */
    public static class ListBean implements Serializable{
        /**
         * The id is a long, unlike the int ids used by other beans in this package.
         */
        private long id;
        private String shopname;
        private int AuNO;
        /**
         * Both date fields are kept as raw strings and never parsed here, so any format check is
         * left to callers.
         */
        private String adddate;
        private String end_dt;
        /**
         * OnOff, Audit and pith are plain ints whose meanings are not defined in this class.
         */
        private int OnOff;
        /**
         * The getter for this boolean is named isIsspread, following the JavaBean is-prefix rule.
         */
        private boolean isspread;
        private String url;
        private int Audit;
        private int pith;
        private String ys_ds;
        private String introduce;// 拍卖会简介
        private String order_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public int getAuNO() {
            return AuNO;
        }

        /**
         * No "this." is needed because the field AuNO and the parameter auNO differ in case.
         */
        public void setAuNO(int auNO) {
            AuNO = auNO;
        }

        public String getAdddate() {
            return adddate;
        }

        public void setAdddate(String adddate) {
            this.adddate = adddate;
        }

        public String getEnd_dt() {
            return end_dt;
        }

        public void setEnd_dt(String end_dt) {
            this.end_dt = end_dt;
        }

        public int getOnOff() {
            return OnOff;
        }

        public void setOnOff(int onOff) {
            OnOff = onOff;
        }


        public boolean isIsspread() {
            return isspread;
        }

        public void setIsspread(boolean isspread) {
            this.isspread = isspread;
        }

        public int getAudit() {
            return Audit;
        }

        public void setAudit(int audit) {
            Audit = audit;
        }

        public int getPith() {
            return pith;
        }

        public void setPith(int pith) {
            this.pith = pith;
        }

        public String getYs_ds() {
            return ys_ds;
        }

        public void setYs_ds(String ys_ds) {
            this.ys_ds = ys_ds;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getOrder_url() {
            return order_url;
        }

        public void setOrder_url(String order_url) {
            this.order_url = order_url;
        }
    }
}
