/*
 * Holds one topic entry for list and edit screens: end date, shop name, add date, three integer
 * status codes and an isspread flag. It also holds introduce and ys_ds text and a pgw_addzt limit.
 * The list constructor sets id and the status codes. The edit constructor sets only four strings
 * and no id, and isCorrect accepts only a positive id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**专题
 *
 */

public class Subject extends BaseModel{
	/**
	 * 扩展传递表
	 */
	private static final long serialVersionUID = 1L;

	public String end_dt;
	public String shopname;
	public String adddate;
	public boolean isspread; //是否展开	
	
	public int AuNO; //0向上架发送信息
	public int OnOff; //是否下架状态 0为上架 1为下架 同时可查询是否能开启
	public int Audit; //0为未认证  1为已认证 2为认证成功 4为认证失败 可查看原因弹出
	/**专题编辑界面
	 */
	public String introduce;
	public String ys_ds;
	/**
	 * 发专题界面限制条件
	 */
	public int pgw_addzt;
	
	public Subject() {
		super();
	}

	/**
	 * audno is stored in AuNO, onoff in OnOff and audit in Audit. isspread is taken from the
	 * caller here rather than defaulted to false.
	 */
	public Subject(long id, String shopname, String adddate, String end_dt,int audno,int onoff, int audit,boolean isspread) {
		super();
		this.id = id;
		this.end_dt = end_dt;
		this.shopname = shopname;
		this.adddate = adddate;
		this.isspread = isspread;
		this.AuNO = audno;
		this.OnOff = onoff;
		this.Audit = audit;
	}

	/**专题编辑
	 */
	public Subject(String shopname, String introduce, String end_dt, String ys_ds) {
		super();
		this.end_dt = end_dt;
		this.shopname = shopname;
		this.ys_ds = ys_ds;
		this.introduce = introduce;		
	}

	@Override
	protected boolean isCorrect() {
		return id > 0;
	}
}
