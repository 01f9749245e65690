/*
 * Data model for one money record with a type string, two amount strings, a date and a
 * description.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

//Total 记录数    Data 数据

public class Transaction extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String mtype;  //0显示红色    1显示绿色
	public String money;
	public String onmoney;
	public String mdate;
	public String mdes;

	public Transaction() {
		super();
	}

	/**
	 * Does not set id; the inherited default stays.
	 */
	public Transaction(String mtype, String money, String onmoney, String mdate, String mdes) {
		super();
		this.mtype = mtype;
		this.money = money;
		this.onmoney = onmoney;
		this.mdate = mdate;
		this.mdes =mdes;
	}

	/**
	 * Always returns false, regardless of id, which neither constructor sets.
	 */
	@Override
	protected boolean isCorrect() {
		return false;
	}

}
