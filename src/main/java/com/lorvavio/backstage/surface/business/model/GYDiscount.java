/*
 * Holds one record as public fields that callers read and write directly. Only cx_mssh is private
 * and reached through a getter and setter, and the two flags isSelect and isspread also have
 * accessors. It extends BaseModel and overrides isCorrect to return false. toString dumps most
 * fields in declaration order.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class GYDiscount extends BaseModel {

    private static final long serialVersionUID = 1L;
    
    public boolean isSelect;
    public boolean isspread;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isIsspread() {
        return isspread;
    }

    public void setIsspread(boolean isspread) {
        this.isspread = isspread;
    }

    public int i_id;
    /**
     * Typed Object, so toString prints it through its runtime type's own toString, and null prints
     * as null.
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
     * kucun is printed under the label getKucun, and state and cx_mssh are not printed at all, so
     * a search for kucun= or state= in this output finds nothing. The two flags come last, after
     * cx_sx.
     */
    @Override
    public String toString() {
        return "GYDiscount{" +
                "i_id=" + i_id +
                ", cx_tjtime=" + cx_tjtime +
                ", i_title='" + i_title + '\'' +
                ", cx_tjsh=" + cx_tjsh +
                ", i_hit=" + i_hit +
                ", point_flag=" + point_flag +
                ", produc_num=" + produc_num +
                ", buycount=" + buycount +
                ", point=" + point +
                ", getKucun=" + kucun +
                ", zuigao_price=" + zuigao_price +
                ", zhekou=" + zhekou +
                ", i_sprice='" + i_sprice + '\'' +
                ", cx_msstart='" + cx_msstart + '\'' +
                ", cx_msend='" + cx_msend + '\'' +
                ", buy_num=" + buy_num +
                ", i_price='" + i_price + '\'' +
                ", yulan_url='" + yulan_url + '\'' +
                ", i_pic='" + i_pic + '\'' +
                ", i_smpic='" + i_smpic + '\'' +
                ", v_url='" + v_url + '\'' +
                ", cx_sx=" + cx_sx +
                ", isspread=" + isspread +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * The only private data field, reached just through getCx_mssh and setCx_mssh; it starts at 0.
     */
    private int cx_mssh;

    public int getCx_mssh() {
        return cx_mssh;
    }

    public void setCx_mssh(int cx_mssh) {
        this.cx_mssh = cx_mssh;
    }

    /**
     * Always false, whatever i_id or any other field holds.
     */
    @Override
    protected boolean isCorrect() {
        return false;
    }
}
