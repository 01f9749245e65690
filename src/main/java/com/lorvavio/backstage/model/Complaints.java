/*
 * Data model for one complaint task entry with memo, time, author, status and two comment flags;
 * it is valid only when its id is positive.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class Complaints extends BaseModel {
	private static final long serialVersionUID = 1L;
	//任务
	public long eid;
	public String e_memo;
	public String e_addtime;
	public String e_adduser;
	public int st_id;//状态 1 正常处理中  2已完成
	public int usy;    //是否允许留言
	public int is_usy;   //是否已留言

	public Complaints() {
		super();
	}

	/**
	 * Sets only memo, time, status and id; the other fields keep default values.
	 */
	public Complaints(String e_memo, String e_addtime, int st_id, long id) {
		super();
		this.id = id;
		this.e_memo = e_memo;
		this.e_addtime = e_addtime;
		this.st_id = st_id;
	}
	/**
	 * Fills the listing fields but leaves st_id at 0.
	 */
	public Complaints(String e_memo,String e_addtime, String e_adduser,int usy,int is_usy,long eid,long id){
		super();
		this.id=id;
		this.eid = eid;
		this.e_memo = e_memo;
		this.e_addtime = e_addtime;
		this.e_adduser = e_adduser;
		this.usy = usy;
		this.is_usy = is_usy;
	}

	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
