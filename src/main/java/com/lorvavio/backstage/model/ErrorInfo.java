/*
 * Result returned by a service: a status code and reason, with optional paging counts and a list
 * of picture strings.
 */
package com.lorvavio.backstage.model;

import java.util.List;

/**
 * 服务返回码数据
 * 
 */
public class ErrorInfo {

	public int error_code;   //状态码
	public String reason;    //返回说明
	
	public int cpage;
	public int pgsize;
	public int rsnum;

	public  List<String> pics;

	public ErrorInfo() {
		super();
	}

	public ErrorInfo(int error_code) {
		this();
		this.error_code = error_code;
	}

	public ErrorInfo(int error_code, String reason) {
		this(error_code);
		this.reason = reason;
	}
	/**
	 * Puts num into rsnum, leaving cpage and pgsize at 0.
	 */
	public ErrorInfo(int error_code, String reason, int num) {
		this(error_code, reason);
		rsnum = num;
	}
	public ErrorInfo(int error_code, String reason, List<String> pics) {
		this(error_code, reason);
		this.pics = pics;
	}
	/**
	 * Paging form: current page, page size and record count.
	 */
	public ErrorInfo(int error_code, String reason, int cpage,int pgsize,int rsnum) {
		this(error_code, reason);
		this.cpage = cpage;
		this.pgsize = pgsize;
		this.rsnum = rsnum;
	}
}
