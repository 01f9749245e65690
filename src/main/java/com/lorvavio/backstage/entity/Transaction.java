/*
 * Records one money movement as strings: a type, the amount, an onmoney figure, a date and a
 * description.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Transaction extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String mtype;
	public String money;
	public String onmoney;
	
	public String mdate;
	public String mdes;

	public Transaction() {
		super();
	}

	public Transaction(String mtype, String money, String onmoney, String mdate, String mdes) {
		super();
		this.mtype = mtype;
		this.money = money;
		this.onmoney = onmoney;
		this.mdate = mdate;
		this.mdes = mdes;
	}

	@Override
	protected boolean isCorrect() {
		// Reports false whatever the fields hold, since neither id nor amount is checked.
		return false;
	}

}
