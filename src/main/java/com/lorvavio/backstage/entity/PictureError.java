/*
 * Carries a server reply's error code and message along with optional extras: an amount, a list of
 * picture strings and paging counts. Constructors chain through this(...), each adding fields onto
 * the shorter form, so every overload sets error_code and reason the same way. Fields a
 * constructor doesn't take keep Java defaults of 0 or null. Four private string settings are
 * reached only through their getters and setters, and toString leaves them and tipDes out.
 */
package com.lorvavio.backstage.entity;

import java.util.List;

public class PictureError {
	
	public int error_code;
	public String reason;
	public String money; 
	public List<String> pics;
	public int cpage;
	public int pgsize;
	public int rsnum;
	
	public String tipDes;
	
	private String api_key;
	private String mch_id;
	private String seller_id;
	private String partner;
	
	public PictureError() {
		super();
	}
	/**
	 * Sets error_code only, so reason stays null.
	 */
	public PictureError(int error_code) {
		this();
		this.error_code = error_code;
	}
	public PictureError(int error_code,String reason) {
		this(error_code);
		this.reason = reason;
	}
	public PictureError(int error_code,String reason,int rsnum) {
		this(error_code,reason);
		this.rsnum = rsnum;
		
	}
	public PictureError(int error_code,String reason,List<String> pics) {
		this(error_code,reason);
		this.pics = pics;
	}
	/**
	 * Paging form: for example (0, "ok", 2, 20, 57) stores cpage 2, pgsize 20 and rsnum 57, while
	 * pics stays null.
	 */
	public PictureError(int error_code,String reason,int cpage,int pgsize,int rsnum) {
		this(error_code,reason);
		this.cpage=cpage;
		this.pgsize=pgsize;
		this.rsnum=rsnum;
		
	}
	@Override
	public String toString() {
		return "PictureError{error_code=" + error_code + ", reason='" + reason
				+ "', money='" + money + "', pics=" + pics + ", cpage=" + cpage
				+ ", pgsize=" + pgsize + ", rsnum=" + rsnum + "}";
	}
	public String getApi_key() {
		return api_key;
	}
	public void setApi_key(String api_key) {
		this.api_key = api_key;
	}
	public String getMch_id() {
		return mch_id;
	}
	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}
	public String getSeller_id() {
		return seller_id;
	}
	public void setSeller_id(String seller_id) {
		this.seller_id = seller_id;
	}
	public String getPartner() {
		return partner;
	}
	public void setPartner(String partner) {
		this.partner = partner;
	}
	
	

	public int getError_code() {
		return error_code;
	}

	public String getReason() {
		return reason;
	}

	public String getMoney() {
		return money;
	}
}
