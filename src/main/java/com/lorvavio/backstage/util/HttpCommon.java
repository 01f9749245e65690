/*
 * Abstract base for HTTP Runnable tasks. It shares timeout and buffer constants and a default
 * character encoding, and subclasses must supply run().
 */
package com.lorvavio.backstage.util;

/**http通信
 *@ClassName: HttpCommon 
 */
public abstract class HttpCommon implements Runnable {
	/**
	 * Values are milliseconds; for example, 30 * 1000 gives 30000 ms, which is 30 seconds.
	 */
	public static final int TIMEOUT = 30 * 1000;
	public static final int TIMEOUT_2G = 30 * 1000;
	public static final int TIMEOUT_3G = 10 * 1000;
	public static final int TIMEOUT_WIFI_4G = 8 * 1000;
	public static final int TIMEOUT_SHORT = 10 * 1000;

	protected static final int SOCKET_BUFFER_SIZE = 2 * 1024;
	protected static final int BUFFERED_READER_SIZE = 8 * 1024;
	
	/**
	 * Defaults to UTF-8. Subclasses may reassign it per request.
	 */
	protected String mEncoding = "UTF-8";

	public HttpCommon() {
	}
}
