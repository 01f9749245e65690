/*
 * Holds one order-list row: date and order strings, shop name, image address, total amount, title,
 * and two integer status codes. The full constructor chains through OrderList(long) to set id
 * first. isCorrect accepts only a positive id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**订单列表
 *
 */
public class OrderList extends BaseModel {

	private static final long serialVersionUID = 1L;

	public String st1; //=日期
	public String adddate; //订单号
	public String buy_webname; //店铺名字
	public String ImagesUrl; //风旗图片	
	
	public String moneyall; //总金额
	
	public int Audit; //申请拍品状态
	public String title; //产品标题
	public int result; //订单状态

	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

	public OrderList() {
		super();
	}

	/**
	 * title is passed after moneyall, and the two ints come last, unlike the field order.
	 */
	public OrderList(long id, String st1, String adddate, String buy_webname,
			String ImagesUrl, String moneyall,String title, int Audit, int result){
		this(id);
		this.st1 = st1;
		this.adddate = adddate;
		this.buy_webname = buy_webname;
		this.ImagesUrl = ImagesUrl;
		this.moneyall = moneyall;
		this.Audit = Audit;
		this.title = title;
		this.result = result;
		
	}

	public OrderList(long id) {
		this();
		this.id = id;
	}
}
