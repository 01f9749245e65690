/*
 * Holds one SMS coin top-up record on top of BaseModel's id; the full constructor chains through
 * the id constructor before storing the amount, type, date and description.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * 短信充值币类
 *
 */
public class GpSmsRecord extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 充值短信币数
	 */
	public long recount;
	public int Recharge_Type;
	/**
	 * 充值/购买时间
	 */
	public String Recharge_Date;
	/**
	 * 充值短信币信息描述
	 */
	public String Recharge_des;

	public GpSmsRecord() { }
	public GpSmsRecord(long id) {
		this();
		this.id = id;
	}
	/**
	 * Valid only for a positive id, so a record built with id 0 fails.
	 */
	@Override
	protected boolean isCorrect() {
		return this.id > 0;
	}
	
	/**
	 * 构造部分属性（不分页显示、分页显示也用这个） 
	 */
	public GpSmsRecord(long id, long recount, int Recharge_Type, 
			String Recharge_Date, String Recharge_des) {
		this(id);
		this.recount = recount;
		this.Recharge_Type = Recharge_Type;
		this.Recharge_Date = Recharge_Date;
		this.Recharge_des = Recharge_des;
	}
	
}
