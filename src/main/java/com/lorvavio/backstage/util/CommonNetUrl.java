/*
 * Endpoint URL constants for the backstage admin service.
 */
package com.lorvavio.backstage.util;

/**
* 请求网络地址
*/
public class CommonNetUrl {
	/**
	 * Each endpoint is SERVER plus a path ending in "?", so callers append "key=value" directly
	 * without adding a separator.
	 */
	public static final String SERVER = "http://m.pigeon-admin.example/androidapk/";
	/**
	 * 获取省份(城市)的列表
	 */
	public static final String ZTPROVINCES = SERVER
			+ "admin/zhanting/provinces.asp?";
	/**
	 * 已开通的站屏城市的站屏费用详细信息
	 */
	public static final String ZTINFOES = SERVER + "admin/zhanting/zt_info.asp?";
	/**
	 * 添加站屏城市的费用申请
	 */
	public static final String ZTINFOAPPLY = SERVER
			+ "admin/zhanting/ztshop_apply.asp?";

}
