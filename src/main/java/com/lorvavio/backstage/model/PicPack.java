/*
 * Plain holder for a named picture package with its price and picture count, all kept as strings.
 */
package com.lorvavio.backstage.model;

public class PicPack {
	public String name;
	public String money;
	public String pic_num;

	public PicPack() {
		super();
	}

	public PicPack(String name, String money, String pic_num) {
		super();
		this.name = name;
		this.money = money;
		this.pic_num = pic_num;
	}

}
