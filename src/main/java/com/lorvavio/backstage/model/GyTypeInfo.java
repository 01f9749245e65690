/*
 * Plain holder of five string fields, set by its only constructor.
 */
package com.lorvavio.backstage.model;

public class GyTypeInfo {
	public String com_name;
	public String type;
	public String name;
	public String price;
	public String onmoney;

	/**
	 * Argument order differs from field order: onmoney is second and type last.
	 */
	public GyTypeInfo(String com_name, String onmoney, String name,String price, String type) {
		super();
		this.com_name = com_name;
		this.name = name;
		this.price = price;
		this.type = type;
		this.onmoney = onmoney;
	}
}
