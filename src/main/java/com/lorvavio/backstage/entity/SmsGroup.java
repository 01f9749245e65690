/*
 * Names a message group with a member count and a selection flag, keyed by the inherited id.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class SmsGroup extends BaseModel {

	private static final long serialVersionUID = 1L;
	public String groupname;
	public int count;
	public boolean ischoice;

	public SmsGroup() {
		super();
	}

	public SmsGroup(long id) {
		this();
		this.id = id;
	}

	public SmsGroup(long id, String groupName, int count) {
		this(id);
		this.groupname = groupName;
		// Every group built this way starts unselected.
		this.ischoice = false;
		this.count = count;
	}

	@Override
	protected boolean isCorrect() {

		// Only a positive id passes, so the no-argument form fails until an id is set.
		return id > 0;
	}
}
