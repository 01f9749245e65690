/*
 * Pairs a numeric bank_id with a bank name. bank_id is a separate field from the inherited id,
 * which no constructor sets. isCorrect returns false.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**银行卡
 */

public class Bank_info extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	public String bank_name; // 银行名称	
	public long bank_id; // 编号
	public Bank_info() {
		super();
	}
	public Bank_info(long bank_id, String bank_name) {
		super();
		this.bank_name = bank_name;
		this.bank_id = bank_id;
	}
	@Override
	protected boolean isCorrect() {
		return false;
	}
}
