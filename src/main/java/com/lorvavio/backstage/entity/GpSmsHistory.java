/*
 * Holds one group SMS send record with message count, text, date and numbers on top of BaseModel's
 * id, built empty, by id, or with all four values through the id constructor.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * 群发短信历史记录类
 *
 */
public class GpSmsHistory extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 消息条数
	 */
	public int MsgCount;
	/**
	 * 发送的短信内容描述
	 */
	public String SendMSG;
	/**
	 * 插入时间
	 */
	public String SendDate;
	/**
	 * 发送的短信的号码
	 */
	public String SendNo;

	public GpSmsHistory() { }
	public GpSmsHistory(long id) {
		this();
		this.id = id;
	}
	/**
	 * Valid only when the id is positive, so a record with id 0 fails.
	 */
	@Override
	protected boolean isCorrect() {
		return this.id > 0;
	}
	
	/**
	 * 构造部分属性 
	 */
	public GpSmsHistory(long id, int MsgCount, String SendMSG,
			String SendDate, String SendNo) {
		this(id);
		this.MsgCount = MsgCount;
		this.SendMSG = SendMSG;
		this.SendDate = SendDate;
		this.SendNo = SendNo;
	}
}
