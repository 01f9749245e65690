/*
 * Models a list response holding error_code, reason and a list of DataBean records, plus the ints
 * rsnum and pgsize and the String shareDes. Each DataBean has the same public field names as
 * GYDiscount except cx_mssh and adds a private ShowType. Every DataBean field is reachable both
 * directly and through a getter and setter. Only the nested DataBean implements Serializable; the
 * envelope itself does not. Neither class defines toString, so printing either one gives Object's
 * class-name-and-hash form.
 */
package com.lorvavio.backstage.surface.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * Does not implement Serializable, so this envelope cannot be written with ObjectOutputStream,
 * while its DataBean entries can.
 */
public class GYDiscountSelectListBean {

    private int error_code;
    private String reason;
    private List<DataBean> data;
    /**
     * rsnum and pgsize are plain ints that stay 0 when never set. Nothing here ties them to
     * data.size(), so callers cannot assume they agree.
     */
    private int rsnum ;
    private int pgsize;
    /**
     * Stays null until setShareDes is called, like reason.
     */
    private String shareDes;

    public String getShareDes() {
        return shareDes;
    }

    public void setShareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public int getPgsize() {
        return pgsize;
    }

    public void setPgsize(int pgsize) {
        this.pgsize = pgsize;
    }

    public int getRsnum() {
        return rsnum;
    }

    public void setRsnum(int rsnum) {
        this.rsnum = rsnum;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable with no serialVersionUID, so the JVM computes one from the
     * class shape. Any field change then breaks reading entries serialized before the change.
     */
    public static class DataBean implements Serializable {

        /**
         * Fields are public and also have accessors, so a write through either path is visible
         * through the other. The ints default to 0 and the Strings to null.
         */
        public int i_id;
        /**
         * Typed Object, as in GYDiscount, so getCx_tjtime returns it untyped and callers must cast
         * it or call toString themselves.
         */
        public Object cx_tjtime;
        public String i_title;
        public int cx_tjsh;
        public int i_hit;
        public int point_flag;
        public int produc_num;
        public int buycount;
        public int point;
        public int kucun;
        public int zuigao_price;
        public int zhekou;
        public String i_sprice;
        public String cx_msstart;
        public String cx_msend;
        public int buy_num;
        public String i_price;
        public String yulan_url;
        public String i_pic;
        public String i_smpic;
        public String v_url;
        public String state;
        public int cx_sx;
        /**
         * The one private data field, so it can only be changed through setShowType; it starts at
         * 0.
         */
        private int ShowType;

        public int getShowType() {
            return ShowType;
        }

        public void setShowType(int showType) {
            ShowType = showType;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public Object getCx_tjtime() {
            return cx_tjtime;
        }

        public void setCx_tjtime(Object cx_tjtime) {
            this.cx_tjtime = cx_tjtime;
        }

        public String getI_title() {
            return i_title;
        }

        public void setI_title(String i_title) {
            this.i_title = i_title;
        }

        public int getCx_tjsh() {
            return cx_tjsh;
        }

        public void setCx_tjsh(int cx_tjsh) {
            this.cx_tjsh = cx_tjsh;
        }

        public int getI_hit() {
            return i_hit;
        }

        public void setI_hit(int i_hit) {
            this.i_hit = i_hit;
        }

        public int getPoint_flag() {
            return point_flag;
        }

        public void setPoint_flag(int point_flag) {
            this.point_flag = point_flag;
        }

        public int getProduc_num() {
            return produc_num;
        }

        public void setProduc_num(int produc_num) {
            this.produc_num = produc_num;
        }

        public int getBuycount() {
            return buycount;
        }

        public void setBuycount(int buycount) {
            this.buycount = buycount;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getKucun() {
            return kucun;
        }

        public void setKucun(int kucun) {
            this.kucun = kucun;
        }

        public int getZuigao_price() {
            return zuigao_price;
        }

        public void setZuigao_price(int zuigao_price) {
            this.zuigao_price = zuigao_price;
        }

        public int getZhekou() {
            return zhekou;
        }

        public void setZhekou(int zhekou) {
            this.zhekou = zhekou;
        }

        public String getI_sprice() {
            return i_sprice;
        }

        public void setI_sprice(String i_sprice) {
            this.i_sprice = i_sprice;
        }

        public String getCx_msstart() {
            return cx_msstart;
        }

        public void setCx_msstart(String cx_msstart) {
            this.cx_msstart = cx_msstart;
        }

        public String getCx_msend() {
            return cx_msend;
        }

        public void setCx_msend(String cx_msend) {
            this.cx_msend = cx_msend;
        }

        public int getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(int buy_num) {
            this.buy_num = buy_num;
        }

        public String getI_price() {
            return i_price;
        }

        public void setI_price(String i_price) {
            this.i_price = i_price;
        }

        public String getYulan_url() {
            return yulan_url;
        }

        public void setYulan_url(String yulan_url) {
            this.yulan_url = yulan_url;
        }

        public String getI_pic() {
            return i_pic;
        }

        public void setI_pic(String i_pic) {
            this.i_pic = i_pic;
        }

        public String getI_smpic() {
            return i_smpic;
        }

        public void setI_smpic(String i_smpic) {
            this.i_smpic = i_smpic;
        }

        public String getV_url() {
            return v_url;
        }

        public void setV_url(String v_url) {
            this.v_url = v_url;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getCx_sx() {
            return cx_sx;
        }

        public void setCx_sx(int cx_sx) {
            this.cx_sx = cx_sx;
        }

        /**
         * The field isspread is declared below. Java lets methods use fields declared later in the
         * class, so this order is legal.
         */
        public boolean isIsspread() {
            return isspread;
        }

        public void setIsspread(boolean isspread) {
            this.isspread = isspread;
        }

        public boolean isspread;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Like isspread, this is a public flag declared after its accessors; both start false for
         * each new DataBean.
         */
        public boolean isSelect;
    }
}
