/*
 * Holds one weather report as strings (temperature, date, city, wind direction and day
 * conditions), plus a map coordinate reached only through its getter and setter. No constructor
 * sets the coordinate.
 */
package com.lorvavio.backstage.entity;

import com.amap.api.services.core.LatLonPoint;
import com.lorvavio.backstage.surface.uibase.BaseModel;

public class Weather extends BaseModel {

	private static final long serialVersionUID = 1L;

	public String temp;

	public String date;

	public String city;

	public String windDirection;

	public String dayweather;

	private LatLonPoint latLonPoint;

	public Weather() {
		super();
	}

	public Weather(long id) {
		this();
		this.id = id;
	}

	/**
	 * Doesn't set id, so it stays 0 and isCorrect reports false until an id is assigned.
	 */
	public Weather(String temp, String date, String city, String windDirection, String dayweather) {
		this.temp = temp;
		this.date = date;
		this.city = city;
		this.windDirection = windDirection;
		this.dayweather = dayweather;
	}

	@Override
	protected boolean isCorrect() {

		// Only a positive id passes.
		return id > 0;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public void setLatLonPoint(LatLonPoint latLonPoint) {
		this.latLonPoint = latLonPoint;
	}

}
