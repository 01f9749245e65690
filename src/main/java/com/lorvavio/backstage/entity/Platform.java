/*
 * Holds one platform entry with an id, a title, an intro text and an int imgurl, and the
 * constructor fills all four.
 */
package com.lorvavio.backstage.entity;

public class Platform {
	
	public long id;
	public String title;
	public String intro;
	public int imgurl;
	
	public Platform(long id,String title, String intro, int imgurl) {
		super();
		this.id = id;
		this.intro = intro;
		this.title = title;
		this.imgurl = imgurl;
	}
	
	public long getId() {
		return id;
	}
	
	
	
}
