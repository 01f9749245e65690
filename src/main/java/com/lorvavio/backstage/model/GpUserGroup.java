/*
 * Data model for a contact group with a name, member count and selection flag.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class GpUserGroup extends BaseModel {
	// No 分组ID	GroupName	分组名称	Count	联系人数
	private static final long serialVersionUID = 1L;
	public String groupname;
	public int count;

	public boolean ischoice;

	public GpUserGroup() {
		super();
	}

	public GpUserGroup(long id) {
		this();
		super.id = id;
	}

	public GpUserGroup(long id, String groupname, int count) {
		this(id);
		this.groupname = groupname;
		// New groups start unselected; ischoice is set explicitly here.
		this.ischoice = false;
		this.count = count;
	}

	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
