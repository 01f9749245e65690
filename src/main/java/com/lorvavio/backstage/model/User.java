/*
 * Plain user record whose constructors chain upward, each adding fields to the one before; an
 * instance counts as correct only when its id is positive.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class User extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String name;
	public String shopname;
	public int tp;
	public String bindname;  //绑定商品
	public long bindid;  //绑定商品ID
	
	public User() {
		super();
	}

	public User(long id) {
		this();
		this.id = id;
	}


	public User(long id,String name) {
		this(id);
		this.name = name;
	}

	public User(long id,String name, String shopname,int tp) {
		this(id,name);
		this.tp = tp;
		this.shopname = shopname;
	}
	
	/**
	 * Delegates through the (id, name, shopname, tp) constructor, so all six fields end up set.
	 * The bound item is then added on top.
	 */
	public User(long id,String name, String shopname,
			String bindname,long bindid,int tp) {
		this(id,name,shopname,tp);
		this.bindname = bindname;
		this.bindid = bindid;
	}

	@Override
	protected boolean isCorrect() {
		// For example, new User(0, "a") fails this check, while new User(5) passes.
		return id > 0;
	}

}
