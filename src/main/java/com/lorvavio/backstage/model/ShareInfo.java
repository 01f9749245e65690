/*
 * Data model for shareable content: title, link, text and image URL.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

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
		super.id = id;
	}

	/**
	 * Sets id through the id constructor, then the four strings in argument order.
	 */
	public ShareInfo(long id, String title, String url, String content,String imgurl) {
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
