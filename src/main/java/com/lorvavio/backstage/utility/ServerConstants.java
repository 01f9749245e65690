/*
 * Holds the backend endpoint URLs and the query-string pieces used to build requests. Each
 * endpoint is a base host plus a script path, joined once when the class loads. Most endpoints end
 * with "?" or "=" so the caller can append parameters directly. The short fragments that begin
 * with "&" are added after a URL that already carries its first parameter. There is no state
 * beyond these constants, and no call order is needed.
 */
package com.lorvavio.backstage.utility;

/**
 * 服务器相关常量
 */
public class ServerConstants {

	/**
	 * 服务器地址
	 */
	public static final String SERVER = "https://m.backend.example/androidapk/";

	/**
	 * 发送验证码
	 */
	public static final String LIGIN_YZM = SERVER + "backstage/send_telyzm.asp?";
	/**
	 * 设备信息上传
	 */
	public static final String DEVICE_SAVE = SERVER + "backstage/device_save.asp?";
	/**
	 * 注册申请（gdgp）
	 */
	public static final String GPAPPLYCOM = SERVER + "backstage/gdgp/reg_applay.asp?";
	/**
	 * 信息（gdgp）
	 */
	public static final String GPINFOES = SERVER + "backstage/gdgp/gp_info.asp?";
	/**
	 * 申请（geye）
	 */
	public static final String GYAPPLYCOM = SERVER + "admin/geye/gy_applaycom.asp?";
	/**
	 * 类型信息（geye）
	 */
	public static final String GYTYPEINFO = SERVER + "admin/geye/gy_typeinfo.asp?";
	/**
	 * 注册申请（xh）
	 */
	public static final String XHAPPLYCOM = SERVER + "backstage/xh/reg_applay.asp?";
	/**
	 * 信息（xh）
	 */
	public static final String XHINFOES = SERVER + "backstage/xh/xh_info.asp?";

	/**
	 * 修改密码
	 */
	public static final String PASSWORD = SERVER + "admin/getpassword/edit_password.asp?act=";
	/**
	 * PASSWORD already ends in "act=", so a caller appends the act value first and then each of
	 * these fragments with its value, for example PASSWORD + act + PASSWORD_1 + mobile +
	 * PASSWORD_2 + code.
	 */
	public static final String PASSWORD_1 = "&mobile=";
	public static final String PASSWORD_2 = "&yzm=";
	public static final String PASSWORD_4 = "&password=";
	/**
	 * This ends with "?" rather than inside a parameter, so whatever is appended first supplies
	 * its own parameter name.
	 */
	public static final String ISTHIRD_LOGIN = SERVER + "admin/getpassword/isthird_login.asp?";
	/**
	 * 实名认证信息
	 */
	public static final String TRUENAME = SERVER + "admin/pmrz1.asp?act=0&us_id=";

	/**
	 * 用户认证
	 */
	public static final String SUBMIT = SERVER + "admin/pmrz1.asp?act=1&us_id=";
	/**
	 * SUBMIT points at the same script as TRUENAME, and the only difference is act=1 instead of
	 * act=0. It ends in "us_id=", so the user id goes right after it, followed by SUBMIT_1 through
	 * SUBMIT_12, each with its value.
	 */
	public static final String SUBMIT_1 = "&true_name=";
	public static final String SUBMIT_2 = "&shname=";
	public static final String SUBMIT_3 = "&sex=";
	public static final String SUBMIT_4 = "&tel=";
	public static final String SUBMIT_5 = "&movtel=";
	public static final String SUBMIT_6 = "&email=";
	public static final String SUBMIT_7 = "&userqq=";
	public static final String SUBMIT_8 = "&tpl_prov=";
	public static final String SUBMIT_9 = "&tpl_city=";
	public static final String SUBMIT_10 = "&zip=";
	public static final String SUBMIT_11 = "&addr=";
	public static final String SUBMIT_12 = "&rz_flag=";

	/**
	 * These two fragments belong to no single endpoint. Because they start with "&", they can
	 * follow any URL whose first parameter is already in place.
	 */
	public static final String USID = "&us_id=";
	public static final String KEY = "&zxw_sign=";
	/**
	 * 申请显示页
	 */
	public static final String ZTINFOAPPLY = SERVER + "admin/zhanting/ztshop_apply.asp?";
	/**
	 * 申请信息提交整理
	 */
	public static final String ZTINFOES = SERVER + "admin/zhanting/zt_info.asp?ver=1&";
	/**
	 * 省份列表
	 */
	public static final String ZTPROVINCES = SERVER + "admin/zhanting/provinces.asp?";
	/**
	 * 城市列表
	 */
	public static final String ZTPROVINCE = SERVER + "zt_city.asp?id=";
	/**
	 * This is built on SERVER like the endpoints above, so it moves whenever SERVER changes.
	 */
	public static final String USERTX = SERVER + "admin/user_tx.asp?";

	/**
	 * 绑定手机_验证码
	 */
	public static final String USER_YZM = SERVER + "admin/mine/send_yzm.asp?";
	/**
	 * This sits in the same admin/mine directory as USER_YZM, and both end in "?" ready for
	 * parameters.
	 */
	public static final String USER_VERIFY = SERVER + "admin/mine/user_verify.asp?";
	public static final String USER_BIND = SERVER + "admin/mine/bind_phone.asp?";

	public static final String USER_INFO = SERVER + "admin/mine/user_info.asp?";

	public static final String IM_INFO = SERVER + "admin/friend/user_seach1.asp?";

	/**
	 * 站内信数量
	 */
	public static final String INBOXNUM = SERVER + "admin/znx/znx_num.asp?us_id=";

	/**
	 * 物流信息
	 */
	public static final String WULIU = SERVER + "admin/wuliu_api.asp?com=";

	/**
	 * 分享拍卖
	 */
	public static final String SHAREINFO_AUCTION = SERVER + "share_pgw_v1.asp?";
	/**
	 * 分享店铺
	 */
	public static final String SHAREINFO_SHOP = SERVER + "share_shop_v1.asp?";

	/*-------------------------- Server of ASK----------------------------*/
	public static final String SERVER_ASK = "http://ask.backend.example/app/";
	/**
	 * The ask service has its own plain-http host, so changing SERVER does not affect this URL.
	 */
	public static final String ASKACTION = SERVER_ASK + "ask_cls.asp?";

	/*-------------------------- Server of CIRCLE----------------------------*/
	public static final String SERVER_CIRCLE = "http://news.backend.example/gyq/";
	/**
	 * Four constants below (CIRCLENEWSDETAIL, CIECLEACTION, POST_DYNAMIC, POSTCIRCLE) write this
	 * same prefix out as literals instead of joining it on, so changing SERVER_GEQUAN leaves them
	 * unchanged.
	 */
	public static final String SERVER_GEQUAN = "http://gequan.backend.example/gyq/circle/";
	/**
	 * SERVER_CIRCLE ends at "gyq/", so each entry built on it adds "circle/" itself. These resolve
	 * under the news host, not the gequan host.
	 */
	public static final String CIRCLENEWS = SERVER_CIRCLE + "circle/circle_news_v3.asp?";// 首页
	public static final String CIRCLENEWSDETAIL = "http://gequan.backend.example/gyq/circle/circle_news_detail_v1.asp?";
	public static final String CIRCLEUPDATA = SERVER_CIRCLE + "circle/circle_edituser.asp?";// 修改个人信息
	public static final String CIECLETHEME = SERVER_CIRCLE + "circle/circle_theme.asp?";// 圈子主题编辑
	public static final String CIECLEACTION = "http://gequan.backend.example/gyq/circle/circle_cls.asp?";
	public static final String EDITCIRCLE = SERVER_CIRCLE + "circle/circle_edit.asp?";// 圈子编辑
	public static final String POST_DYNAMIC = "http://gequan.backend.example/gyq/circle/circle_addnews_tp1.asp?";// 发布图片
	public static final String POSTCIRCLE = "http://gequan.backend.example/gyq/circle/circle_addnews.asp?";// 发布

	public static final String CIRCLEATTEN = SERVER_CIRCLE + "circle/circle_friend.asp?";// 关注
	public static final String CIRCLELIKE = SERVER_CIRCLE + "circle/circle_like.asp?";// 赞
	public static final String CIRCLELIKE1 = SERVER_CIRCLE + "circle/circle_like1.asp?";// 赞
	public static final String CIRCLEDEL = SERVER_CIRCLE + "circle/circle_editnews.asp?";// 编辑动态
	/**
	 * This ends in "us_id=", so the id is appended and then CIRCLEREG_1 with the myid value.
	 */
	public static final String CIRCLEREG = SERVER_CIRCLE + "circle/circle_my.asp?us_id="; // 我的圈子
	public static final String CIRCLEREG_1 = "&myid=";
	public static final String CIRCLEREPLIES = SERVER_CIRCLE + "circle/circle_comments.asp?";// 评论
	public static final String CIRCLEREPLY = SERVER_CIRCLE + "circle/circle_addcomments.asp?";// 回复
	public static final String SHAREINFO_CIRCLE = SERVER_CIRCLE + "circle/circle_share.asp?";// 分享

}
