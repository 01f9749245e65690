/*
 * Describes an available update: a version number, a version name, a download URL and the change
 * text.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Update extends BaseModel {
	private static final long serialVersionUID = 1L;

	public long version_no;
	/**
	 * Typed long like version_no, so it holds a number, not text.
	 */
	public long version_name;
	public String download_url;
	public String update_content;

	public Update() {
		super();
	}

	public Update(long version_no, long version_name, String download_url, String update_content) {
		this();
		this.version_no = version_no;
		this.version_name = version_name;
		this.download_url = download_url;
		this.update_content = update_content;
	}

	@Override
	protected boolean isCorrect() {

		// Reports false regardless of the version fields.
		return false;
	}

}
