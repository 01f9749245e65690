/*
 * Holds one product being added or edited: sale and sex codes, a shop id, classification and
 * descriptive strings, prices as strings and four image addresses. The 21-argument constructor
 * copies every field. The four-argument constructor sets only the image addresses and leaves the
 * rest null or 0. Neither sets the inherited id, and isCorrect returns false.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**加货拍品信息表
 */

public class Product_Info extends BaseModel{

	private static final long serialVersionUID = 1L;
	/**
	 * 加货表
	 */
	public int p_sex; // 性别 0:雌
	public int saleflag;
	/**
	 * A long, while orderid and class_id below are Strings, so ids here arrive in different types.
	 */
	public long shop_gride; // shop_id
	public String class_id;
	public String name;
	public String type_name;
	public String p_xuetong;
	public String p_ycolor;
	public String p_seye;
	public String alt;
	public String price; // 现价
	public String price_member;// 原价
	public String sale;
	public String orderid;  // order_id
	public String fg_remark;
	public String simple; // 从picurl转过来，用来反映该产品是否重复发布 1
	public String inf;
	

	public String pic_small_img;// 小图地址
	public String pic_big_img;// 大图地址
	public String ImgXuet; //打印用的图片	
	public String bigImgXuet;// 大图，用来预览的

	public Product_Info() {
		super();
	}

	/**
	 * Parameters follow the field declaration order exactly, so the argument list can be checked
	 * against the fields above one by one.
	 */
	public Product_Info(int p_sex, int saleflag, long shop_gride,
			String class_id, String name, String type_name, String p_xuetong,
			String p_ycolor, String p_seye, String alt, String price,
			String price_member, String sale, String orderid, String fg_remark,
			String simple, String inf, String pic_small_img, String pic_big_img,
			String imgXuet, String bigImgXuet) {
		super();
		this.p_sex = p_sex;
		this.saleflag = saleflag;
		this.shop_gride = shop_gride;
		this.class_id = class_id;
		this.name = name;
		this.type_name = type_name;
		this.p_xuetong = p_xuetong;
		this.p_ycolor = p_ycolor;
		this.p_seye = p_seye;
		this.alt = alt;
		this.price = price;
		this.price_member = price_member;
		this.sale = sale;
		this.orderid = orderid;
		this.fg_remark = fg_remark;
		this.simple = simple;
		this.inf = inf;
		this.pic_small_img = pic_small_img;
		this.pic_big_img = pic_big_img;
		// No this prefix is needed because the field ImgXuet differs in case from the parameter
		// imgXuet.
		ImgXuet = imgXuet;
		this.bigImgXuet = bigImgXuet;
	}

	/**
	 * Leaves p_sex, saleflag and shop_gride at 0 and every other string null.
	 */
	public Product_Info(String pic_small_img, String pic_big_img, String imgXuet, String bigImgXuet) {
		super();
		this.pic_small_img = pic_small_img;
		this.pic_big_img = pic_big_img;
		this.ImgXuet = imgXuet;
		this.bigImgXuet = bigImgXuet;
	}

	@Override
	protected boolean isCorrect() {
		return false;
	}
}
