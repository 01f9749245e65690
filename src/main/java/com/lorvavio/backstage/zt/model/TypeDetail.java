/*
 * Holds an id, a product name and a description. The three-argument constructor chains to the
 * two-argument one, then adds alt. isCorrect accepts only a positive id.
 */
package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**产品列表
 *
 */
public class TypeDetail extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String name; // 产品名字
	public String alt; // 产品描述
	
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

	public TypeDetail() {
		super();
	}

	public TypeDetail(long id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	public TypeDetail(long id, String name, String alt){
		this(id,name);
		this.alt = alt;
	}
}
