/*
 * Pairs a BaseModel id with a title string.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Delivery extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public String title;
	
	
	public Delivery(){
	}
	
	public Delivery(long id, String title) {
		super();
		this.id = id;
		this.title = title;
	}

	/**
	 * Accepts only ids above zero, so an id of 0 or a negative id fails the check.
	 */
	@Override
	protected boolean isCorrect() {
		return id > 0L;
	}

}
