/*
 * Data model for a stored place: name, address, category and coordinates as doubles.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class History extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String poiname;
	public String address;
	public double lat;
	public double lng;
	public int classify;

	public History() {
		super();
	}

	public History(long id) {
		this();
		this.id = id;
	}

	/**
	 * Takes latitude before longitude, with the id last.
	 */
	public History(String poiname, String address, int classify,double lat, double lng, long id) {
		this(id);
		this.poiname = poiname;
		this.address = address;
		this.classify = classify;
		this.lat = lat;
		this.lng = lng;
	}

	/**
	 * Valid only for positive ids.
	 */
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}
}
