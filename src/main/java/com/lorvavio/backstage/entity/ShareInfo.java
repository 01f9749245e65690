/*
 * Carries what a share needs: a title, a link, content text and an image URL, plus the inherited
 * id.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class ShareInfo extends BaseModel {

	private static final long serialVersionUID = 1L;
	public String title;
	public String url;
	public String content;
	public String imgurl;

	public ShareInfo() {
		super();
	}

	public ShareInfo(long id) {
		this();
		this.id = id;
	}

	/**
	 * Doesn't set id, so it stays at its default and isCorrect reports false.
	 */
	public ShareInfo(String title, String url, String content, String imgurl) {
		this.title = title;
		this.url = url;
		this.content = content;
		this.imgurl = imgurl;
	}

	/**
	 * Chains through the id constructor, then sets the same four strings as the form above.
	 */
	public ShareInfo(long id, String title, String url, String content,
			String imgurl) {
		this(id);
		this.title = title;
		this.url = url;
		this.content = content;
		this.imgurl = imgurl;
	}

	@Override
	protected boolean isCorrect() {

		return id > 0;
	}

}
