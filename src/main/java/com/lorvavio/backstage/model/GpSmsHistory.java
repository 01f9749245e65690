/*
 * Data model for one sent text-message record: message count, content, send date and number.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class GpSmsHistory extends BaseModel {

	private static final long serialVersionUID = 1L;

	public int MsgCount;
	public String SendMSG;
	public String SendDate;
	public String SendNo;


	public GpSmsHistory() {
		super();
	}
	public GpSmsHistory(long id) {
		this();
		super.id = id;
	}

	/**
	 * Delegates to the id constructor first, then fills the message fields.
	 */
	public GpSmsHistory(long id,int MsgCount, String SendMSG, String SendDate, String SendNo) {
		this(id);
		this.MsgCount = MsgCount;
		this.SendMSG = SendMSG;
		this.SendDate = SendDate;
		this.SendNo = SendNo;
	}

	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
