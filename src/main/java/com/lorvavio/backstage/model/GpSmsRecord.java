/*
 * Data model for one change to the message balance: a signed count, type, time string and
 * description.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class GpSmsRecord extends BaseModel {
	private static final long serialVersionUID = 1L;
	public long recount;   // 充值条数 （负数则为扣费）
	public int Recharge_Type;    // 充值类型 1-后台 2-微信
	public String Recharge_Date;   // 充值时间 20150519000000
	public String Recharge_des;    // 说明  微信充值1000条

	public GpSmsRecord() {
		super();
	}

	public GpSmsRecord(long id) {
		this();
		this.id = id;
	}


	/**
	 * Calls the id constructor first, then sets the record fields; isCorrect accepts the record
	 * only if its id is positive.
	 */
	public GpSmsRecord(long id, long recount, int Recharge_Type, String Recharge_Date, String Recharge_des) {
		this(id);
		this.recount = recount;
		this.Recharge_Type = Recharge_Type;
		this.Recharge_Date = Recharge_Date;
		this.Recharge_des = Recharge_des;
	}

	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
