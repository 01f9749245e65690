/*
 * Wraps a set of server endpoints as static methods: each one builds a request URL or takes
 * caller-supplied form parameters, sends it through HttpClientAction's get, post or post_gbk, and
 * turns the JSON reply into entity objects such as province lists, ticket-type lists, circle news,
 * replies, fans and share details. The methods share no state, so they can be called in any order,
 * and each one waits for the response string before it parses. Most parsing maps fields by hand
 * with org.json, while the last few methods hand whole objects to Gson. Failures are folded into
 * return values: a null reply or a JSONException gives null, a partly filled list or -1, and the
 * exception is only printed.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;

import com.lorvavio.backstage.entity.GyTypeInfo;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.ProvinceInfo;
import com.lorvavio.backstage.entity.ShareInfo;
import com.lorvavio.backstage.surface.business.model.CircleAuction;
import com.lorvavio.backstage.surface.business.model.CircleNews;
import com.lorvavio.backstage.surface.business.model.CircleNewsReply;
import com.lorvavio.backstage.surface.business.model.Circle_Auction;
import com.lorvavio.backstage.surface.business.model.Circle_UserInfo;
import com.lorvavio.backstage.surface.business.model.ExpInfo;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.chitchat.entity.ImUser;
import com.lorvavio.backstage.surface.dynamic.bean.Circle_HuaTi;
import com.lorvavio.backstage.surface.dynamic.bean.GoodsInfo;
import com.lorvavio.backstage.surface.dynamic.bean.Quanzi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.common.utility.EmptyUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求及返回数据解析
 * 
 */
public class CommonConstant {
	public static final int REQUEST_TO_REFRESH = 102;

	/**
	 * 返回展厅省市信息
	 * 
	 * @return
	 */
	public static List<ProvinceInfo> getZTProvinces(String cityid) {
		// An empty cityid asks for the top-level list with no id parameter, and any other value is
		// appended as id=cityid. cityid must be non-null because equals is called on it directly.
		String res = "";
		if (cityid.equals(""))
			res = HttpClientAction
					.get("https://m.lorvavio.com/androidapk/admin/zhanting/provinces.asp?");
		else
			res = HttpClientAction
					.get("https://m.lorvavio.com/androidapk/admin/zhanting/provinces.asp?id="
							+ cityid);

		// Stays null unless the reply parses and carries error_code "0", so callers see null both
		// for a failed request and for a non-zero server code, and an empty list only for a
		// successful reply with no entries.
		List<ProvinceInfo> provinceInfos = null;
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// The code is compared in its string form, so a numeric 0 in the JSON also
				// matches. A reply without error_code throws and ends in the catch.
				if (object.getString("error_code").equals("0")) {
					JSONArray jsonArray = object.getJSONArray("list");
					provinceInfos = new ArrayList<ProvinceInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						String city_id = json.getString("city_id");
						String city_name = json.getString("city_name");
						// ProvinceInfo takes the name first and the id second, the reverse of the
						// order they are read in.
						ProvinceInfo provinceInfo = new ProvinceInfo(city_name,
								city_id);
						provinceInfos.add(provinceInfo);
					}
				}
			} catch (JSONException e) {
				// If an entry in the middle of the array is malformed, the entries added before it
				// stay in the returned list.
				e.printStackTrace();
			}
		}
		return provinceInfos;
	}

	/**
	 * 返回展厅票种信息
	 * 
	 * @return
	 */
	public static List<GyTypeInfo> getZTinfoes(String usname) {
		// usname is appended to the query string as given, with no encoding applied here.
		String res = HttpClientAction
				.get("https://m.lorvavio.com/androidapk/admin/zhanting/zt_info.asp?ver=1&usname="
						+ usname);
		// No error_code is checked. A list comes back whenever the reply has com_name, onmoney and
		// a result array.
		List<GyTypeInfo> gyTypeInfos = null;
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// com_name and onmoney are top-level values that are copied into every ticket
				// entry built below.
				String com_name = object.getString("com_name");
				String onmoney = object.getString("onmoney");
				JSONArray jsonArray = object.getJSONArray("result");
				gyTypeInfos = new ArrayList<GyTypeInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					String name = json.getString("name");
					String price = json.getString("price");
					String type = json.getString("type");
					GyTypeInfo gyTypeInfo = null;
					// Only the first entry gets true as its leading flag. For a result of three
					// items the flags are true, false, false, and an empty result gives an empty
					// list.
					if (i == 0)
						gyTypeInfo = new GyTypeInfo(true, com_name, onmoney,
								name, price, type);
					else
						gyTypeInfo = new GyTypeInfo(false, com_name, onmoney,
								name, price, type);
					// img and img2 are required on every entry. A missing key aborts the loop and
					// leaves the entries built so far.
					gyTypeInfo.setImg(json.getString("img"));
					gyTypeInfo.setImg2(json.getString("img2"));
					gyTypeInfos.add(gyTypeInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gyTypeInfos;
	}

	/**
	 * 返回各种各样票种信息
	 * 
	 * @return
	 */
	public static List<GyTypeInfo> getGYinfoes(String usname) {
		String res = HttpClientAction
				.get("https://m.lorvavio.com/androidapk/admin/geye/gy_typeinfo.asp?tp=1&usname="
						+ usname);
		List<GyTypeInfo> gyTypeInfos = null;
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				String com_name = object.getString("com_name");
				String onmoney = object.getString("onmoney");
				// mobile is the extra top-level value here and goes to the seven-argument
				// constructor.
				String mobile = object.getString("mobile");
				JSONArray jsonArray = object.getJSONArray("result");
				gyTypeInfos = new ArrayList<GyTypeInfo>();
				GyTypeInfo gyTypeInfo;
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					String name = json.getString("name");
					String price = json.getString("price");
					String type = json.getString("type");
					// The ternary applies the same first-entry rule as the other ticket lists:
					// index 0 gets true and every later index gets false.
					gyTypeInfo = new GyTypeInfo((i == 0) ? true : false,
							com_name, onmoney, name, price, type, mobile);
					// These counts are read with getInt, so each entry needs them as numbers or
					// numeric strings, or parsing stops at that entry.
					int ggnum = json.getInt("ggnum");
					int mlnum = json.getInt("mlnum");
					int num = json.getInt("num");
					String des1 = json.getString("des1");
					String des2 = json.getString("des2");
					gyTypeInfo.setDes1(des1);
					gyTypeInfo.setDes2(des2);
					gyTypeInfo.setGgnum(ggnum);
					gyTypeInfo.setNum(num);
					gyTypeInfo.setMlnum(mlnum);
					gyTypeInfos.add(gyTypeInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gyTypeInfos;
	}

	/**
	 * 返回官盘种信息
	 * 
	 * @return
	 */
	public static List<GyTypeInfo> getGpInfoes(String usname) {
		// Same parsing shape as getZTinfoes, but without the per-entry image fields.
		String res = HttpClientAction
				.get("https://m.lorvavio.com/androidapk/backstage/gdgp/gp_info.asp?usname="
						+ usname);
		List<GyTypeInfo> gyTypeInfos = null;
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				String com_name = object.getString("com_name");
				String onmoney = object.getString("onmoney");
				JSONArray jsonArray = object.getJSONArray("result");
				gyTypeInfos = new ArrayList<GyTypeInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					String name = json.getString("name");
					String price = json.getString("price");
					String type = json.getString("type");
					GyTypeInfo gyTypeInfo = null;
					if (i == 0)
						gyTypeInfo = new GyTypeInfo(true, com_name, onmoney,
								name, price, type);
					else
						gyTypeInfo = new GyTypeInfo(false, com_name, onmoney,
								name, price, type);
					gyTypeInfos.add(gyTypeInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gyTypeInfos;
	}

	/**
	 * 返回虚盟的票种信息
	 * 
	 * @return
	 */
	public static List<GyTypeInfo> getXhInfoes(String usname) {
		// Same parsing shape as getGpInfoes, against a different endpoint.
		String res = HttpClientAction
				.get("https://m.lorvavio.com/androidapk/backstage/xh/xh_info.asp?usname="
						+ usname);
		List<GyTypeInfo> gyTypeInfos = null;
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				String com_name = object.getString("com_name");
				String onmoney = object.getString("onmoney");
				JSONArray jsonArray = object.getJSONArray("result");
				gyTypeInfos = new ArrayList<GyTypeInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					String name = json.getString("name");
					String price = json.getString("price");
					String type = json.getString("type");
					GyTypeInfo gyTypeInfo = null;
					if (i == 0)
						gyTypeInfo = new GyTypeInfo(true, com_name, onmoney,
								name, price, type);
					else
						gyTypeInfo = new GyTypeInfo(false, com_name, onmoney,
								name, price, type);
					gyTypeInfos.add(gyTypeInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gyTypeInfos;
	}

	/**
	 * 返回展厅申请结果
	 * 
	 * @return
	 */
	public static int ztInfoApply(List<NameValuePair> params) {
		// Returns the server's error_code as an int. -1 comes back when there is no reply, the key
		// is missing or the body is not JSON.
		String res = HttpClientAction.post(
				"https://m.lorvavio.com/androidapk/admin/zhanting/ztshop_apply.asp?",
				params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// The has check turns a reply without error_code into the -1 fallback rather than
				// an exception.
				if (object.has("error_code"))
					return Integer.parseInt(object.getString("error_code"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * 返回泛产品信息申请结果
	 * 
	 * @return
	 */
	public static int gyInfoApply(List<NameValuePair> params) {
		// Same contract as ztInfoApply: the server code, or -1 on any missing or unreadable reply.
		String res = HttpClientAction.post(
				"https://m.lorvavio.com/androidapk/admin/geye/gy_applaycom.asp?",
				params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				if (object.has("error_code"))
					return Integer.parseInt(object.getString("error_code"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * 返回官盘申请结果
	 * 
	 * @return
	 */
	public static int gpInfoApply(List<NameValuePair> params) {
		// Same contract as ztInfoApply, posting to its own endpoint.
		String res = HttpClientAction.post(
				"https://m.lorvavio.com/androidapk/backstage/gdgp/reg_applay.asp?",
				params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				if (object.has("error_code"))
					return Integer.parseInt(object.getString("error_code"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * 返回虚盟申请结果
	 * 
	 * @return
	 */
	public static int xhInfoApply(List<NameValuePair> params) {
		// Same contract as ztInfoApply, posting to its own endpoint.
		String res = HttpClientAction.post(
				"https://m.lorvavio.com/androidapk/backstage/xh/reg_applay.asp?",
				params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				if (object.has("error_code"))
					return Integer.parseInt(object.getString("error_code"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * 返回用户信息
	 * 
	 * @return
	 */
	public static ImError getUserInfo(String url, List<NameValuePair> params) {
		// The caller supplies the endpoint URL, and the reply must hold error_code, reason and a
		// result object with every field read below, or null is returned.
		String res = HttpClientAction.post(url, params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// error_code is read as text and then parsed, so both "0" and 0 in the JSON work.
				int error_code = Integer.parseInt(object.getString("error_code"));
				String reason = object.getString("reason");
				JSONObject json = object.getJSONObject("result");
				String id = json.getString("id");
				String name = json.getString("name");
				String province = json.getString("province");
				String city = json.getString("city");
				String user_portrait = json.getString("user_portrait");
				String nickname = json.getString("nickname");
				// flag is optional and defaults to 0 when the result omits it.
				int flag = 0;
				if (json.has("flag"))
					flag = json.getInt("flag");
				// nickname goes last in the constructor, after flag, unlike the order it was read
				// in.
				ImUser imUser = new ImUser(id, name, province, city, user_portrait, flag,nickname);
				ImError imError = new ImError(error_code, reason, imUser);
				return imError;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// null covers both a missing reply and any JSON problem, including a missing key.
		return null;
	}

	/**
	 * 获取物流信息
	 * 
	 * @param com
	 * @param nu
	 * @return
	 */
	public static ExpInfo getExpInfo(String com, String nu) {
		// com and nu are appended to the query string as given, with no encoding applied here.
		String res = HttpClientAction
				.get("https://m.lorvavio.com/androidapk/admin/wuliu_api.asp?com="
						+ com + "&nu=" + nu);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// Only showapi_res_code 0 builds a result. Any other code skips the block and the
				// method returns null.
				int error_code = object.getInt("showapi_res_code");
				if (error_code == 0) {
					JSONObject json = object.getJSONObject("showapi_res_body");
					int status = json.getInt("status");
					String expTextName = json.getString("expTextName");
					String updateStr = json.getString("updateStr");
					// tel is optional, and the fixed placeholder text is used when the body omits
					// it.
					String tel = "暂无数据";
					if (json.has("tel"))
						tel = json.getString("tel");
					List<ExpInfo> expInfos = null;
					// dataSize, not the data array, decides whether entries are read. When
					// dataSize is 0 the list stays null even if a data array is present.
					int dataSize = json.getInt("dataSize");
					if (dataSize > 0) {
						expInfos = new ArrayList<ExpInfo>();
						JSONArray jsonArray = json.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json1 = jsonArray.getJSONObject(i);
							String time = json1.getString("time");
							String context = json1.getString("context");
							ExpInfo expInfo = new ExpInfo(time, context);
							expInfos.add(expInfo);
						}
					}
					// The summary ExpInfo is built even when expInfos is null, so callers must
					// null-check its entry list.
					ExpInfo expInfo = new ExpInfo(status, expTextName,
							updateStr, tel, expInfos);
					return expInfo;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 返回用户信息
	 * 
	 * @return
	 */
	public static ImError getUserInfo1(String url, List<NameValuePair> params) {
		// Unlike getUserInfo, error_code is read with getInt and the profile sits under a date
		// key.
		String res = HttpClientAction.post(url, params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				int error_code = object.getInt("error_code");
				String reason = object.getString("reason");
				// When date is absent the ImError carries only the code and reason, with no user
				// attached.
				if (object.has("date")) {
					JSONObject json = object.getJSONObject("date");
					String email = json.getString("email");
					String name = json.getString("name");
					String sex = json.getString("sex");
					String birthday = json.getString("birthday");
					String address = json.getString("address");
					String mobilephone = json.getString("mobilephone");
					String user_portrait = json.getString("user_portrait");
					String utype = json.getString("utype");
					// The final true selects this profile form of ImUser among its constructors.
					ImUser imUser = new ImUser(email, name, sex, birthday,
							address, mobilephone, user_portrait, utype, true);
					ImError imError = new ImError(error_code, reason, imUser);
					return imError;
				} else {
					ImError imError = new ImError(error_code, reason);
					return imError;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 判断是否第三方登录
	 * 
	 * @param params
	 * @return
	 */
	public static ImError isthirdlogin(List<NameValuePair> params) {
		// Returns null when there is no reply, no error_code, or invalid JSON.
		String res = HttpClientAction
				.post("https://m.lorvavio.com/androidapk/admin/getpassword/isthird_login.asp?",
						params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// Without error_code the block is skipped and the method falls through to null.
				if (object.has("error_code")) {
					int error_code = object.getInt("error_code");
					String reason = object.getString("reason");
					// pwd_flag is optional. When present it is passed as a third string to
					// ImError, otherwise the two-argument form is used.
					if (object.has("pwd_flag")) {
						String pwd_flag = object.getString("pwd_flag");
						ImError imError = new ImError(error_code, reason,
								pwd_flag);
						return imError;
					} else {
						ImError imError = new ImError(error_code, reason);
						return imError;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 提现
	 * 
	 * @param params
	 * @return
	 */
	public static int user_tx(List<NameValuePair> params) {
		// Returns the server code, or -1 when there is no reply.
		String res = HttpClientAction.post(
				"https://m.lorvavio.com/androidapk/admin/user_tx.asp?",
				params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// There is no has check here, so a reply without error_code throws JSONException
				// and also ends in -1.
				return Integer.parseInt(object.getString("error_code"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * 用户验证信息
	 * 
	 * @param params
	 * @return
	 */
	public static ImError getUserVerify(String url, List<NameValuePair> params) {
		// Same shape as getUserInfo1: a code and reason, plus verification flags only when a date
		// object is present.
		String res = HttpClientAction.post(url, params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				int error_code = object.getInt("error_code");
				String reason = object.getString("reason");
				if (object.has("date")) {
					JSONObject json = object.getJSONObject("date");
					// The five flags are read with getInt and must be numeric, while the ids and
					// bflag are read as strings.
					int bflag_tel = json.getInt("bflag_tel");
					int bind_telflag = json.getInt("bind_telflag");
					int true_flag = json.getInt("true_flag");
					int admbflag = json.getInt("admbflag");
					int bflag_no = json.getInt("bflag_no");
					String wx_openid = json.getString("wx_openid");
					String qq_unionid = json.getString("qq_unionid");
					String bflag = json.getString("bflag");
					// admbflag and bflag_no are passed in swapped order compared with how they
					// were read: bflag_no comes before admbflag.
					ImUser imUser = new ImUser(bflag_tel, bind_telflag,
							true_flag, bflag_no, admbflag, wx_openid,
							qq_unionid, bflag);
					ImError imError = new ImError(error_code, reason, imUser);
					return imError;
				} else {
					ImError imError = new ImError(error_code, reason);
					return imError;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取验证码
	 * 
	 * @param params
	 * @return
	 */
	public static ImError getYzm(String url, List<NameValuePair> params) {
		// Returns null when there is no reply or the JSON cannot be read.
		String res = HttpClientAction.post(url, params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				int error_code = object.getInt("error_code");
				String yzm = "";
				// The message slot carries yzm when the reply has it and reason otherwise, so
				// callers read either value from the same field and tell them apart by the code.
				if (object.has("yzm"))
					yzm = object.getString("yzm");
				else
					yzm = object.getString("reason");
				ImError imError = new ImError(error_code, yzm);
				return imError;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 返回通用结构错误信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static ImError comPostErrorInfo(String url, List<NameValuePair> params) {
		// Generic post that returns only error_code and reason, for endpoints whose replies follow
		// that two-field form.
		String res = HttpClientAction.post(url, params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				int error_code = Integer.parseInt(object.getString("error_code"));
				String reason = object.getString("reason");
				return new ImError(error_code, reason);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 返回通用结构错误信息
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static PictureError comPostPicErrorInfo_gbk(String url, List<NameValuePair> params) {
		// Same as comPostErrorInfo, but the request goes through post_gbk and the result is a
		// PictureError.
		String res = HttpClientAction.post_gbk(url, params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				int error_code = Integer.parseInt(object.getString("error_code"));
				String reason = object.getString("reason");
				return new PictureError(error_code, reason);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 朋友圈消息列表
	 * @param params
	 * @return
	 */
	public static List<CircleNews> getCircleNewsList(List<NameValuePair> params){
		// Fetches one page of circle news. Each item also carries its embedded replies, likes and
		// forwarded post, and the page totals are copied into every item.
		String res = HttpClientAction.post("http://news.lorvavio.com/gyq/circle/circle_news_v3.asp?", params);
		EmptyUtils.isObjectEmpty(res);
		// Stays null until a non-empty result array is seen, and on a JSON error the method
		// returns whatever has been added by then.
		List<CircleNews> list = null;
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				// rscount and pgsize are page-level values, passed unchanged into every CircleNews
				// built below.
				String rscount = jsonObject.getString("rscount");
				String pgsize = jsonObject.getString("pgsize");
				// An empty result array skips the block, so the method falls through to the final
				// return null rather than giving an empty list.
				if(jsonArray.length() > 0){//消息列表
					list = new ArrayList<CircleNews>();
					for(int i = 0; i < jsonArray.length(); i ++){
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						String Id = jsonObject2.getString("id");
						String Title = jsonObject2.getString("Title");
						String Content = jsonObject2.getString("Content");
						String userId = jsonObject2.getString("userId");
						String userName = jsonObject2.getString("userName");
						String Tp = jsonObject2.getString("Tp");
						String tpId = jsonObject2.getString("tpId");
						String tpName = jsonObject2.getString("tpName");
						String addFlag = jsonObject2.getString("addFlag");
						String addtime = jsonObject2.getString("addtime");
						String forwardId = jsonObject2.getString("forwardId");
						String forwardNum = jsonObject2.getString("forwardNum");
						String commentNum = jsonObject2.getString("commentNum");
						String likesNum = jsonObject2.getString("likesNum");
						String likesman = jsonObject2.getString("likesman");
						String ishide = jsonObject2.getString("ishide");
						String isrecommend = jsonObject2.getString("isrecommend");
						String iscomment = jsonObject2.getString("iscomment");
						// user_forward is optional and defaults to "0".
						String userForward = "0";
						if(jsonObject2.has("user_forward"))
							userForward = jsonObject2.getString("user_forward");//转发权限
						String head = jsonObject2.getString("head");
						String acFlag = jsonObject2.getString("ac_flag");
						String mediaSrc = jsonObject2.getString("media_Src");
						String mediaSmallSrc = jsonObject2.getString("media_small_src");
						String address = jsonObject2.getString("address");
						String lat = jsonObject2.getString("lat");
						String lng = jsonObject2.getString("lng");
						String Pid = jsonObject2.getString("parentID");
						String picLive = jsonObject2.getString("pic_live");
						// These six integers are required on every item and read with getInt. A
						// missing one ends parsing at that item.
						int Live = jsonObject2.getInt("islive");//是否直播
						int address2 = jsonObject2.getInt("isshow_address");//是否展示地址
						int dxFlag = jsonObject2.getInt("media_tp");//消息类型
						int dxFlag1 = jsonObject2.getInt("media_tp1");//消息类型
						int deleteFlag = jsonObject2.getInt("delete_flag");
						int topFlag = jsonObject2.getInt("top_flag");
						// cls_id is optional, and cls_title is read only when cls_id is present.
						// Without them the item gets 0 and an empty title.
						int clsId = 0;
						String clsTitle = "";
						if(jsonObject2.has("cls_id")){
							clsId = jsonObject2.getInt("cls_id");//话题分类编号
							clsTitle = jsonObject2.getString("cls_title");//话题分类标题
						}
						String userAtten = "0";
						if(jsonObject2.has("user_atten"))
							userAtten = jsonObject2.getString("user_atten");//用户是否被关注
						// comments_num is optional and defaults to 0.
						int comments_num = 0;
						if(jsonObject2.has("comments_num"))
							comments_num = jsonObject2.getInt("comments_num");//评论数量
						List<CircleNewsReply> replyList = null;
						if(jsonObject2.has("reply")){
							// The reply value is fetched as a string and parsed again into an
							// array. An empty array leaves replyList null instead of empty.
							JSONArray jsonArray3 = new JSONArray(jsonObject2.getString("reply"));//消息评论列表
							if(jsonArray3.length() > 0){
								replyList = new ArrayList<CircleNewsReply>();
								for(int j = 0; j < jsonArray3.length(); j ++){
									JSONObject jsonObject3 = jsonArray3.getJSONObject(j);
									String Id1 = jsonObject3.getString("id");
									String Content1 = jsonObject3.getString("Content");
									String userId1 = jsonObject3.getString("userId");
									String username1 = jsonObject3.getString("username");
									String Newsid1 = jsonObject3.getString("Newsid");
									String replayUserid1 = jsonObject3.getString("replayUserid");
									String replayUsername1 = jsonObject3.getString("replayUsername");
									String Addtime1 = jsonObject3.getString("Addtime");
									String Islike = jsonObject3.getString("Islike");
									String Replyid = jsonObject3.getString("Replyid");
									
									
									CircleNewsReply circleNewsReply = new CircleNewsReply(Id1, Content1, 
											userId1, username1, Newsid1, replayUserid1, replayUsername1, Addtime1, Islike, Replyid);
									
									replyList.add(circleNewsReply);
								}
							}
						}
						List<CircleNewsReply> likeList = null;
						
						if(jsonObject2.has("likes")){
							// likes entries use the same ten keys as replies and are stored as
							// CircleNewsReply objects. An absent or empty likes value leaves
							// likeList null.
							JSONArray jsonArray4 = new JSONArray(jsonObject2.getString("likes"));
							if(jsonArray4.length() > 0){
								likeList = new ArrayList<CircleNewsReply>();
								for(int k = 0; k < jsonArray4.length(); k ++){
									JSONObject jsonObject4 = jsonArray4.getJSONObject(k);
									String Id1 = jsonObject4.getString("id");
									String Content1 = jsonObject4.getString("Content");
									String userId1 = jsonObject4.getString("userId");
									String username1 = jsonObject4.getString("username");
									String Newsid1 = jsonObject4.getString("Newsid");
									String replayUserid1 = jsonObject4.getString("replayUserid");
									String replayUsername1 = jsonObject4.getString("replayUsername");
									String Addtime1 = jsonObject4.getString("Addtime");
									String Islike = jsonObject4.getString("Islike");
									String Replyid = jsonObject4.getString("Replyid");
									
									
									CircleNewsReply circleNewsReply = new CircleNewsReply(Id1, Content1, 
											userId1, username1, Newsid1, replayUserid1, replayUsername1, Addtime1, Islike, Replyid);
									
									likeList.add(circleNewsReply);
								}
							}
						}
						
						CircleNewsReply forwardReply = null;
						// forward is parsed as a JSON object, and a forwardReply is built only if
						// that object has an id. Otherwise forwardReply stays null.
						if(jsonObject2.has("forward")){
							String forwardContent = jsonObject2.getString("forward");
							JSONObject jsonObject3 = new JSONObject(forwardContent);
							if(jsonObject3.has("id")){
								String id1 = jsonObject3.getString("id");
								String Content1 = jsonObject3.getString("Content");
								String tpName1 = jsonObject3.getString("tpName");
								forwardReply = new CircleNewsReply(id1, Content1, tpName1);
							}
						}
						
						// likesman comes first in this constructor, ahead of the id, unlike the
						// order the fields were read in.
						CircleNews circleNews = new CircleNews(likesman, Id, Title, Content, userId, userName, Tp, tpId,
								tpName, addFlag, addtime, forwardId, forwardNum, commentNum, likesNum, ishide, isrecommend, iscomment, userForward, rscount, pgsize, head, acFlag, userAtten, mediaSrc, mediaSmallSrc, address, lat, lng, Pid, picLive, Live, address2, dxFlag, deleteFlag, topFlag, replyList, likeList, forwardReply, clsId, clsTitle, comments_num, dxFlag1);
					
						list.add(circleNews);
					}
					// Returns as soon as the last item is added. This is the only success path.
					return list;
				}
			}catch (JSONException e) {
				e.printStackTrace();
				// Unlike the other list methods, the catch returns the list directly: null if the
				// error came before any item, otherwise the items parsed so far.
				return list;
			}
		}
		// Reached when there is no reply or the result array is empty.
		return null;
	}
	
	/**
	 * 点赞
	 * @param params
	 * @return
	 */
	public static ImError circle_like1(List<NameValuePair> params){
		// Returns null when there is no reply, no error_code, or invalid JSON.
		String res = HttpClientAction.post("http://news.lorvavio.com/gyq/circle/circle_like1.asp?", params);
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				if(jsonObject.has("error_code")){
					int error_code = Integer.parseInt(jsonObject.getString("error_code"));
					// The ImError's message slot is reused for likesNum, and likesman goes in as
					// the third argument.
					String likesNum = jsonObject.getString("likesNum");
					String likesman = jsonObject.getString("likesman");
					ImError imError = new ImError(error_code, likesNum,likesman);
					return imError;
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 返回分享信息
	 * 
	 * @return
	 */
	public static ShareInfo shareInfo(int type, String id, String tid) {
		// type 0 uses the shop endpoint with id and tid, type 2 uses the circle endpoint with id
		// as newsid and ignores tid, and any other value uses the third endpoint with id and tid.
		String res = "";
		if(type == 0)
			res = HttpClientAction
					.get("https://m.lorvavio.com/androidapk/share_shop_v1.asp?id="
							+ id + "&tid=" + tid);
		else if(type == 2)
			res = HttpClientAction
					.get("http://news.lorvavio.com/gyq/circle/circle_share.asp?newsid="
							+ id + "&v_no=1");
		else
			res = HttpClientAction
					.get("https://m.lorvavio.com/androidapk/share_pgw_v1.asp?id="
							+ id + "&tid=" + tid);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// Only code 0 builds a ShareInfo. Any other code, no reply or a JSON error gives
				// null.
				int error_code = Integer.parseInt(object.getString("error_code"));
				if (error_code == 0) {
					JSONObject json = object.getJSONObject("result");
					String title = json.getString("title");
					String img_url = json.getString("pic");
					// The description comes from the dec key. The constructor takes title, link,
					// description and then picture, a different order from the reads.
					String desc = json.getString("dec");
					String url = json.getString("link");
					ShareInfo shareInfo = new ShareInfo(title, url, desc,
							img_url);
					return shareInfo;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 点赞
	 * @param params
	 * @return
	 */
	public static ImError circle_like(List<NameValuePair> params){
		// Unlike circle_like1, this variant returns the full like list instead of the likesman
		// string.
		String res = HttpClientAction.post("http://news.lorvavio.com/gyq/circle/circle_like.asp?", params);
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				if(jsonObject.has("error_code")){
					int error_code = Integer.parseInt(jsonObject.getString("error_code"));
					String likesNum = jsonObject.getString("likesNum");
					// like_list is required once error_code is present. Without it the method
					// throws inside the try and returns null.
					JSONArray jsonArray4 = new JSONArray(jsonObject.getString("like_list"));
					List<CircleNewsReply> likeList = null;
					if(jsonArray4.length() > 0){
						likeList = new ArrayList<CircleNewsReply>();
						for(int k = 0; k < jsonArray4.length(); k ++){
							JSONObject jsonObject4 = jsonArray4.getJSONObject(k);
							String Id1 = jsonObject4.getString("id");
							String Content1 = jsonObject4.getString("Content");
							String userId1 = jsonObject4.getString("userId");
							String username1 = jsonObject4.getString("username");
							String Newsid1 = jsonObject4.getString("Newsid");
							String replayUserid1 = jsonObject4.getString("replayUserid");
							String replayUsername1 = jsonObject4.getString("replayUsername");
							String Addtime1 = jsonObject4.getString("Addtime");
							String Islike = jsonObject4.getString("Islike");
							String Replyid = jsonObject4.getString("Replyid");
							
							
							CircleNewsReply circleNewsReply = new CircleNewsReply(Id1, Content1, 
									userId1, username1, Newsid1, replayUserid1, replayUsername1, Addtime1, Islike, Replyid);
							
							likeList.add(circleNewsReply);
						}
					}
					// likeList is null when the server sends an empty array, so callers must
					// handle null rather than an empty list.
					ImError imError = new ImError(error_code, likesNum,likeList);
					return imError;
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 返回通用结构错误信息
	 * @param url
	 * @param params
	 * @return
	 */
	public static ImError comPostErrorResult(String url, List<NameValuePair> params) {
		// Same as comPostErrorInfo, but the message is taken from the result key instead of
		// reason.
		String res = HttpClientAction.post(url, params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				int error_code = Integer.parseInt(object.getString("error_code"));
				String reason = object.getString("result");
				return new ImError(error_code, reason);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 返回Im信息
	 * @param url
	 * @param params
	 * @return
	 */
	public static ImError getKefuIm(String url, List<NameValuePair> params) {
		// The integer slot of ImError holds the parsed us_id and the message slot holds name, so
		// callers read those two values out of it.
		String res = HttpClientAction.post(url, params);
		if (res != null) {
			try {
				JSONObject object = new JSONObject(res);
				// us_id must be an integer written as text or a number, because it goes through
				// Integer.parseInt.
				int error_code = Integer.parseInt(object.getString("us_id"));
				String reason = object.getString("name");
				return new ImError(error_code, reason);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取朋友圈详情
	 * @param params
	 * @param c
	 * @param userid
	 * @param newsid
	 * @return
	 */
	public static CircleNews getCircleNews(List<NameValuePair> params, Context c, final String userid, final String newsid, final int id){
		// Stays null unless the reply has an id, so callers see null for a missing item, no reply
		// or unreadable JSON.
		CircleNews circleNews = null;
		// The detail endpoint is on a different host from the news list. The parameters posted are
		// the ones the caller built.
		String res = HttpClientAction.post("http://gequan.lorvavio.com/gyq/circle/circle_news_detail_v1.asp?", params);
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				// The presence of id is the only success test. An error reply without id leaves
				// the result null.
				if(jsonObject.has("id")){
					String Id = jsonObject.getString("id");
					String Content = jsonObject.getString("content");
					String userId = jsonObject.getString("userId");
					String userName = jsonObject.getString("userName");
					String Tp = jsonObject.getString("tp");
					String tpId = jsonObject.getString("tpId");
					String tpName = jsonObject.getString("tpName");
					String addFlag = jsonObject.getString("addFlag");
					String addtime = jsonObject.getString("addtime");
					String addtime1 = jsonObject.getString("addtime1");
					String forwardId = jsonObject.getString("forwardId");
					String forwardNum = jsonObject.getString("forwardNum");
					String commentNum = jsonObject.getString("commentNum");
					String likesNum = jsonObject.getString("likesNum");
					String ishide = jsonObject.getString("ishide");
					String isrecommend = jsonObject.getString("isrecommend");
					String iscomment = jsonObject.getString("iscomment");
					String userForward = "0";
					if(jsonObject.has("user_forward"))
						userForward = jsonObject.getString("user_forward");
					String head = jsonObject.getString("head");
					String acFlag = jsonObject.getString("ac_flag");
					String mediaSrc = jsonObject.getString("media_Src");
					String mediaSmallSrc = jsonObject.getString("media_small_src");
					String address = jsonObject.getString("address");
					String lat = jsonObject.getString("lat");
					String lng = jsonObject.getString("lng");
					int address2 = jsonObject.getInt("isshow_address");
					int dxFlag = jsonObject.getInt("media_tp");
					int dxFlag1 = jsonObject.getInt("media_tp1");
					int deleteFlag = jsonObject.getInt("delete_flag");
					// Unlike the news list, cls_id and cls_title are required here.
					int clsId = jsonObject.getInt("cls_id");
					String clsTitle = jsonObject.getString("cls_title");
					String userAtten = "0";
					if(jsonObject.has("user_atten"))
						userAtten = jsonObject.getString("user_atten");
					
					CircleNewsReply forwardReply = null;
					// forward is handled as in the list parser: a forwardReply is built only when
					// the forwarded object has an id.
					if(jsonObject.has("forward")){
						String forwardContent = jsonObject.getString("forward");
						JSONObject jsonObject3 = new JSONObject(forwardContent);
						if(jsonObject3.has("id")){
							String id1 = jsonObject3.getString("id");
							String Content1 = jsonObject3.getString("Content");
							String tpName1 = jsonObject3.getString("tpName");
							forwardReply = new CircleNewsReply(id1, Content1, tpName1);
						}
					}
					
					// tag is required, and a missing one throws before any CircleNews is built.
					String tag = jsonObject.getString("tag");
					
					circleNews = new CircleNews(Id, Content, userId, userName, Tp, tpId, tpName, addFlag, addtime, addtime1, forwardId, forwardNum, commentNum, likesNum, ishide, isrecommend, iscomment, userForward, head, acFlag, userAtten, mediaSrc, mediaSmallSrc, address, lat, lng, address2, dxFlag, deleteFlag, forwardReply, clsId, clsTitle, dxFlag1, tag);
					
					// The goods fields are set after the object is assigned. If one is missing,
					// the catch still returns the CircleNews without the remaining goods values.
					circleNews.setGoods_id(jsonObject.getString("goods_id"));
					circleNews.setGoods_name(jsonObject.getString("goods_name"));
					circleNews.setGoods_tp(jsonObject.getString("goods_tp"));
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return circleNews;
	}
	
	/**
	 * 朋友圈评论列表
	 * @param params
	 * @return
	 */
	public static List<CircleNewsReply> getReplies(List<NameValuePair> params){
		// Returns null when there is no reply, no result key, or an empty result. Otherwise it
		// returns one CircleNewsReply per comment.
		String res = HttpClientAction.post("http://news.lorvavio.com/gyq/circle/circle_comments.asp?", params);
		List<CircleNewsReply> list = null;
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				// result is optional here, and its absence leaves the list null instead of
				// throwing.
				if(jsonObject.has("result")){
					JSONArray ar = jsonObject.getJSONArray("result");
					String rscount = jsonObject.getString("rscount");
					String pgsize = jsonObject.getString("pgsize");
					if(ar.length() > 0){
						list = new ArrayList<CircleNewsReply>();
						for(int i = 0; i < ar.length(); i ++){
							JSONObject object = ar.getJSONObject(i);
							// These keys are mostly lowercase (content, newsid, replayid), unlike
							// the capitalised keys of the replies embedded in the news list.
							String id = object.getString("id");//评论编号
							String Content = object.getString("content");//评论内容
							String userId = object.getString("userId");//评论者编号
							String userName = object.getString("userName");//评论者
							String Newsid = object.getString("newsid");//所评朋友圈编号
							String replayUserid = object.getString("replayUserid");//被评论者编号
							String replayUsername = object.getString("replayUsername");//被评论者
							String Addtime = object.getString("addtime");//评论时间
							String Islike = object.getString("islike");
							String Replyid = object.getString("replayid");
							String photo = object.getString("photo");//评论者头像地址
							
							// This constructor also takes the photo and the page totals, so every
							// reply carries pgsize and rscount.
							CircleNewsReply circleNewsReply = new CircleNewsReply(id, Content, 
									userId, userName, Newsid, replayUserid, replayUsername, Addtime, Islike, Replyid,photo, pgsize, rscount);
							
							list.add(circleNewsReply);
						}
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 朋友圈、社区分类信息
	 * @return
	 */
	public static CircleAuction getCircleAuctions(int tp){
		// Stays null when there is no reply or a field is missing.
		CircleAuction circleAuction = null;
		String res;
		// tp 1 reads the categories from the ask host, and any other value reads them from the
		// circle host.
		if(tp==1)
			res = HttpClientAction.get("http://ask.lorvavio.com/app/ask_cls.asp?");
		else
				res = HttpClientAction.get("http://gequan.lorvavio.com/gyq/circle/circle_cls.asp?");
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				// The reply is a single category held in top-level fields, not an array.
				int flag = jsonObject.getInt("flag");//分类显示标志
				String title = jsonObject.getString("title");//分类标题
				String cls_id = jsonObject.getString("cls_id");//分类编号
				String cls_about = jsonObject.getString("about");//分类说明
				int cls_tp = jsonObject.getInt("cls_tp");//分类类型
				circleAuction = new CircleAuction(flag, cls_tp, title, cls_id, cls_about);
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return circleAuction;
	}
	
	/**
	 * 朋友圈全部分类
	 * @return
	 */
	public static List<Circle_Auction> getCircleAuctionList(int tp){
		// tp is appended to the query string as given.
		List<Circle_Auction> list = null;
		String res = HttpClientAction.get("http://gequan.lorvavio.com/gyq/circle/circle_cls.asp?act=list&tp=" + tp);
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// Created as soon as data parses, so an empty data array gives an empty list
				// rather than null.
				list = new ArrayList<Circle_Auction>();
				for(int i = 0; i < jsonArray.length(); i ++){
					JSONObject json = jsonArray.getJSONObject(i);
					int flag = json.getInt("flag");//分类显示标志
					String title = json.getString("title");//分类标题
					String cls_id = json.getString("cls_id");//分类编号
					String cls_about = json.getString("about");//分类说明
					int cls_tp = json.getInt("cls_tp");//分类类型
					// Both about and cls_about are read, and each is passed to the constructor as
					// a separate value.
					String cls_about1 = json.getString("cls_about");
					String image_small = json.getString("image_small");
					String share_url = json.getString("share_url");
					String appImg = json.getString("app_img");
					Circle_Auction circleAuction = new Circle_Auction(flag, cls_tp, title, cls_id, cls_about,cls_about1,image_small,share_url,appImg);
					list.add(circleAuction);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 朋友圈粉丝列表
	 * @param params
	 * @return
	 */
	public static List<Circle_UserInfo> getFans(List<NameValuePair> params){
		// Returns null when there is no reply, no result key, or an empty result.
		List<Circle_UserInfo> list = null;
		String res = HttpClientAction.post("http://news.lorvavio.com/gyq/circle/circle_friend.asp?", params);
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				if(jsonObject.has("result")){
					JSONArray ar = jsonObject.getJSONArray("result");
					String rscount = jsonObject.getString("rscount");
					String pgsize = jsonObject.getString("pgsize");
					if(ar.length() > 0){
						list = new ArrayList<Circle_UserInfo>();
						for(int i = 0; i < ar.length(); i ++){
							JSONObject object = ar.getJSONObject(i);
							// Both direction flags are read with getInt and must be numeric.
							int m_f_flag = object.getInt("m_f_flag");//关注标志位
							int f_m_flag = object.getInt("f_m_flag");//被关注标志位
							String myid = object.getString("myid");
							String friendid = object.getString("friendid");
							String ac_flag = object.getString("ac_flag");
							String nickName = object.getString("nickName");
							String about = object.getString("about");
							String photo = object.getString("photo");
							String funsNum = object.getString("funsNum");
							
							// pgsize, rscount and funsNum are passed along with each fan, so every
							// entry carries the page totals.
							Circle_UserInfo circle_fans = new Circle_UserInfo(myid, friendid, nickName, photo, about, m_f_flag, f_m_flag, ac_flag, pgsize, rscount,funsNum);
							
							list.add(circle_fans);
						}
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 朋友圈主题
	 * @return
	 */
	public static List<String> getCircleThemes(){
		List<String> list = null;
		// The post is sent with null parameters, so the request carries no form fields.
		String res = HttpClientAction.post("http://news.lorvavio.com/gyq/circle/circle_theme.asp?", null);
		if(res != null){
			try{
				JSONObject jsonObject = new JSONObject(res);
				String theme = jsonObject.getString("theme");
				int count = jsonObject.getInt("count");
				list = new ArrayList<String>();
				// Builds count image URLs by appending app_<i>.jpg to the theme prefix, with i
				// starting at 1. For theme "t/" and count 2 the list is t/app_1.jpg and
				// t/app_2.jpg, and a count of 0 gives an empty list.
				for(int i = 1; i <= count; i ++){
					String url = theme + "app_" + i + ".jpg";
					list.add(url);
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Searches topics by keyword. key is URL-encoded as UTF-8 before it is appended to the query.
	 */
	public static List<Circle_HuaTi> getCircleHuaTiList(final String key) {
		// Stays empty if encoding throws, and then the check below skips parsing and the method
		// returns null.
		String result = "";
		try {
			result = HttpClientAction.get("http://gequan.lorvavio.com/gyq/circle/circle_topicKeyList.asp?topic_word="+ URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// An empty reply skips parsing, and the method returns null.
		if(!result.equals("")) {
			try {
				JSONObject jsonObj = new JSONObject(result);
				// The data value is taken as text and handed to Gson, so its shape must match the
				// Circle_HuaTi fields.
				String data = jsonObj.getString("data");
				// The anonymous TypeToken subclass records the full generic type, so Gson builds
				// Circle_HuaTi elements rather than plain maps.
				Type type = new TypeToken<ArrayList<Circle_HuaTi>>() {}.getType();
				List<Circle_HuaTi> list = new Gson().fromJson(data, type);
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same parsing as the keyword overload, but the query is posted as form parameters.
	 */
	public static List<Circle_HuaTi> getCircleHuaTiList(List<NameValuePair> params) {
		String json = HttpClientAction.post("http://gequan.lorvavio.com/gyq/circle/circle_topicKeyList.asp?", params);
		if(!json.equals("")) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				String data = jsonObj.getString("data");
				Type type = new TypeToken<ArrayList<Circle_HuaTi>>() {}.getType();
				List<Circle_HuaTi> list = new Gson().fromJson(data, type);
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The whole reply body maps straight onto Quanzi with Gson. An empty reply or any parse
	 * failure gives null.
	 */
	public static Quanzi getMyQuanzi(String url) {
		String json = HttpClientAction.get(url);
		if(!json.equals("")) {
			try {
				Quanzi quanzi = new Gson().fromJson(json, Quanzi.class);
				return quanzi;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * The whole reply body maps straight onto GoodsInfo with Gson. An empty reply or any parse
	 * failure gives null.
	 */
	public static GoodsInfo getGoodsInfo(String url) {
		String json = HttpClientAction.get(url);
		if(!json.equals("")) {
			try {
				GoodsInfo goodsInfo = new Gson().fromJson(json, GoodsInfo.class);
				return goodsInfo;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
}
