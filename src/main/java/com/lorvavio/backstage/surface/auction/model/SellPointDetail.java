/*
 * Holds the details of one deduction: who deducted the points, the amount, the balance, the points
 * they have left and an xf_flag value. The money values are strings and the scores are ints, with
 * plain getters and setters over each field.
 */
package com.lorvavio.backstage.surface.auction.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * Description : 违规扣分详情
 */
public class SellPointDetail extends BaseModel {

    /**
     * A fixed value keeps serialized instances compatible across field changes;
     * getSerialVersionUID exposes it.
     */
    private static final long serialVersionUID = 1L;
    private String us_name;//扣分人
    /**
     * Both money values here are Strings, so any formatting or parsing is left to the code that
     * reads them.
     */
    private String ch_money;//金额
    private String mymoney;//余额
    private int left_score; //扣分人剩多少分
    private int xf_flag;
    public String getUs_name() {
        return us_name;
    }
    public void setUs_name(String us_name) {
        this.us_name = us_name;
    }
    public String getCh_money() {
        return ch_money;
    }
    public void setCh_money(String ch_money) {
        this.ch_money = ch_money;
    }
    public String getMymoney() {
        return mymoney;
    }
    public void setMymoney(String mymoney) {
        this.mymoney = mymoney;
    }
    public int getLeft_score() {
        return left_score;
    }
    public void setLeft_score(int left_score) {
        this.left_score = left_score;
    }
    public int getXf_flag() {
        return xf_flag;
    }
    public void setXf_flag(int xf_flag) {
        this.xf_flag = xf_flag;
    }
    /**
     * Static, so it returns the same constant for every instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    @Override
    protected boolean isCorrect() {
        return false;
    }
}
