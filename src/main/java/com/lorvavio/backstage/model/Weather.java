/*
 * Plain weather record holding text fields for temperature, date, city, wind direction and day
 * weather; validity depends only on a positive id.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class Weather extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String temp;
	public String date;
	public String city;
	public String windDirection;
	public String dayweather;
	
	public Weather() {
		super();
	}

	public Weather(long id) {
		this();
		this.id = id;
	}


	/**
	 * Does not chain to this(), and sets no id. Only Weather(long id) gives isCorrect an id value
	 * to check.
	 */
	public Weather(String temp, String date, String city, String windDirection,String dayweather) {
		this.temp = temp;
		this.date = date;
		this.city = city;
		this.windDirection = windDirection;
		this.dayweather = dayweather;
	}

	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
