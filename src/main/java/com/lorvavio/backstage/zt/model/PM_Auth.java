/*
 * Holds a member's three verification flags together with personal, address and bank-account
 * details, all as public fields. It does not extend BaseModel, so it has no inherited id and no
 * isCorrect check. The three-argument constructor fills only the flags and leaves msex and
 * notice_phone at 0 and every string null. The longest constructor fills all nineteen fields.
 */
package com.lorvavio.backstage.zt.model;

/**公户数量界面，公户汇总界面
 *
 */

public class PM_Auth {
	/**
	 * 扩展传递表
	 */
	public int fgaudit;
	public int fgflag;//鸽网认证
	public int vipflag;//VIP鸽网认证
	
	public int msex;
	public int notice_phone;
	public String mname; // 姓名
	public String shname; // 用户名
	public String mtel; // 电话
	public String movtel;
	public String memail; // 邮箱
	public String muserqq;
	public String mtpl_prov; // 省份
	public String mtpl_city; // 城市
	public String maddr; // 地址
	public String mzip; // 邮编
	public String bank_name; // 银行名称
	public String mbank; // 开户行
	public String mbank_uname; // 开户名
	public String maccounts; // 账号
	public PM_Auth() {
		super();
	}

	
	/**
	 * Suits callers that need only the verification state; every other field keeps its Java
	 * default.
	 */
	public PM_Auth(int fgaudit, int fgflag, int vipflag) {
		super();
		this.fgaudit = fgaudit;
		this.fgflag = fgflag;
		this.vipflag = vipflag;
	}


	/**
	 * Stores every argument in the field of the same name.
	 */
	public PM_Auth(int fgaudit, int fgflag, int vipflag, int msex,
			int notice_phone, String mname, String shname, String mtel,
			String movtel, String memail, String muserqq, String mtpl_prov,
			String mtpl_city, String maddr, String mzip, String bank_name,
			String mbank, String mbank_uname, String maccounts) {
		super();
		this.fgaudit = fgaudit;
		this.fgflag = fgflag;
		this.vipflag = vipflag;
		this.msex = msex;
		this.notice_phone = notice_phone;
		this.mname = mname;
		this.shname = shname;
		this.mtel = mtel;
		this.movtel = movtel;
		this.memail = memail;
		this.muserqq = muserqq;
		this.mtpl_prov = mtpl_prov;
		this.mtpl_city = mtpl_city;
		this.maddr = maddr;
		this.mzip = mzip;
		this.bank_name = bank_name;
		this.mbank = mbank;
		this.mbank_uname = mbank_uname;
		this.maccounts = maccounts;
	}
}
