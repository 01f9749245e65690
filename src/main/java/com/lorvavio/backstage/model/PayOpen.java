/*
 * Holds four string flags, one per payment channel, as plain public fields.
 */
package com.lorvavio.backstage.model;

public class PayOpen {
	public String wx_payopen; //微信
	public String zfb_payopen; //支付宝
	public String cft_payopen; //财付通
	public String yl_payopen; //银联

	public PayOpen() {
		super();
	}

	/**
	 * Arguments map one-to-one to the fields in declaration order.
	 */
	public PayOpen(String wx_payopen, String zfb_payopen, String cft_payopen, String yl_payopen) {
		super();

		this.wx_payopen  = wx_payopen ;
		this.zfb_payopen  = zfb_payopen ;
		this.cft_payopen  = cft_payopen ;
		this.yl_payopen  = yl_payopen ;
	}

}
