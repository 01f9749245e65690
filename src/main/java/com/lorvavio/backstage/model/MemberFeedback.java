/*
 * Data model for a member's feedback entry with title, content, reply, three time strings, status,
 * topic type and a user id.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class MemberFeedback extends BaseModel{
	private static final long serialVersionUID = 1L;
	public String username;
	public String title;
	public String content;
	public String answer;
	public String createdate;
	public String updatetime;
	public String answer_time;
	public int status;
	public int tp;
	public long u_id;

	/**
	 * Only entries with a positive id count as valid.
	 */
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

	public MemberFeedback() {
        super();
    }

	public MemberFeedback(long id) {
		this();
		this.id = id;
	}

	/**
	 * Calls the id constructor first, then copies each argument into the field of the same name.
	 */
	public MemberFeedback(long id,String username,String title,String content,String answer,String createdate, String updatetime,
						  String answer_time,int status,int tp,long u_id) {
		this(id);
		this.username = username;
		this.title = title;
		this.content = content;
		this.answer = answer;
		this.createdate = createdate;
		this.updatetime = updatetime;
		this.answer_time = answer_time;
		this.status = status;     //0, 意见待回复  1  意见已回复
		this.tp = tp;			//1-内容相关   2-时效相关    3-排序相关    4-推广相关   5-使用相关    6-其他相关
		this.u_id = u_id;      //这个没用，用更新时间排列顺序
	}
}
