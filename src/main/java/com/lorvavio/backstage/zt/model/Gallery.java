/*
 * Describes one album: its name, small and large cover image addresses, photo count, and used and
 * total space as strings. It also has an ischecked selection flag that the full constructor
 * clears.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**相册类
 *
 */
public class Gallery extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	public String lmmc;// 相册名称
	public String xgxcurl;// 封面小图地址
	public String xgxcurl_b; // 封面大图地址
	public int countphoto; // 图片数量
	public String onsize; // 已用空间
	public String sitesize; // 总空间
	public boolean ischecked;//是否要选择
	
	public Gallery() {
		super();
	}

	public Gallery(long id, String lmmc, String xgxcurl, String xgxcurl_b,
			int countphoto, String onsize, String sitesize) {
		super();
		this.id = id;
		this.lmmc = lmmc;
		this.xgxcurl = xgxcurl;
		this.xgxcurl_b = xgxcurl_b;
		this.countphoto = countphoto;
		this.onsize = onsize;
		this.sitesize = sitesize;
		this.ischecked = false;
	}

	/**
	 * Only a positive id passes; an id of 0 or below fails, so an instance built without an id
	 * must have one assigned first.
	 */
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}
}
