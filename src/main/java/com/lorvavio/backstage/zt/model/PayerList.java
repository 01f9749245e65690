/*
 * Holds one payer row: the inherited id plus site name, paid price, state and date, all as
 * strings. isCorrect returns false regardless of id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**订单签名
 *
 */

public class PayerList extends BaseModel{
	private static final long serialVersionUID = 1L;

	public String webname;
	public String payPrice;
	public String states;
	public String adddate;

	public PayerList() {
		super();
	}

	public PayerList(long id, String webname, String payPrice, String states, String adddate) {
		super();
		this.id = id;
		this.webname = webname;
		this.payPrice = payPrice;
		this.states = states;
		this.adddate = adddate;
	}

	@Override
	protected boolean isCorrect() {
		return false;
	}

}
