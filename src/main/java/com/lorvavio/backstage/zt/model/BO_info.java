/*
 * Groups six numeric values for one transaction: three ints and three long amounts. Neither
 * constructor assigns the inherited id, and isCorrect returns false.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**交易信息
 */

public class BO_info extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * 扩展传递表
	 */
	public int afg_sell;
	public int flag; //交易状态
	public int buy_fee; //赠送费用
	public long free_a;  // 多少钱更新掉购买的钱
	public long free_b; // 冻结金额
	public long free_c; // 增加的金额	
	
	public BO_info() {
		super();
	}

	public BO_info(int afg_sell, int flag, int buy_fee, long free_a,
			long free_b, long free_c) {
		super();
		this.afg_sell = afg_sell;
		this.flag = flag;
		this.buy_fee = buy_fee;
		this.free_a = free_a;
		this.free_b = free_b;
		this.free_c = free_c;
	}

	@Override
	protected boolean isCorrect() {
		return false;
	}
}
