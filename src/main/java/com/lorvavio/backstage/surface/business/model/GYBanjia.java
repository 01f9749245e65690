/*
 * Holds one record of the fields below as plain private values with matching getters and setters,
 * plus two public boolean flags that callers may read or write either directly or through
 * accessors. It extends BaseModel, and its one override, isCorrect, returns false. Every accessor
 * touches a single field, so fields can be set in any order without affecting each other.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class GYBanjia extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * Public and also reached through isSelect() and setSelect(boolean), so both routes read and
     * write this one field; it starts false for each new instance.
     */
    public boolean isSelect;
    /**
     * Works the same way as isSelect, through isIsspread() and setIsspread(boolean); it starts
     * false.
     */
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

    /**
     * Numeric fields default to 0 and String fields to null until set. The price fields i_sprice
     * and i_price are kept as whatever text is set, with no parsing or checking here.
     */
    private long i_id;
    private int cx_bjsh;
    private int point_flag;
    private int i_hit;
    private int point;
    private String cx_bjtime;
    private String i_title;
    private String yulan_url;
    private String i_pic;
    private String i_smpic;
    private String cx_bjstart;
    private String cx_bjend;
    private String i_sprice;
    private String i_price;

    public long getI_id() {
        return i_id;
    }

    public void setI_id(long i_id) {
        this.i_id = i_id;
    }

    public int getCx_bjsh() {
        return cx_bjsh;
    }

    public void setCx_bjsh(int cx_bjsh) {
        this.cx_bjsh = cx_bjsh;
    }

    public int getPoint_flag() {
        return point_flag;
    }

    public void setPoint_flag(int point_flag) {
        this.point_flag = point_flag;
    }

    public int getI_hit() {
        return i_hit;
    }

    public void setI_hit(int i_hit) {
        this.i_hit = i_hit;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getCx_bjtime() {
        return cx_bjtime;
    }

    public void setCx_bjtime(String cx_bjtime) {
        this.cx_bjtime = cx_bjtime;
    }

    public String getI_title() {
        return i_title;
    }

    public void setI_title(String i_title) {
        this.i_title = i_title;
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

    public String getCx_bjstart() {
        return cx_bjstart;
    }

    public void setCx_bjstart(String cx_bjstart) {
        this.cx_bjstart = cx_bjstart;
    }

    public String getCx_bjend() {
        return cx_bjend;
    }

    public void setCx_bjend(String cx_bjend) {
        this.cx_bjend = cx_bjend;
    }

    public String getI_sprice() {
        return i_sprice;
    }

    public void setI_sprice(String i_sprice) {
        this.i_sprice = i_sprice;
    }

    public String getI_price() {
        return i_price;
    }

    public void setI_price(String i_price) {
        this.i_price = i_price;
    }

    /**
     * Static, so it returns the class constant 1L without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Returns false for every instance, whatever its fields hold, so any BaseModel logic that
     * consults isCorrect always sees this object that way.
     */
    @Override
    protected boolean isCorrect() {
        return false;
    }
}
