/*
 * Plain item with an id, title, intro and an int imgurl; unlike the BaseModel classes, it keeps
 * its own id field.
 */
package com.lorvavio.backstage.model;

public class Platform{
    public long id;
	public String title;
	public String intro;
	public int imgurl;

	public long getId() {
        return id;
    }

	public Platform(long id, String title, String intro, int imgurl){
        this.id = id;
		this.intro = intro;
		this.title = title;
		this.imgurl = imgurl;
	}
}
