/*
 * Holds one audit record with an add time, an audit time, an audit memo and an int audit state.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class PmsqNoPassList extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String myid;
	/** 时间 */
	public String add_time;
	/** 时间 */
	public String sh_time;
	/** 内容 */
	public String sh_memo;
	/** 审核状态 */
	public int audit;
	
	
	public PmsqNoPassList(){
		
	}
	
	/**
	 * myid is a String kept apart from the inherited id, and this constructor leaves that id
	 * unset.
	 */
	public PmsqNoPassList(String myid,String add_time,String sh_time,String sh_memo,int audit) {
		this.myid = myid;
		this.add_time = add_time;
		this.sh_time = sh_time;
		this.sh_memo = sh_memo;
		this.audit = audit;
	}

	@Override
	protected boolean isCorrect() {
		return false;
	}
}
