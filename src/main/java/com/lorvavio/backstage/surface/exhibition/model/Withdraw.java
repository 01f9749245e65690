/*
 * Holds one record of dates, remarks, amounts, two parallel sets of bank fields and three picture
 * strings, with no constructor or isCorrect override of its own. The amount fields are Strings, so
 * any arithmetic needs parsing first. protocol2 alone is private and is reached through its
 * accessor pair.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Withdraw extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String adddate;
    public String okdate;
    public String myID;
    public String beizhu;
    public String moneyrate;
    public int isyouhui;

    public String moneyall;
    public String moneyrate_ins;

    public String stdes;
    public int result;
    public String getmoney;

    public String bank_name;
    public String bank_name2;

    public String bank_uname;
    public String bank_uname2;

    public String bank_netPoint;
    public String bank_netPoint2;

    public String bank_accounts;
    public String bank_accounts2;

    public String truemoney;
    public String szmoney;

    public String pic1;
    public String pic2;
    public String pic3;

    public String protocol;

    private String protocol2;

    public String getProtocol2() {
        return protocol2;
    }

    public void setProtocol2(String protocol2) {
        this.protocol2 = protocol2;
    }

}
