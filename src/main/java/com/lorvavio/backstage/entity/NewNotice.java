/*
 * Holds one notice entry with title, time, url and a hot value on BaseModel's id; it is valid only
 * when the id is positive, and getUrl is its only accessor.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class NewNotice extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String title;
	public String datetime;
	public String url;
	public int hot;
	
	public NewNotice() { }
	
	public NewNotice(long id) {
		this();
		this.id = id;
	}
	
	public NewNotice(long id, String title, String datetime, String url, int hot) {
		this(id);
		this.title = title;
		this.datetime = datetime;
		this.url = url;
		this.hot = hot;
	}

	@Override
	protected boolean isCorrect() {
		return this.id > 0;
	}

	public String getUrl() {
		return url;
	}

}
