/*
 * Describes one photo in an album: its id, fid, orderid, small and large image addresses, remark,
 * title, lock value and two boolean flags. The eight-argument constructor clears isspread and
 * ischecked. The nine-argument constructor instead stores oldsize and leaves both flags at their
 * default false.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**相册内的图片
 *
 */

public class GalleryPhoto extends BaseModel{
	private static final long serialVersionUID = 1L;

	/**
	 * 扩展传递表
	 */
	public long fid;
	public long orderid;
	public String Title;
	public String xgxcurl; // 小图地址	
	
	public String xgxcurl_b; // 大图地址
	public String remark;
	public int fg_lock;
	public boolean isspread;//是否锁定
	public boolean ischecked;//是否选中
	
	/**
	 * title is the last parameter but is stored in the capitalised field Title.
	 */
	public GalleryPhoto(long id,long fid, long orderid, String xgxcurl,String xgxcurl_b,
			int fg_lock,String remark,String title) {
		super();
		this.id = id;
		this.fid = fid;
		this.orderid = orderid;
		this.Title = title;
		this.xgxcurl = xgxcurl;
		this.xgxcurl_b = xgxcurl_b;
		this.remark = remark;
		this.fg_lock = fg_lock;
		this.isspread = false;
		this.ischecked = false;
	}
	public GalleryPhoto() {
		super();
	}
	/**
	 * Only this constructor sets oldsize; the other two leave it at 0.0.
	 */
	public GalleryPhoto(long id,long fid, long orderid, String xgxcurl,String xgxcurl_b,
			int fg_lock,String remark,String title, double oldsize) {
		super();
		this.id = id;
		this.fid = fid;
		this.orderid = orderid;
		this.Title = title;
		this.xgxcurl = xgxcurl;
		this.xgxcurl_b = xgxcurl_b;
		this.remark = remark;
		this.fg_lock = fg_lock;
		this.oldsize = oldsize;
	}
	
	/**
	 * Although declared after the constructors, as an instance field it is still set to 0.0 before
	 * any constructor body runs.
	 */
	public double oldsize; //原始的size
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
