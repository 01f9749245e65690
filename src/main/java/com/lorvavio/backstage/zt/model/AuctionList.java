/*
 * Carries one auction row for a list: shop and order ids, image, title, state and highest price as
 * strings, and an isspread flag that the full constructor sets to false. isCorrect returns false.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**拍卖信素
 */

public class AuctionList extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	public long shopid;
	public String himg;
	public String title;
	public String states;
	public String heightPrice;
	public boolean isspread;//加是否锁定状态
	public long order_id;
	
	public AuctionList() {
		super();
	}

	/**
	 * order_id is passed third, before himg, but it is assigned last.
	 */
	public AuctionList(long id,long shopid, long order_id, String himg, String title,
			String states, String heightPrice) {
		super();
		this.id = id;
		this.shopid = shopid;
		this.himg = himg;
		this.title = title;
		this.states = states;
		this.heightPrice = heightPrice;
		this.isspread = false;
		this.order_id = order_id;
	}

	@Override
	protected boolean isCorrect() {
		return false;
	}
	
}
