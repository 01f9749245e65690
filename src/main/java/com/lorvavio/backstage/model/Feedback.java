/*
 * Data model for a feedback message and its answer, with the author and both dates as strings.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class Feedback extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String content;
	public String answer;
	public String username;
	public String createdate;
	public String answer_date;

	public Feedback() {
		super();
	}
	/**
	 * Does not set id, so isCorrect depends on whatever id BaseModel gives a new object.
	 */
	public Feedback(String content, String answer, String username, String createdate, String answer_date) {
		super();
		this.content = content;
		this.answer = answer;
		this.username = username;
		this.createdate = createdate;
		this.answer_date = answer_date;
	}

	public Feedback(String content, String answer, String username, String createdate, String answer_date, long id) {
		super();
		this.id=id;
		this.content = content;
		this.answer = answer;
		this.username = username;
		this.createdate = createdate;
		this.answer_date = answer_date;
	}

	/**
	 * Valid only for a positive id.
	 */
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
