/*
 * Data model pairing an image path with text.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class Publish_Item extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String imgPath;
	public String text;

	public Publish_Item() {
		super();
	}

	public Publish_Item(long id) {
		this();
		super.id = id;
	}

	/**
	 * Does not call the id constructor, so id keeps BaseModel's default.
	 */
	public Publish_Item(String imgPath, String text) {
		this.imgPath = imgPath;
		this.text = text;
	}

	/**
	 * Always reports false, whatever the id.
	 */
	@Override
	protected boolean isCorrect() {
		return false;
	}
}
