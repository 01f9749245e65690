/*
 * Gathers the values behind an order detail view as public fields: address and contact data, proof
 * and amount, status codes, price and step dates, and review values. It also holds buyer details
 * and a set of zy_ fields. Money and dates stay strings as received. The large constructor chains
 * through OrderDetail(long), which chains to the no-argument one, so id is set before the rest is
 * copied. isCorrect accepts only a positive id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**订单详情
 *
 */

public class OrderDetail extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * 扩展传递表
	 */
	// 联系人
	public String pg_des1;
	public String pg_date1;
	public String zip;
	public String motelehpone;
	public String address;
	// 凭证
	public String st1;
	public String adddate;
	public String webname;
	public String ImagesUrl;
	public String allmoney;
	// 订单详情
	public int Audit;
	public String title;
	public int result;
	// 商品信息
	public String price;
	public String moneyother;
	public String dateBegin;
	public String datePay;
	public String dateOut;

	public String dateget;
	// 确认收款
	public String dategetmoney;
	public int pg_count;
	public String pg_date;
	public String pg_des;
	public long member_id;		
	// 状态
	public String city; 
	public String shname; 
	public String telephone;
	/**
	 * Stored as a boolean, so true stands for the 1 in the note above and false for the 0.
	 */
	public boolean sex; // 1 为男  0为女
	public int plshow;
	public int pg_count1;

	public int zy_flag;

	public String zy_st1;
	public long zy_id;
	public int songhuo;



	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

	public OrderDetail() {
		super();
	}

	/**
	 * Calls this() first so the BaseModel constructor has run before id is written.
	 */
	public OrderDetail(long id) {
		this();
		this.id = id;
	}

	/**
	 * Two values are renamed when stored: buy_webname goes into webname and moneyall into
	 * allmoney. The parameter order also differs from the field order, and most parameters are
	 * String, so arguments in the wrong position still compile.
	 */
	public OrderDetail(long id, long member_id, long zy_id, String st1,
			String adddate, String buy_webname, String ImagesUrl,
			String moneyall, String title,String price, String moneyother,
			String dateBegin, String datePay, String dateOut, String dateget,
			String dategetmoney, String pg_des, String pg_date, String shname,
			String city, String telephone, String zip, String motelehpone,
			String address, String pg_des1, String pg_date1, String zy_st1,
			int Audit, int result, int pg_count, int pg_count1, int plshow,
			int zy_flag, int songhuo, boolean sex) {
		this(id);
		this.pg_des1 = pg_des1;
		this.pg_date1 = pg_date1;
		this.zip = zip;
		this.motelehpone = motelehpone;
		this.address = address;
		
		this.st1 = st1;
		this.adddate = adddate;
		this.webname = buy_webname;
		this.ImagesUrl = ImagesUrl;
		this.allmoney = moneyall;
		this.Audit = Audit;
		this.title = title;
		this.result = result;
		this.price = price;
		this.moneyother = moneyother;
		this.dateBegin = dateBegin;
		this.datePay = datePay;
		this.dateOut = dateOut;
		this.dateget = dateget;
		this.dategetmoney = dategetmoney;
		this.pg_count = pg_count;
		this.pg_date = pg_date;
		this.pg_des = pg_des;
		this.member_id = member_id;
		this.city = city;
		this.shname = shname;
		this.telephone = telephone;
		this.sex = sex;
		this.plshow = plshow;
		this.pg_count1 = pg_count1;
		this.zy_flag = zy_flag;
		this.zy_st1 = zy_st1;
		this.zy_id = zy_id;
		this.songhuo = songhuo;
		
	}
}
