/*
 * Carries one member feedback entry, with its question, reply and timestamps, as public fields;
 * only answer and status also have setters, and only id, answer and status have getters.
 */
package com.lorvavio.backstage.entity;

import java.io.Serializable;

/**
 * 会员意见反馈. status: 0 待回复, 1 已回复
 */
public class MemberFeedback implements Serializable {
	private static final long serialVersionUID = 1L;

	public long id;
	public String username;
	public String title;
	public String content;
	public String answer;
	public String createdate;
	public String updatetime;
	public String answer_time;
	public int status;
	public int tp;

	public long getId() {
		return id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
