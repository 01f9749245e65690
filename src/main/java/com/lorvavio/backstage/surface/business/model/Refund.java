/*
 * Holds one refund record as public fields that callers read and write directly. The only behavior
 * is the validity check on nid and a getter and setter pair for ShowType.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Refund extends BaseModel {

    private static final long serialVersionUID = 1L;
    public long nid;
    public String add_time;
    public String ddate;
    public String products;
    public String ncountprice;
    public String rtype;
    public String temp_price;
    public String dPayDate;
    public String dSendDate;
    public String logistics;
    public String wl_code;
    public String admdes;
    public String admtime;
    public String nOtherFee;
    public int nOtherFee4;
    public String mov_phone;
    public String temp_a_price;
    public String tMemo;
    public int rnum;
    public String pic1;
    public String pic2;
    public String pic3;
    public String pic4;
    public String v_pname;
    public String v_ptel;
    public String v_pprovince;
    public String v_pcity;
    public int flag;
    public String flag_des;
    public int ShowType;
    /**
     * Starts at -1 instead of the int default 0, so a value that was never assigned can be told
     * apart from one assigned 0.
     */
    public int r_audit = -1;

    /*左边 是否结束*/
    public String left_time;
    public String rrequire;
    public String rdes;
    public String pic1_url;
    public String pic2_url;
    public String pic3_url;
    /*供应商*/
    public long n_fid;
    public String sell_uname;

    // 零售退货字段
    public String buy_uname;
    public int flagGradeSell;
    public int sy;
    //复审建议保存文件路径
    public String wl_url;
    public String wl_title;
    //货运信息发送地址
    public String dis_th_addr;
    //货运信息是否同意退货
    public String dis_agereedate;
    public String dis_logistics;
    public String dis_reason;
    public String dis_buymoney;
    public String dis_time;
    public String dis_memo;
    public String dis_refuse;
    //货运其他费用
    public String vmorefee;
    //status 厂商货运买家是否接受
    public int dis_cls;

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }

    /**
     * Passes only for a positive nid. The default 0 of an instance whose nid was never filled
     * fails, and so does any negative value.
     */
    @Override
    protected boolean isCorrect() {
        return nid > 0;
    }
}
