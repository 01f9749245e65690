/*
 * Holds one group message record as public fields on top of BaseModel, built in one of three ways:
 * by id only, with the listing fields for notice and message records, or with the fields for
 * picture-and-text items. Both fuller constructors first call the id constructor, which chains to
 * the empty one, so the id is set before any other field. Fields a constructor does not take keep
 * Java defaults of null, 0 or false.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * 群发信息类
 *
 */
public class GpMsg extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 公告标题，消息记录标题
	 */
	public String title;
	public String content;
	public String url_addr;
	public String clicknum;
	public String url;
	/**
	 * 插入时间
	 */
	public String datetime;
	public String add_datetime;
	/**
	 * 更新时间
	 */
	public String updatetime;
	public int sel_hidden;
	public int lock_del;
	public int del;
	public String tg_time;
	public String i_pic_url;
	
	public String sjm;
	public int tg_flag;
	public int red_flag;
	public int point;
	public int sel_flag;
	
	public String vAuthor;
	public String gp;
	public int tp;
	
	public String video;
	/**
	 * 视频缩略图地址
	 */
	public String videoImg;
	
	/**
	 * 图片
	 */
	public String photo;
	/**
	 * flag : 1:公告中心, 2:短信
	 */
	public int flag;
	/**
	 * 图文信息列表是否展开多余信息内容
	 */
	public boolean isspread;
	/**
	 * plflag : 1：正常，0：添加标记
	 */
	public int plflag;
	/**
	 * 素材库标识 0：非素材库，1：素材库
	 */
	public int add_flag;
	public int fg_user;
	
	/**
	 *  查询用
	 */
	public GpMsg() { }
	/**
	 * Chains to the no-argument constructor, then stores the id that isCorrect checks.
	 */
	public GpMsg(long id) {
		this();
		this.id = id;
	}
	
	/**
	 * 公告、消息记录:构造部分属性（不分页显示、分页显示也用这个） 
	 */
	public GpMsg(long id, String url_addr, String clicknum,
			String url, String title, String datetime, String add_datetime,
			String updatetime, String tg_time, 
			String sjm, int sel_hidden, int lock_del, int del, 
			int tg_flag, int red_flag, int plflag, int point, int sel_flag,int flag, int add_flag) {
		this(id);
		this.url_addr = url_addr;
		this.clicknum = clicknum;
		this.url = url;
		this.title = title;
		this.datetime = datetime;
		this.add_datetime = add_datetime;
		this.updatetime = updatetime;
		this.tg_time = tg_time;
		this.sjm = sjm;
		this.sel_hidden = sel_hidden;
		this.lock_del = lock_del;
		this.del = del;
		this.tg_flag = tg_flag;
		this.red_flag = red_flag;
		this.plflag = plflag;
		this.point = point;
		this.sel_flag = sel_flag;
		this.flag = flag;
		// The list entry starts collapsed; the picture-and-text constructor does not touch this
		// field and so also leaves it false by Java default.
		this.isspread = false;
		this.add_flag = add_flag;
	}
	
	/**
	 * 图文:构造部分属性（不分页显示、分页显示也用这个） 
	 */
	public GpMsg(long id, String title, String content,
			String vAuthor, String gp, int tp, int plflag, int add_flag, int flag, int fg_user) {
		this(id);
		this.title = title;
		this.content = content;
		this.vAuthor = vAuthor;
		this.gp = gp;
		this.tp = tp;
		this.plflag = plflag;
		this.add_flag = add_flag;
		this.flag = flag;
		this.fg_user = fg_user;
	}
	
	/**
	 * Only a positive id passes, so GpMsg(7) is valid while GpMsg(0) and GpMsg(-1) are not.
	 */
	@Override
	protected boolean isCorrect() {
		return this.id > 0;
	}
	
}
