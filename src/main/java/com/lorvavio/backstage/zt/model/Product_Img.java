/*
 * Pairs an image record's id with its small and large addresses. isCorrect accepts only a positive
 * id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

public class Product_Img extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 产品图片表，这个是编辑用的
	 */	
	public String url;// 小图地址
	public String	bigurl;// 大图地址
		
	public Product_Img() {
		super();
	}

	public Product_Img(long id,String url, String bigurl) {
		super();
		this.id = id;
		this.url = url;
		this.bigurl = bigurl;
	}
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}
}
