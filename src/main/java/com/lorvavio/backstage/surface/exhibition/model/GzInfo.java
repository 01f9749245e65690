/*
 * Holds one record of text fields, display colours, integer flags and an optional list of picture
 * strings. It mixes public fields with private ones reached through getters and setters. No
 * constructor is declared, so every field starts null, 0 or false and is filled after creation.
 * isCorrect returns false for every instance.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

import java.util.List;

public class GzInfo extends BaseModel {
    public String leibie;
    private String p_come;
    private String pic;
    public String state;
    public String background;
    public String color;
    public String memo;
    public int color_flag;
    public String name;
    public String pgsize;
    public int leibie_flag;
    public int state_flag;
    public int yansha_flag;
    public boolean isOpen;
    private String p_foot;
    private String p_year;
    private String p_prov;
    public String zuhuanNo;
    private int p_flag;
    public String sex;
    public String xuetong;
    public String yansha;
    private boolean isSeclected;
    public String date;
    public String rscount;
    /**
     * Never created here, so pics is null until assigned and readers must check before iterating.
     */
    public List<String> pics;
    private int iszp;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getP_nation() {
        return p_nation;
    }

    public void setP_nation(String p_nation) {
        this.p_nation = p_nation;
    }

    public String getP_year() {
        return p_year;
    }

    public void setP_year(String p_year) {
        this.p_year = p_year;
    }

    public String getP_prov() {
        return p_prov;
    }

    public void setP_prov(String p_prov) {
        this.p_prov = p_prov;
    }

    public String getP_foot() {
        return p_foot;
    }

    public void setP_foot(String p_foot) {
        this.p_foot = p_foot;
    }

    public String getP_come() {
        return p_come;
    }

    public void setP_come(String p_come) {
        this.p_come = p_come;
    }

    public int getP_flag() {
        return p_flag;
    }

    public void setP_flag(int p_flag) {
        this.p_flag = p_flag;
    }

    /**
     * Declared after the accessors that use it. It has no initializer, so its position in the
     * class body changes nothing.
     */
    private String p_nation;

    public boolean isSeclected() {
        return isSeclected;
    }

    /**
     * The setter drops the is prefix, so with isSeclected as the getter, bean-style naming sees a
     * single property called seclected.
     */
    public void setSeclected(boolean seclected) {
        isSeclected = seclected;
    }

    public int getIszp() {
        return iszp;
    }

    public void setIszp(int iszp) {
        this.iszp = iszp;
    }

    @Override
    protected boolean isCorrect() {
        return false;
    }
}
