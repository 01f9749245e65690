/*
 * Describes one race-result entry: hidden and add_flag codes, order and shop ids, title, add time,
 * link address and optional content, plus an isspread flag. The two constructors match, except
 * that the nine-argument one also stores content; the eight-argument one leaves it null. Both
 * clear isspread. isCorrect accepts only a positive id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**赛绩信息
 *
 */

public class SaijiInfo extends BaseModel{
	private static final long serialVersionUID = 1L;

	/**
	 * 扩展传递表
	 */
	public int hidden;
	public long orderid;
	public long shopid;
	public String title; // 赛区名称	
	
	public String addtime;
	public boolean isspread;//是否锁定
	public String url_addr; // 链接地址
	public int add_flag;//2实时赛绩、1视频赛绩
	public String content;
	
	public SaijiInfo() {
		super();
	}

	/**
	 * add_flag is passed third, before the ids, though it is declared near the end.
	 */
	public SaijiInfo(long id, int hidden, int add_flag, long orderid,
			long shopid, String title, String addtime,
			String url_addr) {
		super();
		this.id = id;
		this.hidden = hidden;
		this.orderid = orderid;
		this.shopid = shopid;
		this.title = title;
		this.addtime = addtime;
		this.isspread = false;
		this.url_addr = url_addr;
		this.add_flag = add_flag;
	}
	
	public SaijiInfo(long id, int hidden, int add_flag, long orderid,
			long shopid, String title, String addtime,
			String url_addr,String content) {
		super();
		this.id = id;
		this.hidden = hidden;
		this.orderid = orderid;
		this.shopid = shopid;
		this.title = title;
		this.addtime = addtime;
		this.isspread = false;
		this.url_addr = url_addr;
		this.add_flag = add_flag;
		this.content = content;
	}
	
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}
}
