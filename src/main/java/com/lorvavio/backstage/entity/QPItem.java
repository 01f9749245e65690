/*
 * Holds one list entry with short-named text fields, picture and video strings and counters, and
 * lets entries be sorted by how long their pic string is. Every constructor chains down to the
 * id-only form, which sets the inherited id. Each then fills its own subset of fields.
 */
package com.lorvavio.backstage.entity;

import android.text.TextUtils;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class QPItem extends BaseModel implements Comparable<QPItem>{

	private static final long serialVersionUID = 1L;
	public String dq;
	public String zh;
	public String ys;
	public String pic;
	public String xm;
	public String dh;
	public String title;
	public String db_path;
	public String video;
	public String pic1;
	public int pic_flag;
	public int videonum;
	public int picnum;
	public int ishide;
	public int allnum;
	public int oper_flag;
	public int matchMod;
	public boolean isspread;
	private String validTime;
	
	/**
	 * isspread is set false explicitly, as the default would be. Fields not listed here, such as
	 * pic, stay null, so these entries sort as length 0.
	 */
	public QPItem(String title,String db_path,int allnum,int picnum,int ishide,long id){
		this(id);
		this.title = title;
		this.db_path = db_path;
		this.allnum = allnum;
		this.ishide = ishide;
		this.picnum = picnum;
		isspread = false;
	}

	public QPItem(long id){
		this();
		this.id = id;
	}

	public QPItem(){
		super();
	}
	
	public QPItem(String dq,String zh,String ys,String pic,String xm,String dh,int pic_flag, long id){
		this(id);
		this.dq = dq;
		this.zh = zh;
		this.ys = ys;
		this.pic = pic;
		this.xm = xm;
		this.dh = dh;
		this.pic_flag = pic_flag;
	}
	
	/**
	 * Same as the form above, plus the video string.
	 */
	public QPItem(String dq,String zh,String ys,String pic,String xm,String dh,String video,int pic_flag, long id){
		this(id);
		this.dq = dq;
		this.zh = zh;
		this.ys = ys;
		this.pic = pic;
		this.xm = xm;
		this.dh = dh;
		this.pic_flag = pic_flag;
		this.video = video;
	}
	

	@Override
	protected boolean isCorrect() {
		// Only a positive id passes.
		return id>0;
	}

	@Override
	public int compareTo(QPItem another) {
		int flag = 0;
		String currStr = this.pic;
		String anStr =another.pic;
		// TextUtils.isEmpty treats null and "" alike, so both count as length 0 and a null pic
		// never throws here.
		int lengthCurrStr = !TextUtils.isEmpty(currStr) ? currStr.length() : 0;
		int lengthAnStr = !TextUtils.isEmpty(anStr) ? anStr.length() : 0;
		// Only the sign of the difference is kept. Comparing "abc" with "a" gives 3 - 1 = 2,
		// returned as 1. Equal lengths give 0 even when the strings differ.
		int result = lengthCurrStr- lengthAnStr;
		if (result>0) {
			flag = 1;
		}else if (result<0) {
			flag = -1;
		}else{
			flag =0;
		}
		return flag;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

}
