/*
 * Serves two uses: the four-argument String constructor fills the payment-open settings, and the
 * other fills one selectable payment option. Each leaves the other group's fields at null, 0 or
 * false.
 */
package com.lorvavio.backstage.entity;

public class PayOpen {

    public PayOpen() {
    }

    public PayOpen(String wx_payopen, String zfb_payopen, String cft_payopen, String yl_payopen) {
        this.wx_payopen = wx_payopen;
        this.zfb_payopen = zfb_payopen;
        this.cft_payopen = cft_payopen;
        this.yl_payopen = yl_payopen;
    }

    public String wx_payopen;
    public String zfb_payopen;
    public String cft_payopen;
    public String yl_payopen;
    
    public String p_name;
    public int p_flag;
    public int p_tp;
    public boolean ischoice;// 支持选中的支付方式

    public PayOpen(String name, int flag, int tp, boolean ischoice) {
        this.p_name = name;
        this.p_flag = flag;
        this.p_tp = tp;
        this.ischoice = ischoice;
    }
    
    
}
