/*
 * Pairs an image URL with its larger version under the inherited id.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class ProductImage extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**  图片地址*/
	public String url;
	/**  大图地址 */
	public String bigurl;

	public ProductImage() {
		super();
	}

	public ProductImage(long id,String url,String bigurl) {
		this.id = id;
		this.url = url;
		this.bigurl = bigurl;
	}
	
	@Override
	protected boolean isCorrect() {
		
		// An id of 0 or below fails this check, and any positive id passes.
		if(id > 0)
			return true;
		else
			return false;
		
	}

}
