/*
 * Holds one saved place with name, address, a classify code and latitude and longitude on top of
 * BaseModel's id.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class History extends BaseModel {

	private static final long serialVersionUID = 1L;

	public String poiname;
	public String address;
	public int classify;
	public double lat;
	public double lng;

	public History() { }
	
	public History(long id) {
		this();
		this.id = id;
	}

	/**
	 * The id is the last parameter but is stored first through this(id), before the place fields.
	 */
	public History(String poiname, String address, int classify, double lat, double lng, long id) {
		this(id);
		this.poiname = poiname;
		this.address = address;
		this.classify = classify;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	protected boolean isCorrect() {
		return this.id > 0;
	}

}
