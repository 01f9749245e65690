/*
 * Name and string id pair, set only through its constructor.
 */
package com.lorvavio.backstage.model;

public class ProvinceInfo {
	public String name;
	public String id;

	public ProvinceInfo(String name, String id) {
		super();
		this.name = name;
		this.id = id;
	}
}
