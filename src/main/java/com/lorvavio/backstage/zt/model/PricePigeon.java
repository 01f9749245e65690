/*
 * Describes one priced entry: image name, name, type, hits text, price, link, and video link and
 * image. It also has a flag whose noted values 2 and 6 mark the kind of entry. The full
 * constructor clears both isspread and ischecked. isCorrect accepts only a positive id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**实时公鸽价格
 */

public class PricePigeon extends BaseModel{
	/**
	 * 扩展传递表
	 */
	private static final long serialVersionUID = 1L;

	public String spicurl; //图片名字
	public String name; // 名字	
	public String type_name; // 类型
	public String hits;//成绩查询
	public String price_member; // 交易价格
	public boolean isspread;//是否查询成绩
	
	public boolean ischecked;//选择框
	public String url; // 链接地址
	public int flag; //标记 2：实时赛绩 6：拍卖 
	public String v_url; // 视频链接地址
	public String v_img; // 视频图片
		
	public PricePigeon() {
		super();
	}


	/**
	 * flag is the last parameter but is assigned between url and v_url.
	 */
	public PricePigeon(long id, String spicurl, String name, String type_name,
			String hits, String price_member, String url, String v_url,
			String v_img, int flag) {
		super();
		this.id = id;
		this.spicurl = spicurl;
		this.name = name;
		this.type_name = type_name;
		this.hits = hits;
		this.price_member = price_member;
		this.isspread = false;
		this.ischecked = false;
		this.url = url;
		this.flag = flag;
		this.v_url = v_url;
		this.v_img = v_img;
	}


	@Override
	protected boolean isCorrect() {
		return id > 0;
	}
}
