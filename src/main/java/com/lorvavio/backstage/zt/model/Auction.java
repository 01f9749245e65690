/*
 * Holds one recommended auction listing as plain public fields: the inherited id and orderid,
 * descriptive text, and dates and start price kept as strings. It also holds integer counts, fees
 * and flags. The full constructor copies each argument into its field. The no-argument constructor
 * leaves every declared field at its Java default (null or 0). isCorrect returns false whatever
 * the fields hold.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**推荐拍卖
 */

public class Auction extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	public long orderid;
	public String title;
	public String foot_ring;
	public String p_xuetong; //p_xuetong学名
	
	public String addDate;
	public String CloseDate;
	public String StartPrice;
	public String p_ycolor; // 羽色
	
	public String p_seye; // 眼色
	public String Description;
	public int buyNum; // 竞拍数
	public int yunfei; // 运费
	
	public int payType;
	public int songhuo; // 是否送货
	public int fguser;
	public int pm_jtbzj; // 金体保证金
	
	public int p_sex; // 性别 0:雌 1:雄
	public int class_id;
	public int priceExtent; //priceExtent 加价幅度 
	
	public Auction() {
		super();
	}

	/**
	 * Argument order differs from field order: priceExtent comes before class_id, and both are
	 * int, so swapping the two compiles without any error.
	 */
	public Auction(long id, long orderid, String title, String foot_ring,
			String p_xuetong, String addDate, String closeDate,
			String startPrice, String p_ycolor, String p_seye,
			String description, int buyNum, int yunfei, int payType,
			int songhuo, int fguser, int pm_jtbzj, int p_sex,
			int priceExtent, int class_id) {
		super();
		this.id = id;
		this.orderid = orderid;
		this.title = title;
		this.foot_ring = foot_ring;
		this.p_xuetong = p_xuetong;
		this.addDate = addDate;
		// No this prefix is needed because the field CloseDate differs in case from the parameter
		// closeDate; StartPrice and Description work the same way.
		CloseDate = closeDate;
		StartPrice = startPrice;
		this.p_ycolor = p_ycolor;
		this.p_seye = p_seye;
		Description = description;
		this.buyNum = buyNum;
		this.yunfei = yunfei;
		this.payType = payType;
		this.songhuo = songhuo;
		this.fguser = fguser;
		this.pm_jtbzj = pm_jtbzj;
		this.p_sex = p_sex;
		this.class_id = class_id;
		this.priceExtent = priceExtent;
	}

	@Override
	protected boolean isCorrect() {
		return false;
	}
}
