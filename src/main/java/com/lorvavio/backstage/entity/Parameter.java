/*
 * One request parameter: a String key and any Object value, held by CustomEntry.
 */
package com.lorvavio.backstage.entity;

/**
 * 网络请求参数实体对象
 *
 */
public class Parameter extends CustomEntry<String, Object> {
	private static final long serialVersionUID = 1L;

	public Parameter(String key, Object value) {
		super(key, value);
	}
	
}
