/*
 * Plain data holder for app version update details, built either empty or from all four values;
 * isCorrect always returns false, so no instance passes its validity check.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

/**
 * 版本更新信息
 */
public class Update extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public long version_no;
	public long version_name;
	public String download_url;
	public String update_content;
	
	public Update() {
		super();
	}

	public Update(long version_no, long version_name, String download_url,
			String update_content) {
		this();
		this.version_no = version_no;
		this.version_name = version_name;
		this.download_url = download_url;
		this.update_content = update_content;
	}

	@Override
	protected boolean isCorrect() {
		// Returns false no matter which fields are set.
		return false;
	}
	
}
