/*
 * Builds and sends the app's server calls. Each static method gathers its arguments into a new
 * list of Parameter key/value pairs through addExistParameter, chooses an endpoint, and passes
 * list, address, requestCode and listener to the shared HttpManager instance as a GET or a POST.
 * The only shared state is URL_BASE, fixed once when the class is first loaded, and KEY_VALUE.
 * Many write calls append KEY_VALUE to a numeric id and hash the result with MD5 to form zxw_sign.
 * Several methods branch on an int flag to choose between a zt path and a gdgp path, and a handful
 * use fixed absolute addresses instead of URL_BASE. No method returns anything, so replies reach
 * the caller only through the listener.
 */
package com.lorvavio.backstage.util;

import android.content.Context;

import com.lorvavio.backstage.application.BackStageApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.HttpManager.OnHttpResponseListener;
import zuo.biao.library.model.Parameter;
import zuo.biao.library.util.SettingUtil;
import zuo.biao.library.util.StringUtil;

/**网络请求类
 */

public class HttpRequest {

	/**
	 * Static final, so the server address is read once when the class is first initialized, from
	 * whatever BackStageApplication.getInstance() returns at that moment. A later change to the
	 * server setting does not reach this field while the process lives. Every relative endpoint
	 * below is appended to this value by plain string concatenation.
	 */
	public static final String URL_BASE =SettingUtil.getCurrentServerAddress(BackStageApplication.getInstance());

	/**
	 * Parameter names offered to callers; KEY_NAME and KEY_PASSWORD supply the keys used by login
	 * and login_zt.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "username";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_SEX = "sex";
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_CURRENT_USER_ID = "currentUserId";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_RANGE = "range";
	public static final String KEY_PAGE_NUM = "pageNum";
	public static final String KEY_AUTH_CODE = "authCode";
	/**
	 * Range codes for user-list queries: 0 selects all and 1 the recommended subset.
	 */
	public static final int USER_LIST_RANGE_ALL = 0;
	public static final int USER_LIST_RANGE_RECOMMEND = 1;
	/**
	 * Result code shared with callers that handle a user-list reply.
	 */
	public static final int RESULT_GET_USER_LIST_SUCCEED = 110;

	/**
	 * Sex codes: 1 and 2 for the two sexes, and 3 for both.
	 */
	public static final int SEX_MAIL = 1;
	public static final int SEX_FEMAIL = 2;
	public static final int SEX_ALL = 3;
	
	/**签名密钥，拼接在id后做MD5得到zxw_sign
	 */
	public static final String KEY_VALUE="YOUR_SIGN_KEY";
	
	/**
	 * Adds key and value as one Parameter only when StringUtil.isNotEmpty, called with its trim
	 * flag set, accepts both of them. A value it rejects leaves the key out of the request
	 * altogether instead of sending it empty. Every builder below relies on this, so optional
	 * String arguments can be left blank without special handling. The list is changed in place,
	 * and every caller in this file passes a list it has just created.
	 */
	public static void addExistParameter(List<Parameter> parameterList, String key, Object value) {
		if (parameterList == null) {
			parameterList = new ArrayList<>();
		}
		if (StringUtil.isNotEmpty(key, true) && StringUtil.isNotEmpty(value, true)) {
			parameterList.add(new Parameter(key, value));
		}
	}
	
	/**登陆
	 */
	public static void login(String loginname,String password,String vcode, int requestCode, OnHttpResponseListener listener) {
		// Posts the account name and password under KEY_NAME and KEY_PASSWORD, plus a fixed
		// add_flag of 2 and the caller's version string as app_version. login_zt builds exactly
		// the same list and only the endpoint differs.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, KEY_NAME, loginname);
		addExistParameter(parameterList, KEY_PASSWORD, password);
		addExistParameter(parameterList, "add_flag", 2);
		addExistParameter(parameterList, "app_version", vcode);
		// The relative path is joined to URL_BASE with no separator in between, so the configured
		// base address has to end where the path can start directly. Every other URL_BASE request
		// in this class depends on the same thing.
		String url = URL_BASE+"gdgp/login.asp";
		// Login is sent as a POST, while the lookups below mostly use get. The requestCode is
		// handed over together with the listener, so one listener can tell several pending
		// requests apart.
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	
	/**获取用户信息
	 */
	public static void getGPInfo(long ad_id,String loginname, int requestCode,OnHttpResponseListener listener) {
		// GET of account details: ad_id goes out under id and the name under loginname.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "id", ad_id);
		addExistParameter(parameterList, "loginname", loginname);
		String url = URL_BASE+"gdgp/user_gp.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	
	/**工单短信：获取工单列表
	 */
	public static void getGPMsg(int cpage,int pgsize,int f,long ad_id,String keyword, int requestCode,OnHttpResponseListener listener) {
		// Paged list query. cpage picks the page and pgsize its length, both passed through
		// unchecked. f is sent as tp and ad_id as gp_id. A blank keyword leaves the keyword key
		// out entirely, because addExistParameter skips it.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		addExistParameter(parameterList, "tp", f);
		addExistParameter(parameterList, "gp_id", ad_id);
		addExistParameter(parameterList, "keyword",keyword );
		String url =  URL_BASE+"gdgp/msg_get.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**客户工单：获取工单列表
	 */
	public static void getOrderList(int cpage,int pgsize,String tp,String sort,long oid,long ad_id, int requestCode,OnHttpResponseListener listener) {
		// The signature here is computed over oid, which is also the value sent under ad_id, while
		// the argument named ad_id travels as sid and sort as au. For example, oid 57 makes the
		// hashed text the digits 57 followed by KEY_VALUE.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		addExistParameter(parameterList, "tp", tp);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "sid", ad_id);
		addExistParameter(parameterList, "au",sort);
		// zxw_sign is MD5.Md5 of the id's decimal digits joined to KEY_VALUE by string
		// concatenation. Every signed request below repeats this rule, each time over the id
		// passed to it.
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(oid+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/orderlist.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**会员反馈：获取反馈列表
	 */
	public static void getMemFeedback(int cpage,int pgsize,int f,long ad_id,String keyword, int requestCode,OnHttpResponseListener listener) {
		// Same paging and keyword handling as getGPMsg, but the id goes out as ad_id and the
		// request goes to the service listing.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		addExistParameter(parameterList, "tp", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "keyword",keyword );
		String url =  URL_BASE+"gdgp/service/main.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**客户投诉：获取投诉列表
	 */
	public static void getComplaints(long ad_id,int cpage,int pgsize, int requestCode,OnHttpResponseListener listener) {
		// Pages through the complaint log of one ad_id account; no type or keyword filter is sent.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"gdgp/service/event_log.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}

	/**客户投诉：获取投诉内容
	 */
	public static void getComplaintsDetail(long ad_id,long eid,int requestCode,OnHttpResponseListener listener) {
		// eid selects one complaint within the ad_id account for the detail view.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "eid", eid);
		String url = URL_BASE+"gdgp/service/event_view.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**设置用户封面
	 */
	public static void setUserCover(String act,long ad_id,String user_cover,int requestCode,OnHttpResponseListener listener) {
		// Changes the cover through a GET rather than a POST. act is sent alongside user_cover and
		// is left out when blank.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "user_cover", user_cover);
		addExistParameter(parameterList, "act", act);
		String url = URL_BASE+"gdgp/user_cover.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**回复投诉
	 */
	public static void complaints_action(long ad_id,long eid,long fromuser,String act,String msg, int requestCode,OnHttpResponseListener listener) {
		// Posts an act against complaint eid. fromuser goes out as id and msg as content, and the
		// signature covers ad_id rather than the complaint id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "id", fromuser);
		addExistParameter(parameterList, "eid", eid);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "content", msg);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/service/event_adm.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**删除工单
	 */
	public static void feedback_delete(int type,long fromuser,long ad_id, int requestCode,OnHttpResponseListener listener) {
		// Deletes an entry identified by ad_id and fromuser, which is sent as id. The keys and the
		// signature are identical for both endpoints; only the path depends on type.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "id", fromuser);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = "";
		// type 1 selects the zt endpoint. Any other value, such as 0 or 2, falls through to the
		// gdgp endpoint.
		if (type == 1){ 
			url = URL_BASE+"zt/question/question_delete.asp";
		}else{
			url = URL_BASE+"gdgp/question/question_delete.asp";
		}
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**处理，审核会员工单
	 */
	public static void memfeedback_act(long fromuser,long ad_id,String act,int fg,String msg, int requestCode,OnHttpResponseListener listener) {
		// Posts a moderation step. act names the step, fg is sent as a flag and msg becomes
		// answer. When the text is blank the answer key is simply omitted, while the signed ad_id
		// and the other fields still go out.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "id", fromuser);
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "fg", fg);
		addExistParameter(parameterList, "answer", msg);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/service/question_action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	
	/**获取短信资料
	 */
	public static void getGPMsgInfo(String loginname, int requestCode,OnHttpResponseListener listener) {
		// Looks the record up by login name alone, sent as cur_username.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cur_username", loginname);
		String url = URL_BASE+"gdgp/user/gp_flag.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**客户评分：提交评分
	 */
	public static void msg_action(long ad_id,long id,String act,int f,int point, int requestCode,OnHttpResponseListener listener) {
		// Posts a score: point carries the rating, and f and act are passed through as given. The
		// signature covers ad_id, not the item id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "id", id);
		addExistParameter(parameterList, "f", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "point", point);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/xx_manage/u_action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取小网站留言
	 */
	public static void getGPLiuyan(int f,int cpage,int pgsize,long tp,int requestCode,OnHttpResponseListener listener) {
		// Lists messages page by page. tp is a long passed through unchanged, and f picks the
		// backend.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		addExistParameter(parameterList, "tp", tp);
		String url = "";
		// f 1 selects the zt guestbook path and any other value the gdgp path; the parameters are
		// the same either way.
		if (f == 1) {
			url= URL_BASE+"zt/guestbook/liuyan_get.asp";
		}else{
			url= URL_BASE+"gdgp/liuyan_gp/liuyan_get.asp";
		}
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**获取是否：标记已读，黑名单，垃圾信息
	 */
	public static void getGPLiuyanState(int type, long ad_id,int f,String act,int requestCode,OnHttpResponseListener listener) {
		// Reads or changes a message's state through a GET: ad_id is sent as id and act names the
		// state.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "id", ad_id);
		addExistParameter(parameterList, "f", f);
		addExistParameter(parameterList, "act", act);
		// Each branch declares its own url and issues the call itself, so a new branch must also
		// make the request or nothing is sent.
		if (type == 1) {
			String url = URL_BASE+"zt/guestbook/lyb_states.asp";
			HttpManager.getInstance().get(parameterList,url,requestCode, listener);
		}else{
			String url = URL_BASE+"gdgp/liuyan_gp/lyb_states.asp";
			HttpManager.getInstance().get(parameterList,url,requestCode, listener);
		}
		
	}
	
	/**小网站留言，删除留言，回复留言
	 */
	public static void liuyan_action(int type, long ad_id,long id,String act,int f, int requestCode,OnHttpResponseListener listener) {
		// Posts act against message id to the same endpoint that liuyan_action_reply uses. The
		// signature covers ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "id", id);
		addExistParameter(parameterList, "f", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = "";
		// type 1 targets the zt path; every other value targets the gdgp path.
		if (type == 1) {
			url = URL_BASE+"zt/guestbook/m_search.asp";
		}else{
			url = URL_BASE+"gdgp/liuyan_gp/m_search.asp";
		}
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**小网站留言，回复留言
	 */
	public static void liuyan_action_reply(int type,long ad_id,long id,String content, int rcmd,int f, int requestCode,OnHttpResponseListener listener) {
		// act is fixed to reply, so callers supply only the text and its options. content carries
		// the reply and rcmd travels as bx.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", "reply");
		addExistParameter(parameterList, "id", id);
		addExistParameter(parameterList, "f", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "content", content);
		addExistParameter(parameterList, "bx", rcmd);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = "";
		// Same type rule as liuyan_action: 1 goes to zt and anything else to gdgp.
		if (type == 1) {
			url = URL_BASE+"zt/guestbook/m_search.asp";
		}else{
			url = URL_BASE+"gdgp/liuyan_gp/m_search.asp";
		}
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**经销商：提交短信发送消息
	 */
	public static void publish(int f,int tp,int plflag,long ad_id,long id,String act,String tel,String title,String content,String vauthor,int point, int requestCode,OnHttpResponseListener listener) {
		// Posts a message with eleven fields. Several travel under keys that differ from the
		// argument names: ad_id as gp_id, tel as gp_name and f as lock1. A blank title, content or
		// vauthor is left out rather than sent empty.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "tp", tp);
		addExistParameter(parameterList, "gp_id", ad_id);
		addExistParameter(parameterList, "id", id);
		addExistParameter(parameterList, "gp_name", tel);
		addExistParameter(parameterList, "title", title);
		addExistParameter(parameterList, "content", content);
		addExistParameter(parameterList, "vauthor", vauthor);
		addExistParameter(parameterList, "plflag", plflag);
		addExistParameter(parameterList, "lock1", f);
		addExistParameter(parameterList, "point", point);
		String url = URL_BASE+"gdgp/save_input.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**经销商：短信发送记录
	 */
	public static void getGPSmsRecord(String cur_username,int cpage,int pgsize, int requestCode,OnHttpResponseListener listener) {
		// Paged send history, keyed by cur_username.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cur_username", cur_username);
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"gdgp/user/user_ListRecord.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	
	/**经销商：群发短信
	 */
	public static void getGPSmsGroup(int oid,long tp, int requestCode,OnHttpResponseListener listener) {
		// tp is sent as cur_oid and the int oid as cpage, so the int argument is what selects the
		// page.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cur_oid", tp);
		addExistParameter(parameterList, "cpage", oid);
		String url = URL_BASE+"gdgp/user/user_group.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**经销商：常用短信，设为默认短信
	 */
	public static void getGPSmsDefault(int oid,long tp, int requestCode,OnHttpResponseListener listener) {
		// Uses the same parameter mapping as getGPSmsGroup but targets the default-message
		// endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cur_oid", tp);
		addExistParameter(parameterList, "cpage", oid);
		String url = URL_BASE+"gdgp/user/user_Defsms.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**经销商：发送记录
	 */
	public static void getGPSmsHistory(int oid,long tp,String mobile, int requestCode,OnHttpResponseListener listener) {
		// Same mapping as getGPSmsGroup, with mobile added under username.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cur_oid", tp);
		addExistParameter(parameterList, "cpage", oid);
		addExistParameter(parameterList, "username", mobile);
		String url = URL_BASE+"gdgp/user/send_log.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**经销商：常用短信实现
	 */
	public static void smsdef_action(long ad_id,long id,String act,String cont, int requestCode,OnHttpResponseListener listener) {
		// The operation key here is action, not act as in most other calls. cont goes out as
		// Descs, and the signature covers ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "action", act);
		addExistParameter(parameterList, "id", id);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "Descs", cont);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/user/user_Defsms_action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	
	
	/**获取总公司通知
	 */
	public static void getGPNotice(int cpage,int pgsize, int requestCode,OnHttpResponseListener listener) {
		// Paged notice list; only cpage and pgsize are sent.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"gdgp/getNoticeList.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}

	
	/**查看是否有新通知
	 */
	public static void checkNotice(int requestCode,OnHttpResponseListener listener) {
		// No query parameters: null is passed to HttpManager in place of a parameter list.
		String url = URL_BASE+"gdgp/checkNotice.asp";
		HttpManager.getInstance().get(null,url,requestCode, listener);
	}
	
	
	/**获取总公司充值提示内容
	 */
	public static void getPayFlag(int requestCode,OnHttpResponseListener listener) {
		// The path sits directly under URL_BASE rather than under the gdgp or zt folder, and no
		// parameters are sent.
		String url = URL_BASE+"payflag.asp";
		HttpManager.getInstance().get(null,url,requestCode, listener);
	}
	
	
	/**提交订单
	 */
	public static void mypay(long us_id,String orderid,String o_id,String s_tp,String sign,int requestCode,OnHttpResponseListener listener) {
		// zxw_sign here is the caller's sign argument passed through unchanged, not computed from
		// KEY_VALUE. The address is also absolute rather than built on URL_BASE, so the server
		// setting does not affect it.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "us_id", us_id);
		addExistParameter(parameterList, "orderid", orderid);
		addExistParameter(parameterList, "o_id", o_id);
		addExistParameter(parameterList, "s_tp", s_tp);
		addExistParameter(parameterList, "zxw_sign", sign);
		String url = "http://m.backstage.example/androidapk/admin/mypay.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**积分操作
	 */
	public static void paypoint(String act,long ad_id,int pl_number, int requestCode,OnHttpResponseListener listener) {
		// Shares its endpoint with refresh; the two differ only in that this one adds pl_number.
		// The signature covers ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "pl_number", pl_number);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/point/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**图片包操作
	 */
	public static void paypack(long ad_id,int sel,String bname, int requestCode,OnHttpResponseListener listener) {
		// sel and bname (sent as bindname) describe the chosen pack, and the signature covers
		// ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "sel", sel);
		addExistParameter(parameterList, "bindname", bname);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/yewu/pic_action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**短信包充值
	 */
	public static void smspaypack(long ad_id,String money,String msgno,int position,String bname, int requestCode,OnHttpResponseListener listener) {
		// money and msgno are Strings, so the caller decides how the amounts are formatted. bname
		// is sent as cur_username.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "cur_username", bname);
		addExistParameter(parameterList, "position", position);
		addExistParameter(parameterList, "money", money);
		addExistParameter(parameterList, "msgno", msgno);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/user/Recharge.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}

	
	/**获取省内/市内众包
	 */
	public static void pigeon_recommend_zt(String act,long ad_id,long id,String n, int fg, int requestCode,OnHttpResponseListener listener) {
		// Posts to the same endpoint as ztNumber_action, refresh_zt and paypoint_zt, but without a
		// signature.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "fg", fg);
		addExistParameter(parameterList, "id", id);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "n", n);
		String url = URL_BASE+"zt/point_u/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**查询应用是否关闭
	 */
	public static void getClose(int v_no, int requestCode,OnHttpResponseListener listener) {
		// Sends v_no as its only parameter.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "v_no", v_no);
		String url = URL_BASE+"closeapp.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**检查更新
	 */
	public static void getUpdate(int requestCode,OnHttpResponseListener listener) {
		// No parameters; the path sits directly under URL_BASE.
		String url = URL_BASE+"isupdate.asp";
		HttpManager.getInstance().get(null,url,requestCode, listener);
	}
	
	
	/**提交投诉建议
	 */
	public static void feedback(int f,long gp_id,String name,String content,String phone,String i_pic, int requestCode,OnHttpResponseListener listener) {
		List<Parameter> parameterList = new ArrayList<>();
		// act is fixed to add. phone goes out under v, and i_pic carries whatever image reference
		// the caller provides.
		addExistParameter(parameterList, "act", "add");
		addExistParameter(parameterList, "username", name);
		addExistParameter(parameterList, "content", content);
		addExistParameter(parameterList, "v", phone);
		addExistParameter(parameterList, "i_pic", i_pic);
		addExistParameter(parameterList, "gp_id", gp_id);
		String url = "";
		// f 1 routes to the zt endpoint and any other value to the gdgp endpoint; the parameter
		// list is the same.
		if (f == 1) {
			url = URL_BASE+"zt/bookaction.asp";
		}else{
			url = URL_BASE+"gdgp/bookaction.asp";
		}
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	
	/**获取余额
	 */
	public static void getBalance(String username,int requestCode,OnHttpResponseListener listener) {
		// Balance lookup by username alone.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "username", username);
		String url = URL_BASE+"gdgp/money/wastebook.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**获取交易记录
	 */
	public static void getTransaction(String username, int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// Paged transaction history for one username.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "username", username);
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"gdgp/money/transaction.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**推荐好友
	 */
	public static void getShareInfo(long ad_id,int cid, int requestCode,OnHttpResponseListener listener) {
		// ad_id travels as newsid and cid is passed through unchanged.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "newsid", ad_id);
		addExistParameter(parameterList, "cid", cid);
		String url = URL_BASE+"sharenews.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**刷新工单
	 */
	public static void refresh(long ad_id,String prize, int requestCode,OnHttpResponseListener listener) {
		// prize is used as the act value. Endpoint and signature are the same as paypoint, without
		// pl_number.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", prize);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/point/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**续费升级
	 */
	public static void renew(long ad_id,int old_grade,int new_grade, int requestCode,OnHttpResponseListener listener) {
		// old_grade and new_grade go out as dengjiold and dengji. renew_zt and update_zt send the
		// same four keys to zt paths.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "dengjiold", old_grade);
		addExistParameter(parameterList, "dengji", new_grade);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"gdgp/yewu/action1.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取身份证，工商营业执照
	 */
	public static void getctf_Info(int f,long ad_id, int requestCode, OnHttpResponseListener listener) {
		// f goes out as sid and ad_id as oid, the same keys that ctf_person and ctf_com post.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "sid", f);
		addExistParameter(parameterList, "oid", ad_id);
		String url =  URL_BASE+"gdgp/ba_get.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**会员认证：个人认证
	 */
	public static void ctf_person(String act,String personid,String lxr, String tel, String qq,
			String pidpic,String pidpic2,String zjdq,int zjdqs,int f,long oid,String us,int requestCode,OnHttpResponseListener listener){
		// ty is fixed to 1 here and to 2 in ctf_com, which posts the same personal fields plus
		// four business ones to the same endpoint. Keys pair with arguments by position: tel
		// travels as addr and qq as tel.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "ty", 1);
		addExistParameter(parameterList, "personid", personid);
		addExistParameter(parameterList, "lxr", lxr);
		addExistParameter(parameterList, "addr", tel);
		addExistParameter(parameterList, "tel", qq);
		addExistParameter(parameterList, "pidpic", pidpic);
		addExistParameter(parameterList, "pidpic2", pidpic2);
		addExistParameter(parameterList, "zjdq", zjdq);
		addExistParameter(parameterList, "dqty", zjdqs);
		addExistParameter(parameterList, "sid", f);
		addExistParameter(parameterList, "oid", oid);
		addExistParameter(parameterList, "oname", us);
		String url =  URL_BASE+"gdgp/baction.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**会员认证：商家认证
	 */
	public static void ctf_com(int f,String act,String personid,String lxr, String tel, String qq,
			String pidpic,String pidpic2,String zjdq,int zjdqs,long oid,String us,String pid,String com,String img,String proxy,int requestCode,OnHttpResponseListener listener){
		// Same list as ctf_person with ty set to 2. pid, com, img and proxy add gshangid,
		// gcompany, gidpic and legalrep. f is the first argument here, but it still lands in sid.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "ty", 2);
		addExistParameter(parameterList, "personid", personid);
		addExistParameter(parameterList, "lxr", lxr);
		addExistParameter(parameterList, "addr", tel);
		addExistParameter(parameterList, "tel", qq);
		addExistParameter(parameterList, "pidpic", pidpic);
		addExistParameter(parameterList, "pidpic2", pidpic2);
		addExistParameter(parameterList, "zjdq", zjdq);
		addExistParameter(parameterList, "dqty", zjdqs);
		addExistParameter(parameterList, "sid", f);
		addExistParameter(parameterList, "oid", oid);
		addExistParameter(parameterList, "oname", us);
		addExistParameter(parameterList, "gshangid", pid);
		addExistParameter(parameterList, "gcompany", com);
		addExistParameter(parameterList, "gidpic", img);
		addExistParameter(parameterList, "legalrep", proxy);
		String url =  URL_BASE+"gdgp/baction.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取企品拍照
	 */
	public static void getQPPZList(int f,long ad_id,int requestCode,OnHttpResponseListener listener) {
		// Built on a fixed absolute address instead of URL_BASE, so the server setting does not
		// redirect it. The other qp and rp calls below do the same.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "gpid", ad_id);
		addExistParameter(parameterList, "flag", f);
		String url =  "http://gdgp0.backstage.example/app/qp_item.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**获取形象拍照
	 */
	public static void getPicPackList(long ad_id,int requestCode,OnHttpResponseListener listener) {
		// One-key GET of the picture packs for ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		String url =  URL_BASE+"gdgp/yewu/pic_pack.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**购买的短信包
	 */
	public static void getSmsPackList(long ad_id,String cur_name,int requestCode,OnHttpResponseListener listener) {
		// ad_id and cur_name, sent as cur_username, both identify the account.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "cur_username", cur_name);
		String url =  URL_BASE+"gdgp/user/sms_pack.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	
	/**发送群发短信
	 */
	public static void sendSms(long ad_id,long lb_id,String content, int requestCode,OnHttpResponseListener listener) {
		// lb_id is sent as groupid and content as SendMSG. No signature is included.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "groupid", lb_id);
		addExistParameter(parameterList, "SendMSG", content);
		String url =  URL_BASE+"gdgp/user/send.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**获取企品拍照
	 */
	public static void getQPPZInfo(int f,long ad_id,String tel,int requestCode,OnHttpResponseListener listener) {
		// tel is sent as zh, the key qppz_upload also uses; getRPPZInfo sends the same argument as
		// dh.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "id", ad_id);
		addExistParameter(parameterList, "zh", tel);
		addExistParameter(parameterList, "flag", f);
		String url =  "http://gdgp0.backstage.example/app/qp_info.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**获取热品拍照
	 */
	public static void getRPPZInfo(int f,long ad_id,String tel,int requestCode,OnHttpResponseListener listener) {
		// Like getQPPZInfo, but tel travels as dh and the rp detail endpoint is used.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "id", ad_id);
		addExistParameter(parameterList, "dh", tel);
		addExistParameter(parameterList, "flag", f);
		String url =  "http://gdgp0.backstage.example/app/rp_info.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**企品拍照上传
	 */
	public static void qppz_upload(long ad_id,String tel, int requestCode,OnHttpResponseListener listener) {
		// Issues a GET to the same endpoint as getQPPZInfo; it differs from that call only by
		// leaving out flag.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "id", ad_id);
		addExistParameter(parameterList, "zh", tel);
		String url =  "http://gdgp0.backstage.example/app/qp_info.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**企品和热品工单处理
	 */
	public static void qp_action(long ad_id,long id,String f,int m,String state, int requestCode,OnHttpResponseListener listener) {
		// act comes from the String f and the key f from the int m, while state travels as title.
		// The signature covers ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "id", id);
		addExistParameter(parameterList, "f", m);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "title", state);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url =  "http://gdgp0.backstage.example/app/qp_act.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**热品拍照上传
	 */
	public static void rp_action(long ad_id,long id,long idx,String name,String productname,String phone,String email,String tel,int requestCode,OnHttpResponseListener listener) {
		// Eight-field overload of rp_action. ad_id goes out as gpid, id as tid and idx as id, and
		// the remaining Strings use the short keys xm, dq, zh, ys and dh in argument order.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "gpid", ad_id);
		addExistParameter(parameterList, "tid", id);
		addExistParameter(parameterList, "id", idx);
		addExistParameter(parameterList, "xm", name);
		addExistParameter(parameterList, "dq", productname);
		addExistParameter(parameterList, "zh", phone);
		addExistParameter(parameterList, "ys", email);
		addExistParameter(parameterList, "dh", tel);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url =  "http://gdgp0.backstage.example/app/rp_act.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	
	/**处理，审核拍照工单
	 */
	public static void rp_action(long ad_id,String test,int requestCode,OnHttpResponseListener listener) {
		// Two-argument overload, chosen by the compiler when only ad_id and one String are given.
		// It posts to a different rp endpoint from the eight-field version.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "title", test);
		
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE)); 
		String url = "http://gdgp0.backstage.example/app/rp_add.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**获取由zt接管的工单列表
	 */
	public static void getztType(long ad_id,String publish,int requestCode,OnHttpResponseListener listener) {
		// GET with a publish value. The overload taking cpage and pgsize hits the same endpoint to
		// get a paged list.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "publish", publish);
		String url = URL_BASE+"zt/type/type_manage.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**zt拍照：accept，reject
	 */
	public static void ztphoto_act(String f,long cid,String title,String index_img,String remark,String other_imglist,long ad_id,String sort,long eid,double img_size,int requestCode,OnHttpResponseListener listener) {
		// cid goes out as lmmc, sort as orderid and other_imglist as upfilesize. img_size is a
		// double sent as oldimgsize.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "lmmc", cid);
		addExistParameter(parameterList, "title", title);
		addExistParameter(parameterList, "index_img", index_img);
		addExistParameter(parameterList, "remark", remark);
		addExistParameter(parameterList, "orderid", sort);
		addExistParameter(parameterList, "upfilesize", other_imglist);
		addExistParameter(parameterList, "eid", eid);
		addExistParameter(parameterList, "oldimgsize", img_size);
		String url = URL_BASE+"zt/photo/photoupload.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**获取由zt接管的图片栏目列表
	 */
	public static void getZtGallery(long ad_id,int requestCode,OnHttpResponseListener listener) {
		// One-key GET of the album list for ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		String url = URL_BASE+"zt/photo/getphotoalbum.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**获取手机验证码
	 */
	public static void getZTYZM(long ad_id,String phone,String tel,int requestCode,OnHttpResponseListener listener) {
		// phone is sent as tel and tel as uname, so the argument names are swapped relative to the
		// keys.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "tel", phone);
		addExistParameter(parameterList, "uname", tel);
		addExistParameter(parameterList, "ad_id", ad_id);
		String url = URL_BASE+"zt/info/send_telyzm_zt.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**更改由zt接管的联系电话
	 */
	public static void ztmodify_phone(long ad_id,String phone,String tel,int requestCode,OnHttpResponseListener listener) {
		// Changes the number through a GET. phone becomes mobile2 and tel becomes uname, the same
		// pairing that getZTYZM uses.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "mobile2", phone);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "uname", tel);
		String url = URL_BASE+"zt/info/modify_phone.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**获取图片列表
	 */
	public static void getGallery(long ad_id,int requestCode,OnHttpResponseListener listener) {
		// Lists pictures for ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		String url = URL_BASE+"zt/photo/photomanage.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**图片增删改查
	 */
	public static void zt_galleryup(long ad_id,String lm,int requestCode,OnHttpResponseListener listener) {
		// ad_id is sent as id and lm as lmmc, to the column endpoint that ztGallery_action also
		// posts to.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "id", ad_id);
		addExistParameter(parameterList, "lmmc", lm);
		String url = URL_BASE+"zt/photo/photolmgl.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**获取图片列表
	 */
	public static void getGalleryPhoto(long ad_id,int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// Paged picture list; ad_id goes out as id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "id", ad_id);
		addExistParameter(parameterList, "cpage",cpage);
		addExistParameter(parameterList, "pgsize",pgsize );
		String url = URL_BASE+"zt/photo/photomanage1.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**图片栏目：rename，delete
	 */
	public static void ztGallery_action(String f,String eid,int flag,int requestCode,OnHttpResponseListener listener) {
		// eid is already a String and goes out as id, with flag as f. There is no signature.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "f",flag );
		addExistParameter(parameterList, "id",eid );
		String url = URL_BASE+"zt/photo/photolmgl.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取积分列表
	 */
	public static void getSaiji(long ad_id,int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// Paged GET; ztSaiji_action and ztSaiji_edit post to the same endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"zt/info/main.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**赛基：accept refuse ignore
	 */
	public static void ztSaiji_action(String f,long oid,long eid,int title,int requestCode,OnHttpResponseListener listener) {
		// The int title is sent as f, oid becomes ad_id and eid becomes id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "f", title);
		addExistParameter(parameterList, "id", eid);
		String url = URL_BASE+"zt/info/main.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**赛基：add delete edit
	 */
	public static void ztSaiji_edit(String f,String title,String msg,String num,long eid,long oid,int requestCode,OnHttpResponseListener listener) {
		// Handles both adding and editing. eid is sent as ad_id, and oid chooses the mode below.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id",eid);
		// A nonzero oid names an existing record and is sent as id. For example, oid 42 yields
		// id=42 and no add_flag.
		if(oid!=0){
			addExistParameter(parameterList, "id",oid );
		}
		addExistParameter(parameterList, "title",title );
		addExistParameter(parameterList, "content",msg );
		addExistParameter(parameterList, "orderid",num );
		// oid 0 marks a new record: id is left out and add_flag 2 is sent instead, so exactly one
		// of the two keys is present.
		if(oid==0){
			addExistParameter(parameterList, "add_flag",2);
		}
		String url = URL_BASE+"zt/info/main.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取公司简介
	 */
	public static void ztgetIntro(long ad_id, int requestCode,OnHttpResponseListener listener) {
		// Signed GET of the stored profile text for ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"zt/info/modify.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**保存公司简介
	 */
	public static void ztintro_edit(String linkman, String address, String tel,String mail,String pic,String company, 
			long ad_id,int requestCode,OnHttpResponseListener listener) {
		// Values are keyed by position, not by name: address fills vtel, tel fills phone, mail
		// fills index_img, pic fills vProductAbout and company fills inf. Callers must therefore
		// pass values in this slot order.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "contact", linkman);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "vtel", address);
		addExistParameter(parameterList, "phone", tel);
		addExistParameter(parameterList, "index_img",mail );
		addExistParameter(parameterList, "vProductAbout",pic );
		addExistParameter(parameterList, "inf",company );
		String url = URL_BASE+"zt/info/save.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取图片编号
	 */
	public static void ztphoto_edit(String f,String num,long eid,long oid,int requestCode,OnHttpResponseListener listener) {
		// eid goes out as ad_id and oid as id; num is sent as sn.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id",eid );
		addExistParameter(parameterList, "id",oid );
		addExistParameter(parameterList, "sn",num );
		String url = URL_BASE+"zt/product/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取zt接管的产品分类列表
	 */
	public static void getztType(long oid,int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// Paged overload of getztType, sent to the same endpoint; oid travels as ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"zt/type/type_manage.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**zt接管的产品分类：accept，delete，edit
	 */
	public static void ztType_action(String f,long ad_id,long oid,int eid,String title,String num,int requestCode,OnHttpResponseListener listener) {
		// Signed over ad_id. The int eid travels as f and oid as id. The shorter overload posts to
		// the same endpoint without an item id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "f",eid );
		addExistParameter(parameterList, "id",oid );
		addExistParameter(parameterList, "name",title );
		addExistParameter(parameterList, "order_id",num );
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"zt/type/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**zt拍卖接管中的商家管理：accept，refuse
	 */
	public static void ztSubject_action(String f,long oid,long eid,int title,int requestCode,OnHttpResponseListener listener) {
		// The signature covers oid, which is the value sent as ad_id. eid is sent as sid and the
		// int title as flag.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "sid",eid );
		addExistParameter(parameterList, "flag",title );
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/userInfo_save.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**zt拍卖接管中的商家管理：add
	 */
	public static void ztSubject_add(String f,long oid,long eid,String title,String start_dt,String end_date,String banks_name,int requestCode,OnHttpResponseListener listener) {
		// start_dt travels as end_dt, end_date as introduce and banks_name as ys_ds. The same
		// endpoint also serves ztSubject_action and authOne.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "sid",eid );
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "shopname",title );
		addExistParameter(parameterList, "end_dt",start_dt );
		addExistParameter(parameterList, "introduce",end_date );
		addExistParameter(parameterList, "ys_ds",banks_name );
		
		String url = URL_BASE+"zt/pgw_shop/userInfo_save.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**zt图库接单：accept,delete
	 */
	public static void ztNumber_action(String f,long oid,int eid,String title,int requestCode,OnHttpResponseListener listener) {
		// Here the signed oid goes out under id rather than ad_id. title becomes us_name and eid
		// becomes pnumber.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "id", oid);
		addExistParameter(parameterList, "us_name",title );
		addExistParameter(parameterList, "pnumber",eid );
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		String url = URL_BASE+"zt/point_u/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**zt接管的产品分类，添加,编辑
	 */
	public static void ztType_action(String f,long oid,String title,String num,String banks_name,int requestCode,OnHttpResponseListener listener) {
		// Overload chosen when no item id or f value is given. banks_name becomes sh_shopname, and
		// the signature covers oid.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "name",title );
		addExistParameter(parameterList, "order_id",num );
		addExistParameter(parameterList, "sh_shopname",banks_name );
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		String url = URL_BASE+"zt/type/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}

	/**获取由zt接管产品列表
	 */
	public static void getPricePigeon(long oid,int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// Paged product list. The overload with title and huid adds tp and type_id and uses the
		// same endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"zt/product/manage3.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**获取拍卖商家管理列表
	 */
	public static void getSubjectList(long oid,int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// Paged shop list; oid travels as ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"zt/pgw_shop/shop_manage.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	
	/**获取拍卖商家信息
	 */
	public static void getSubjectInfo(long oid,long huid,int requestCode,OnHttpResponseListener listener) {
		// huid selects the shop as id. The request is signed over oid, sent as ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "id", huid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/subject_info.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}

	/**产品列表 沽和删除
	 */
	public static void ztpigeon_action(String f,long oid,long eid,int requestCode,OnHttpResponseListener listener) {
		// Three overloads share this name and endpoint: (String, long, long) sends a numeric id,
		// (String, long, String) sends a String id, and (String, long, String, int) sends chk and
		// flag instead. The compiler picks one by the argument types.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "id", eid);
		String url = URL_BASE+"zt/product/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**产品列表 上架和下架
	 */
	public static void ztpigeon_action(String f,long oid,String id,int title,int requestCode,OnHttpResponseListener listener) {
		// The String id travels as chk rather than id, and the int title as flag.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "chk", id);
		addExistParameter(parameterList, "flag", title);
		String url = URL_BASE+"zt/product/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取由zt接管产品列表-分类查看
	 */
	public static void getPricePigeon(long oid,int cpage,int pgsize,int title,long huid,int requestCode,OnHttpResponseListener listener) {
		// Filtered overload: huid is sent as type_id and title as tp, alongside the paging keys.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "type_id", huid);
		addExistParameter(parameterList, "tp", title);
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"zt/product/manage3.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**产品列表 删除,沽
	 */
	public static void ztpigeon_action(String f,long oid,String eid,int requestCode,OnHttpResponseListener listener) {
		// Same keys as the numeric overload, but the id is already a String.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "id", eid);
		String url = URL_BASE+"zt/product/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}

	/**产品列表show,hide
	 */
	public static void ztpigeon_show(String f,long oid,long eid,int title,int requestCode,OnHttpResponseListener listener) {
		// Same as the numeric-id ztpigeon_action, plus title sent as f.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "id", eid);
		addExistParameter(parameterList, "f", title);
		String url = URL_BASE+"zt/product/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**获取编号，网址视频*/
	public static void ztpigeon_video(String f,long oid,long eid,String title,int requestCode,OnHttpResponseListener listener) {
		// title is sent as v_url, alongside act and the two ids.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "id", eid);
		addExistParameter(parameterList, "v_url", title);
		String url = URL_BASE+"zt/product/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**修改产品
	 */
	public static void pigeon_ztaction(long oid,long eid,int fg,int sid,long tp,long sp,String cont, String sort,
			String act,String number,String price1,String price2,String url,String cont3,String digest,String num,String tt,String content2,
			String sex,String place,String disease,String compound,String soldsep,String v_url,String v_img,
			int requestCode,OnHttpResponseListener listener) {
		// Posts a full product record of twenty-five fields, signed over oid. Most keys differ
		// from the argument names: sid goes to sale, tp to class_id, sp to shop_gride, number to
		// name, price1 to price_member and price2 to price. The String parameter url is sent as
		// alt.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "id",eid );
		addExistParameter(parameterList, "sale",sid );
		addExistParameter(parameterList, "class_id",tp );
		addExistParameter(parameterList, "shop_gride",sp );
		addExistParameter(parameterList, "class_name",cont );
		addExistParameter(parameterList, "shop_gridename",sort );
		// fg is an int, so it is always offered to addExistParameter, whereas the String fields
		// drop out when blank.
		addExistParameter(parameterList, "fg_remark",	fg);
		addExistParameter(parameterList, "name",number );
		addExistParameter(parameterList, "price_member",price1 );
		addExistParameter(parameterList, "price",price2 );
		addExistParameter(parameterList, "alt",url );
		addExistParameter(parameterList, "type_name",cont3 );
		addExistParameter(parameterList, "simple",digest );
		addExistParameter(parameterList, "inf",num );
		addExistParameter(parameterList, "shop_name",tt );
		addExistParameter(parameterList, "p_sex",content2 );
		addExistParameter(parameterList, "p_ycolor",sex );
		addExistParameter(parameterList, "p_seye",place );
		addExistParameter(parameterList, "p_xuetong",disease );
		addExistParameter(parameterList, "orderid",compound );
		addExistParameter(parameterList, "img",soldsep );
		addExistParameter(parameterList, "v_img",v_img );
		addExistParameter(parameterList, "v_url",v_url );

		// The request address is kept in url1 because the name url is already taken by a parameter
		// of this method.
		String url1 = URL_BASE+"zt/product/action.asp";
		HttpManager.getInstance().post(parameterList,url1,requestCode, listener);
	}
	
	/**获取开通zt产品的类别
	 */
	public static void getZtTypies(long ad_id,int requestCode,OnHttpResponseListener listener) {
		// Category list for ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		String url = URL_BASE+"zt/product/type_select.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**获取开通zt产品分类
	 */
	public static void getZtNums(long ad_id,int requestCode,OnHttpResponseListener listener) {
		// Number list for ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		String url = URL_BASE+"zt/product/getnum.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}

	/**获取产品信息
	 */
	public static void getztProductInfo(long ad_id,long id,int requestCode,OnHttpResponseListener listener) {
		// id selects one product under ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "id", id);
		String url = URL_BASE+"zt/product/edit.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	
	

	
	/**入驻拍卖查询
	 */
	public static void getztAuctionInfo(long oid,long did,int requestCode,OnHttpResponseListener listener) {
		// did selects the listing and is sent as id. The request is signed over oid, sent as
		// ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "id", did);
		String url = URL_BASE+"zt/pgw_shop/Auc_Edit.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**入驻拍卖产品分类
	 */
	public static void getZtAucTypies(long ad_id, int requestCode,OnHttpResponseListener listener) {
		// Unsigned category list from the auction section.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		String url = URL_BASE+"zt/pgw_shop/type_select.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}

	/**付款方列表
	 */
	public static void getPayerList(long ad_id,long did, int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// Signed over ad_id and paged. did travels as id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		addExistParameter(parameterList, "id", did);
		String url = URL_BASE+"zt/pgw_shop/payerList.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**获取退款原因详情
	 */
	public static void getRefundDetail(long oid,long siteid,int requestCode,OnHttpResponseListener listener) {
		// siteid travels as oid, while oid itself goes out as ad_id and signs the request.
		// getOrderDetail fills the same slot under pmoid.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "oid", siteid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/outmoney_show.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**查询退货理由
	 */
	public static void getOrderDetail(long oid,long siteid,int requestCode,OnHttpResponseListener listener) {
		// siteid is sent as pmoid, and the request is signed over oid.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "pmoid", siteid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/order_showzt.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**退货商品评分
	 */
	public static void orderEval(long oid,long orderID,int apage,String f,String cont,int requestCode,OnHttpResponseListener listener) {
		// apage is sent as mycount, cont as mymessage and orderID as id; act comes from f.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "id", orderID);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "mycount", apage);
		addExistParameter(parameterList, "mymessage", cont);
		String url = URL_BASE+"zt/pgw_shop/pgw_gradeaction.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**退款列表
	 */
	public static void getRefundList(long oid,String cont, int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// Paged refund list; cont is sent as username and the request is signed over oid.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "username",cont );
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/outmoney_list.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	
	/**退款同意审核
	 */
	public static void refund_action(String f,long oid,long siteid,String cont,String cont1,int requestCode,OnHttpResponseListener listener) {
		// siteid becomes ouid, cont becomes myname and cont1 becomes sellDes; act comes from f.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "ouid", siteid);
		addExistParameter(parameterList, "myname", cont);
		addExistParameter(parameterList, "sellDes", cont1);
		String url = URL_BASE+"zt/pgw_shop/pgw_Outmoneyaction.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**拍卖列表
	 */
	public static void getAuctionList(long ad_id,long did, int cpage,int pgsize,int requestCode,OnHttpResponseListener listener) {
		// did travels as shopid, the same key auction_del sends.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "shopid", did);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		addExistParameter(parameterList, "cpage", cpage);
		addExistParameter(parameterList, "pgsize", pgsize);
		String url = URL_BASE+"zt/pgw_shop/AuctionList.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**zt拍卖多品同结中切换上下架
	 */
	public static void auction_order(String f,long ad_id,long eid, int requestCode,OnHttpResponseListener listener) {
		// Shares its endpoint with auction_del and auction_edit, and each sends its own act value.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		addExistParameter(parameterList, "id", eid);
		String url = URL_BASE+"zt/pgw_shop/Auc_SellSave.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**zt拍卖多品同结中删除
	 */
	public static void auction_del(String f,long ad_id,long eid,long oid, int requestCode,OnHttpResponseListener listener) {
		// Adds shopid (from oid) to the keys auction_order sends.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		addExistParameter(parameterList, "id", eid);
		addExistParameter(parameterList, "shopid", oid);
		String url = URL_BASE+"zt/pgw_shop/Auc_SellSave.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**zt拍卖编辑
	 */
	public static void auction_edit(String f,String startbid,String title,String priceExtent,String foot_ring,String p_xuetong,String p_ycolor,
			String p_seye,String content,String pmdate,String closeDate,
			long ad_id,long eid, String orderid,int num,int classID,int yunfei,int zhifu,int songhuo,int p_sex,int fguser,int pm_jtbzj,int requestCode,OnHttpResponseListener listener) {
		// Posts the whole lot, signed over ad_id. The String fields drop out when blank, while the
		// eight int fields from num to pm_jtbzj are always offered to addExistParameter. closeDate
		// is sent under the key CloseDate.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(ad_id+KEY_VALUE));
		addExistParameter(parameterList, "id",eid );
		addExistParameter(parameterList, "startbid",startbid );
		addExistParameter(parameterList, "title",title );
		addExistParameter(parameterList, "num",num );
		addExistParameter(parameterList, "classID",classID );
		addExistParameter(parameterList, "priceExtent",priceExtent );
		addExistParameter(parameterList, "yunfei",yunfei );
		addExistParameter(parameterList, "zhifu",zhifu );
		addExistParameter(parameterList, "songhuo",songhuo );
		addExistParameter(parameterList, "foot_ring",foot_ring );
		addExistParameter(parameterList, "p_xuetong",p_xuetong );
		addExistParameter(parameterList, "p_sex",p_sex );
		addExistParameter(parameterList, "p_ycolor",p_ycolor );
		addExistParameter(parameterList, "p_seye",p_seye );
		addExistParameter(parameterList, "fguser",fguser );
		addExistParameter(parameterList, "pm_jtbzj",pm_jtbzj );
		addExistParameter(parameterList, "content",content);
		addExistParameter(parameterList, "pmdate",pmdate );
		addExistParameter(parameterList, "CloseDate",closeDate );
		addExistParameter(parameterList, "orderid",orderid );

		String url = URL_BASE+"zt/pgw_shop/Auc_SellSave.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	
	/**照片编辑 accept refuse delete
	 */
	public static void auctionphoto_edit(String f,	String title,long oid,long eid,int ad_time,int requestCode,OnHttpResponseListener listener) {
		// title carries the serial number as sn, and ad_time travels as ty.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", f);
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "id",eid );
		addExistParameter(parameterList, "sn",title );
		addExistParameter(parameterList, "ty",ad_time );
		
		String url = URL_BASE+"zt/pgw_shop/jlUploadOk1.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**zt入驻拍卖查看照片
	 */
	public static void getAuctionPhoto(long oid,long eid,int requestCode,OnHttpResponseListener listener) {
		// Signed GET of the photos for item eid.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "id", eid);
		String url = URL_BASE+"zt/pgw_shop/photo_manage1.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**同款同价拍卖
	 */
	public static void auction_pladd(long oid,long eid,	String title,String content,String price1,int requestCode,OnHttpResponseListener listener) {
		// title becomes filename, content becomes startbid and price1 becomes priceExtent. All
		// three are Strings, so the caller formats the amounts.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "shopid",eid );
		addExistParameter(parameterList, "filename",title );
		addExistParameter(parameterList, "startbid",content );
		addExistParameter(parameterList, "priceExtent",price1 );
		
		String url = URL_BASE+"zt/pgw_shop/Auc_SellplSave.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取商户信息
	 */
	public static void getZTPMInfo(long id,int f,int requestCode,OnHttpResponseListener listener) {
		// The int f is sent as tp; the request is signed over id, sent as ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", id);
		addExistParameter(parameterList, "tp", f);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(id+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/first.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**入驻拍卖：获取认证状态
	 */
	public static void getZTPMAuth(long id,int f,int requestCode,OnHttpResponseListener listener) {
		// Same keys as getZTPMInfo, sent to the registration-status endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", id);
		addExistParameter(parameterList, "tp", f);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(id+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/userreg.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**免费开通拍卖
	 */
	public static void getZTPMAuth2(long id,String title,int requestCode,OnHttpResponseListener listener) {
		// act is fixed to pgwregflag2 and title is sent as webname. getZTPMAuth3 sends the
		// identical list to a different endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", id);
		addExistParameter(parameterList, "act", "pgwregflag2");
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(id+KEY_VALUE));
		addExistParameter(parameterList, "webname", title);
		String url = URL_BASE+"zt/pgw_shop/pgw_action2.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**入驻VIP拍卖
	 */
	public static void getZTPMAuth3(long id,String title,int requestCode,OnHttpResponseListener listener) {
		// Same list as getZTPMAuth2, sent to the VIP action endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", id);
		addExistParameter(parameterList, "act", "pgwregflag2");
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(id+KEY_VALUE));
		addExistParameter(parameterList, "webname", title);
		String url = URL_BASE+"zt/pgw_shop/pgw_vipaction2.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	
	/**证件拍照：上传身份证
	 */
	public static void authOne(long id,long uid,String uname,String act,String shopname,String name,String shname,String email,String tel,
			String tpl_prov,String tpl_city,String addr,String zip,String userqq,String movtel,String mbank,String mbank_uname,String bank_name,String maccounts,
			int notice_phone,int sex,int flag,int requestCode,OnHttpResponseListener listener) {
		// Posts twenty-two merchant and bank fields, signed over id. The ints notice_phone, sex
		// and flag are always offered, while the Strings are sent only when not blank.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(id+KEY_VALUE));
		addExistParameter(parameterList, "act", act);
		addExistParameter(parameterList, "shopname",shopname);
		addExistParameter(parameterList, "name",name);
		addExistParameter(parameterList, "shname",shname);
		addExistParameter(parameterList, "email",email);
		addExistParameter(parameterList, "sex",sex);
		addExistParameter(parameterList, "tel",tel);
		addExistParameter(parameterList, "tpl_prov",tpl_prov);
		addExistParameter(parameterList, "tpl_city",tpl_city);
		addExistParameter(parameterList, "addr",addr);
		addExistParameter(parameterList, "zip",zip);
		addExistParameter(parameterList, "userqq",userqq);
		addExistParameter(parameterList, "movtel",movtel);
		addExistParameter(parameterList, "flag",flag);
		addExistParameter(parameterList, "mbank",mbank);
		addExistParameter(parameterList, "mbank_uname",mbank_uname);
		addExistParameter(parameterList, "bank_name",bank_name);
		addExistParameter(parameterList, "maccounts",maccounts);
		addExistParameter(parameterList, "notice_phone",notice_phone);
		addExistParameter(parameterList, "uid",uid);
		addExistParameter(parameterList, "uname",uname);
		String url = URL_BASE+"zt/pgw_shop/userInfo_save.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取银行列表
	 */
	public static void getZTBanks(int requestCode,OnHttpResponseListener listener) {
		// The query string is already part of the fixed address, so null is passed instead of a
		// parameter list.
		String url = "http://m.backstage.example/androidapk/admin/userTf.asp?act=bank";
		HttpManager.getInstance().get(null,url,requestCode, listener);
	}
	
	/**zt更改运费
	 */
	public static void ztmodify_freight(long id,long eid,String price1,int songhuo,int requestCode,OnHttpResponseListener listener) {
		// eid is sent as id and price1 as moneyother, alongside songhuo.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(id+KEY_VALUE));
		addExistParameter(parameterList, "id", eid);
		addExistParameter(parameterList, "moneyother",price1 );
		addExistParameter(parameterList, "songhuo", songhuo);
		String url = URL_BASE+"zt/pgw_shop/orderA.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**zt更改运费
	 */
	public static void ztmodify_freight1(long id,long eid, String price2,String price1,int songhuo,int requestCode,OnHttpResponseListener listener) {
		// eid goes out as oid, price2 as price and price1 as moneyother, with act fixed to
		// edit_prict. It posts to a different order endpoint from ztmodify_freight.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(id+KEY_VALUE));
		addExistParameter(parameterList, "oid", eid);
		addExistParameter(parameterList, "moneyother", price1);
		addExistParameter(parameterList, "songhuo", songhuo);
		addExistParameter(parameterList, "price", price2);
		addExistParameter(parameterList, "act", "edit_prict");
		String url = URL_BASE+"zt/pgw_shop/order_action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**zt提交发货凭证
	 */
	public static void ztship_photo(String otherpay,String i_pic,long oid,long siteid, int requestCode,OnHttpResponseListener listener) {
		// act is fixed to uporder. otherpay and i_pic carry the proof for order siteid.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", "uporder");
		addExistParameter(parameterList, "ad_id", oid);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(oid+KEY_VALUE));
		addExistParameter(parameterList, "id", siteid);
		addExistParameter(parameterList, "otherpay", otherpay);
		addExistParameter(parameterList, "i_pic", i_pic);
		String url = URL_BASE+"zt/pgw_shop/orderOut.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**入驻拍卖：提交申请
	 */
	public static void ZTPMSQ(long id,int requestCode,OnHttpResponseListener listener) {
		// Sends only the signed ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", id);
		addExistParameter(parameterList, "zxw_sign", MD5.Md5(id+KEY_VALUE));
		String url = URL_BASE+"zt/pgw_shop/pmsq_applay.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	

	/**通过验证获取登陆信息
	 */
	public static void login_zt(String loginname,String password,String vcode, int requestCode, OnHttpResponseListener listener) {
		// Same list as login, sent to the zt login endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, KEY_NAME, loginname);
		addExistParameter(parameterList, KEY_PASSWORD, password);
		addExistParameter(parameterList, "add_flag", 2);
		addExistParameter(parameterList, "app_version", vcode);
		String url = URL_BASE+"zt/login.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取用户信息
	 */
	public static void getZTInfo(long ad_id,int requestCode,OnHttpResponseListener listener) {
		// ad_id goes out under id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "id", ad_id);
		String url = URL_BASE+"zt/user_zt.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**续费升级
	 */
	public static void renew_zt(long ad_id,int old_grade,int new_grade, int requestCode,OnHttpResponseListener listener) {
		// Same four keys as renew, sent to the zt path.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "dengjiold", old_grade);
		addExistParameter(parameterList, "dengji", new_grade);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"zt/yewu/action1.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**申请入驻众包成功
	 */
	public static void update_zt(long ad_id,int old_grade,int new_grade, int requestCode,OnHttpResponseListener listener) {
		// Same keys as renew_zt, sent to a separate zt endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "dengjiold", old_grade);
		addExistParameter(parameterList, "dengji", new_grade);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"zt/yewu/action1_sj.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**刷新工单
	 */
	public static void refresh_zt(long ad_id,String prize,String pnumber, int requestCode,OnHttpResponseListener listener) {
		// fg is fixed to 1 and ad_id goes out as id. pnumber is a String sent as n, and prize is
		// used as act.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", prize);
		addExistParameter(parameterList, "fg", 1);
		addExistParameter(parameterList, "n",pnumber);
		addExistParameter(parameterList, "id",ad_id);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"zt/point_u/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**获取会员注册信息
	 */
	public static void getbo_Info(long ad_id,int requestCode,OnHttpResponseListener listener) {
		// Signed GET keyed only by ad_id.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"zt/info/buy_reg.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**保存会员资料
	 */
	public static void bosave_zt(long ad_id,int buy,long bname,long uname,long vname,String price1, int requestCode,OnHttpResponseListener listener) {
		// bname, uname and vname are longs sent as free_a, free_b and free_c. buy becomes fg_sell
		// and price1 becomes us_name.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "ad_id", ad_id);
		addExistParameter(parameterList, "free_a", bname);
		addExistParameter(parameterList, "free_b",uname);
		addExistParameter(parameterList, "free_c",vname);
		addExistParameter(parameterList, "fg_sell",buy);
		addExistParameter(parameterList, "us_name",price1);
		addExistParameter(parameterList, "zxw_sign",MD5.Md5(ad_id+KEY_VALUE));
		String url = URL_BASE+"zt/info/savebuy.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	/**积分操作
	 */
	public static void paypoint_zt(String buyname,String sellname,int price1, int requestCode,OnHttpResponseListener listener) {
		// Sends no id and no signature: buyname is used as act and sellname as us_name.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "act", buyname);
		addExistParameter(parameterList, "us_name",sellname);
		addExistParameter(parameterList, "pl_number",price1);
		String url = URL_BASE+"zt/point_u/action.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**获取反馈记录
	 */
	public static void getFeedBack(int f,String username,int requestCode,OnHttpResponseListener listener) {
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "username", username);
		String url = "";
		// f 1 reads the zt feedback path; any other value reads the gdgp one.
		if (f==1) {
			url = URL_BASE+"zt/feedback.asp";
		}else{
			url = URL_BASE+"gdgp/feedback.asp";
		}
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	
	/**
	 * 获取验证码
	 */
	public static void getYzmFlag(Context context,String url,int requestCode,OnHttpResponseListener listener) {
		// The whole address comes from the caller. Only i_code, the app version number from
		// CommonTools.getAppVersionNo, is added.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "i_code", CommonTools.getAppVersionNo(context));
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	/**注册
	 */
	public static void reg(String loginname,String password,String mobile,String username,String mobileno,String tp_yzm,
			String usermobileno,int requestCode,OnHttpResponseListener listener) {
		// Posts a registration to a fixed absolute address. Argument names shift against the keys:
		// mobile is sent as mainname, username as mobile, mobileno as yzm_flag and usermobileno as
		// dx_yzm.
		List<Parameter> parameterList = new ArrayList<>();
		try {
			// URLEncoder turns spaces into + and non-ASCII characters into percent-encoded UTF-8
			// bytes before the value is stored. A null loginname makes encode throw
			// NullPointerException, which this catch does not handle.
			addExistParameter(parameterList, "username", URLEncoder.encode(loginname, "UTF-8"));
			addExistParameter(parameterList, "password", password);
			addExistParameter(parameterList, "mainname", URLEncoder.encode(mobile, "UTF-8"));
			addExistParameter(parameterList, "mobile", username);
			addExistParameter(parameterList, "yzm_flag", mobileno);
			addExistParameter(parameterList, "tp_yzm",tp_yzm);
			addExistParameter(parameterList, "dx_yzm",usermobileno);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		String url = "http://m.backstage.example/androidapk/admin/reg_1.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**bbs注册
	 */
	public static void bbsReg(String loginname,String password,int requestCode,OnHttpResponseListener listener) {
		// Registers the same credentials on the forum. psw and pswc both carry password, and sex,
		// width, height, showre and usercooides are fixed values.
		List<Parameter> parameterList = new ArrayList<>();
		try {
			// Encoded as GBK rather than UTF-8. GBK is not among the charsets Java requires, and
			// if it were missing the exception would skip every remaining field while the post
			// below still went out.
			addExistParameter(parameterList, "name", URLEncoder.encode(loginname, "GBK"));
			addExistParameter(parameterList, "psw", password);
			addExistParameter(parameterList, "pswc",password);
			addExistParameter(parameterList, "sex", 1);
			addExistParameter(parameterList, "width", 32);
			addExistParameter(parameterList, "height", 32);
			addExistParameter(parameterList, "showre", 1);
			addExistParameter(parameterList, "usercooides", 1);
			// groupname is a fixed literal, also GBK-encoded before being added.
			addExistParameter(parameterList, "groupname", URLEncoder.encode("无门无派", "GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = "http://bbs.backstage.example/regpost.asp";
		HttpManager.getInstance().post(parameterList,url,requestCode, listener);
	}
	
	/**注册时用户名是否存在
	 */
	public static void checkName(String loginname,int requestCode,OnHttpResponseListener listener) {
		// Checks a name by GET, sent as username.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "username", loginname);
		String url = "http://m.backstage.example/androidapk/admin/checkusername.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
	
	/**注册时判断是否有验证码
	 */
	public static void getPhoneCode(String loginname,String password,String sign,int requestCode,OnHttpResponseListener listener) {
		// loginname goes out as tel and password as appid. sign is hashed with KEY_VALUE, the same
		// way ids are elsewhere, and sent as tel2.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "tel", loginname);
		addExistParameter(parameterList, "appid", password);
		addExistParameter(parameterList, "tel2", MD5.Md5(sign+KEY_VALUE));
		String url = "http://m.backstage.example/androidapk/admin/issendyzm.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}

	/**注册时获取验证码
	 */
	public static void getPhoneYzm(String loginname,String password,int requestCode,OnHttpResponseListener listener) {
		// Uses the same tel and appid mapping as getPhoneCode, sent without a signature to the
		// code-sending endpoint.
		List<Parameter> parameterList = new ArrayList<>();
		addExistParameter(parameterList, "tel", loginname);
		addExistParameter(parameterList, "appid", password);
		addExistParameter(parameterList, "tp", "");
		String url = "http://m.backstage.example/androidapk/admin/send_telyzm1.asp";
		HttpManager.getInstance().get(parameterList,url,requestCode, listener);
	}
}
