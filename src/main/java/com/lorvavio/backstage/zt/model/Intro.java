/*
 * Holds a shop's detail profile as strings: shop name, contact person, descriptive text, phone
 * numbers, city and front-page image. The full constructor copies each argument into the field of
 * the same name. isCorrect accepts only a positive id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**详细信息
 *
 */

public class Intro extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	public String vShopName; // 店铺名称
	public String vContactMan; // 联系人
	public String vProductAbout;
	public String inf;	
	
	public String vmobilephone; // 手机
	public String vTell; // 电话
	public String city; // 城市
	public String index_img; // 首页图片
	
	public Intro() {
		super();
	}

	public Intro(long id, String vShopName, String vContactMan,
			String vProductAbout, String inf, String vmobilephone,
			String vTell, String city, String index_img) {
		super();
		this.id = id;
		this.vShopName = vShopName;
		this.vContactMan = vContactMan;
		this.vProductAbout = vProductAbout;
		this.inf = inf;
		this.vmobilephone = vmobilephone;
		this.vTell = vTell;
		this.city = city;
		this.index_img = index_img;
	}

	@Override
	protected boolean isCorrect() {
		return id > 0;
	}
}
