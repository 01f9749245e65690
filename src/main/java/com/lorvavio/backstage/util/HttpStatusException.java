/*
 * Checked exception whose only data is the message passed to its constructor.
 */
package com.lorvavio.backstage.util;

/**
 * 当HTTP请求出现了异常时，可以自定义后抛出这个异常，便于外部统一处理
 */
public class HttpStatusException extends Exception{

	public HttpStatusException(String errorMsg){
		super(errorMsg);
	}
}
