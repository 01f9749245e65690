/*
 * Holds one row for list and summary screens: shop id and name, a flag, order id, several
 * counters, add time, image name, name and two boolean flags. The long constructor chains to
 * TypeList(long, String) for id and name, copies the rest, and clears isspread and ischecked.
 * isCorrect returns false.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**公户数量界面，公户汇总界面
 *
 */

public class TypeList extends BaseModel {

	public int p_allcount;
	private static final long serialVersionUID = 1L;
	/**
	 * 扩展传递表
	 */
	public long shop_id;
	public int flag; // 单品标志 2 专场标志
	/**
	 * An int here, while shop_id is a long.
	 */
	public int order_id;
	public int rsnum;
	public int p_showcount; // 汇总计数
	public int productcount;
	public int maxclasscount;
	public int maxproductcount;
	public String shop_name; // 店铺名字
	
	public String addtime; //硬件公户时间
	public boolean isspread; //是否展开状态
	
	/** 单品界面
	 */
	public boolean ischecked;
	public String spicurl; //图片名字
	public String name; //硬件公户名字
	
	@Override
	protected boolean isCorrect() {
		return false;
	}

	public TypeList() {
		super();
	}

	public TypeList(long id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	/**
	 * p_allcount is the fifth argument though declared first, and name comes after shop_name in
	 * the list even though the chained call stores it first.
	 */
	public TypeList(long id, long shop_id, int flag, int order_id,
			int p_allcount, int rsnum, int p_showcount, int productcount,
			int maxclasscount, int maxproductcount, String shop_name,
			String name, String addtime, String spicurl) {
		this(id,name);
		this.shop_id = shop_id;
		this.flag = flag;
		this.order_id = order_id;
		this.p_allcount = p_allcount;
		this.rsnum = rsnum;
		this.p_showcount = p_showcount;
		this.productcount = productcount;
		this.maxclasscount = maxclasscount;
		this.maxproductcount = maxproductcount;
		this.shop_name = shop_name;
		this.addtime = addtime;
		this.isspread = false;
		this.ischecked = false;
		this.spicurl = spicurl;
	}
}
