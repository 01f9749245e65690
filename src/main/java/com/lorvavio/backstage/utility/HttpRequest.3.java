package com.lorvavio.backstage.utility;

import android.content.Context;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HttpRequest {

	//根据站点类型得到服务器基础连接
	public static final String URL_BASE = SettingUtils.getCurrentServerAddress(MasterApplication.getInstance ());
	/**
	 * 展厅获取单个产品基本信息
	 */
	public static void getztProductInfo(long ad_id, long id, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "id", id);
		HttpManager.getInstance().get(requestData, URL_BASE + "zt/product/edit.asp", requestCode, listener);
	}
	/**
	 * 供应获取单个产品基本信息
	 */
	public static void getgyProductInfo(long ad_id, long i_id, String userName, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "i_id", i_id);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
		addExistParameter(requestData, "usname", userName);
		HttpManager.getInstance().get(requestData, URL_BASE + "gy/pro_detail.asp", requestCode, listener);
	}
	/**
	 * 获取注册展厅类型
	 */
	public static void getGalleryCategory(int zt_tp,long ad_id,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		if (zt_tp == 3) {
			HttpManager.getInstance().get(requestData, URL_BASE + "xh/photo/photomanage.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().get(requestData, URL_BASE + "jlb/photo/photomanage.asp", requestCode, listener);
		}else if (zt_tp == 1) {
			HttpManager.getInstance().get(requestData, URL_BASE + "zt/photo/photomanage.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/photo/photomanage.asp", requestCode, listener);
		}
		
	}
	
	/**
	 * 修改或保存展示分类
	 */
	public static void zt_galleryup(int zt_tp,long ad_id,String lmmc,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "id", ad_id);
		addExistParameter(requestData, "lmmc", lmmc);
		if (zt_tp == 3) {
			HttpManager.getInstance().post(requestData, URL_BASE + "xh/photo/photolmgl.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().post(requestData, URL_BASE + "jlb/photo/photolmgl.asp", requestCode, listener);
		}else if (zt_tp == 1) {
			HttpManager.getInstance().post(requestData, URL_BASE + "zt/photo/photolmgl.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().post(requestData, URL_BASE + "gdgp/photo/photolmgl.asp", requestCode, listener);
		}
		
	}
	
	/**
	 * 展厅增加分类
	 */
	public static void zt_galleryadd(int zt_tp,long gp_id,String act,String lmmc,long id,int f,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "act", act);
		addExistParameter(requestData, "gp_id", gp_id);
		addExistParameter(requestData, "lmmc", lmmc);
		addExistParameter(requestData, "id", id);
		addExistParameter(requestData, "f", f);
		if (zt_tp == 3) {
			HttpManager.getInstance().post(requestData, URL_BASE + "xh/photo/photolmgl.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().post(requestData, URL_BASE + "jlb/photo/photolmgl.asp", requestCode, listener);
		}else if (zt_tp == 1) {
			HttpManager.getInstance().post(requestData, URL_BASE + "zt/photo/photolmgl.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().post(requestData, URL_BASE + "gdgp/photo/photolmgl.asp", requestCode, listener);
		}
		
	}
	
	/**
	 * 增加相册空间
	 */
	public static void galleryAdd(int zt_tp,long ad_id,int point,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "point", point);
		if (zt_tp == 3) {
			HttpManager.getInstance().post(requestData, URL_BASE + "xh/photo/photospace.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().post(requestData, URL_BASE + "jlb/photo/photospace.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().post(requestData, URL_BASE + "gdgp/photo/photospace.asp", requestCode, listener);
		}
	}
	/**
	 * 根据分类获取相册图片
	 **/
	public static void getGalleryPhoto(int zt_tp,long gp_id,int cpage,int pgsize,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "id", gp_id);
		addExistParameter(requestData, "cpage", cpage);
		addExistParameter(requestData, "pgsize", pgsize);
		if (zt_tp == 3) {
			HttpManager.getInstance().get(requestData, URL_BASE + "xh/photo/photomanage1.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().get(requestData, URL_BASE + "jlb/photo/photomanage1.asp", requestCode, listener);
		}else if (zt_tp == 2) {
			long ad_id = MasterApplication.getInstance ().getCurrentUserId ();
			addExistParameter(requestData, "ad_id", ad_id);
			addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id+"YOUR_SIGN_SALT"));
			addExistParameter(requestData, "usname", MasterApplication.getInstance ().getCurrentUser ().bindname);
			HttpManager.getInstance().get(requestData, URL_BASE + "gy/photo/admin_photo.asp", requestCode, listener);
		}else if (zt_tp == 1) {
			HttpManager.getInstance().get(requestData, URL_BASE + "zt/photo/photomanage1.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/photo/photomanage1.asp", requestCode, listener);
		}
	}
	/**
	 * 操作展示图片，展示和隐藏，删除
	 **/
	public static void setGalleryPictureVisible(int zt_tp, String act, String id, int f, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "act", act);
		addExistParameter(requestData, "f", f);
		addExistParameter(requestData, "id", id);
		long ad_id= MasterApplication.getInstance().getCurrentUserId();
		addExistParameter(requestData, "ad_id", ad_id);
		if (zt_tp == 3) {
			HttpManager.getInstance().post(requestData, URL_BASE + "xh/photo/photolmgl.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().post(requestData, URL_BASE + "jlb/photo/photolmgl.asp", requestCode, listener);
		} else if (zt_tp == 2) {
			addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
			addExistParameter(requestData, "usname", MasterApplication.getInstance().getCurrentUser ().bindname);
			HttpManager.getInstance().get(requestData, URL_BASE + "gy/photo/photolmgl.asp", requestCode, listener);
		}else if (zt_tp == 1){
			HttpManager.getInstance().post(requestData, URL_BASE + "zt/photo/photolmgl.asp", requestCode, listener);
		}else {
			HttpManager.getInstance(). post(requestData, URL_BASE + "gdgp/photo/photolmgl.asp", requestCode, listener);
		}
	}
	/**
	 * 获取展厅相册类型
	 */
	public static void getZtGallery(int zt_tp,long ad_id, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		if (zt_tp == 3) {
			HttpManager.getInstance().get(requestData, URL_BASE + "xh/photo/getphotoalbum.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().get(requestData, URL_BASE + "jlb/photo/getphotoalbum.asp", requestCode, listener);
		}else if (zt_tp == 1) {
			HttpManager.getInstance().get(requestData, URL_BASE + "zt/photo/getphotoalbum.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/photo/getphotoalbum.asp", requestCode, listener);
		}
	}
	
	/**
	 * 验证码
	 */
	public static void getZTYZM(int zt_tp,long ad_id,String tel,String uname, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "tel", tel);
		addExistParameter(requestData, "uname", uname);
		addExistParameter(requestData, "ad_id", ad_id);
		if (zt_tp == 1) {
			HttpManager.getInstance().get(requestData, URL_BASE + "gy/send_telyzm_zt.asp", requestCode, listener);
		}else if (zt_tp == 3) {
			HttpManager.getInstance().get(requestData, URL_BASE + "xh/send_telyzm_zt.asp", requestCode, listener);
		}else if (zt_tp == 0) {
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/ziliao/send_telyzm_zt.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().get(requestData, URL_BASE + "zt/info/send_telyzm_zt.asp", requestCode, listener);
		}
	}
	
	/**
	 * 修改移动电话
	 */
	public static void ztmodify_phone(int zt_tp,long ad_id,String mobile,String uname, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id+"YOUR_SIGN_SALT"));
		addExistParameter(requestData, "uname", uname);
		if (zt_tp == 1) {
			addExistParameter(requestData, "act", "save");
			addExistParameter(requestData, "mobile", mobile);
			HttpManager.getInstance().post(requestData, URL_BASE + "gy/admin_phone.asp", requestCode, listener);
		}else {
			addExistParameter(requestData, "mobile2", mobile);
			HttpManager.getInstance().post(requestData, URL_BASE + "zt/info/modify_phone.asp", requestCode, listener);
		}
	}
	
	/**
	 * 展厅相册图片
	 * title 图片名称 remark 图片描述  lmmc1 图片分类   index_img 图片url orderid 图片排序
	 **/
	public static void modifiedGalleryPicture(int zt_tp,String act, long lmmc1, String title,String index_img, String remark,long upfilesize,long ad_id, String orderid,long eid,long oldimgsize,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "act", act);
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "title", title);
		addExistParameter(requestData, "remark", remark);
		addExistParameter(requestData, "lmmc", lmmc1);
		addExistParameter(requestData, "index_img", index_img);
		addExistParameter(requestData, "orderid", orderid);
		addExistParameter(requestData, "upfilesize", upfilesize);
		addExistParameter(requestData, "eid", eid);
		addExistParameter(requestData, "oldimgsize", oldimgsize);
		if (zt_tp == 3) {
			HttpManager.getInstance().post(requestData, URL_BASE + "xh/photo/photoupload.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().post(requestData, URL_BASE + "jlb/photo/photoupload.asp", requestCode, listener);
		}else if (zt_tp == 2) {
			addExistParameter(requestData, "id", eid);
			addExistParameter(requestData, "ordernum", orderid);
			addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id+"YOUR_SIGN_SALT"));
			addExistParameter(requestData, "photo", index_img);
			addExistParameter(requestData, "usname", MasterApplication.getInstance ().getCurrentUser ().bindname);
			HttpManager.getInstance().post(requestData, URL_BASE + "gy/photo/photolmgl.asp", requestCode, listener);
		}else if (zt_tp == 1) {
			HttpManager.getInstance().post(requestData, URL_BASE + "zt/photo/photoupload.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().post(requestData, URL_BASE + "gdgp/photo/photoupload.asp", requestCode, listener);
		}
	}
	
	/**
	 * 展厅相册批量上传
	 */
	public static void uploadExhibitionPicture(int zt_tp,long ad_id,long lmmc,long upfilesize,String index_img, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "upfilesize", upfilesize);
		addExistParameter(requestData, "index_img", index_img);
		if (zt_tp == 1) {
			addExistParameter(requestData, "lmmc", lmmc);
			addExistParameter(requestData, "act", "plup");
			HttpManager.getInstance().post(requestData, URL_BASE + "zt/photo/photoupload.asp", requestCode, listener);
		} else if (zt_tp == 2) {
			addExistParameter(requestData, "act", "addpl");
			HttpManager.getInstance().post(requestData, URL_BASE + "gy/photo/photolmgl.asp", requestCode, listener);
		} else if (zt_tp == 3) {
			addExistParameter(requestData, "act", "plup");
			addExistParameter(requestData, "lmmc", lmmc);
			HttpManager.getInstance().post(requestData, URL_BASE + "xh/photo/photoupload.asp", requestCode, listener);
		} else if (zt_tp == 4) {
			addExistParameter(requestData, "act", "plup");
			addExistParameter(requestData, "lmmc", lmmc);
			HttpManager.getInstance().post(requestData, URL_BASE + "jlb/photo/photoupload.asp", requestCode, listener);
		} else {
			addExistParameter(requestData, "lmmc", lmmc);
			addExistParameter(requestData, "act", "plup");
			HttpManager.getInstance().post(requestData, URL_BASE + "gdgp/photo/photoupload.asp", requestCode, listener);
		}
		
	}

	/**
	 * 获取验证码样式
	 **/
	public static void getYzmFlag(Context context, String tp, int requestCode,
								  HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<Parameter>();

		addExistParameter(requestData, "i_code", CommonTools.getAppVersionNo(context));
		addExistParameter(requestData, "v", "1");
		HttpManager.getInstance().get(requestData, tp, requestCode, listener);
	}
	/**
	 * 注册
	 */
	public static void reg(String username, String password,String mainname, String mobile,String yzm_flag, String tp_yzm,String dx_yzm, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		try {
			addExistParameter(requestData, "username", URLEncoder.encode(username, "UTF-8"));
			addExistParameter(requestData, "password", password);
			addExistParameter(requestData, "mainname", URLEncoder.encode(mainname, "UTF-8"));
			addExistParameter(requestData, "mobile", mobile);
			addExistParameter(requestData, "yzm_flag", yzm_flag);
			addExistParameter(requestData, "tp_yzm", tp_yzm);
			addExistParameter(requestData, "dx_yzm", dx_yzm);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpManager.getInstance().get(requestData, "https://m.backstage-portal.example/androidapk/admin/reg_1.asp", requestCode, listener);
	}
	/**
	 * 注册bbs
	 */
	public static void bbsReg(String username, String password, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		try {
			addExistParameter(requestData, "name", URLEncoder.encode(username, "GBK"));//中文要进行GBK编码
			addExistParameter(requestData, "psw", password);
			addExistParameter(requestData, "pswc", password);
			addExistParameter(requestData, "sex", 1);
			addExistParameter(requestData, "width", 32);
			addExistParameter(requestData, "height", 32);
			addExistParameter(requestData, "showre", 1);
			addExistParameter(requestData, "usercooides", 1);
			addExistParameter(requestData, "groupname", URLEncoder.encode("无门无派", "GBK"));//中文要进行GBK编码
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpManager.getInstance().post(requestData, "https://bbs.backstage-portal.example/regpost.asp", requestCode, listener);
	}
	/**
	 * 检测用户名
	 */
	public static void checkName(String username, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "username", username);
		HttpManager.getInstance().get(requestData, "https://m.backstage-portal.example/androidapk/admin/checkusername.asp", requestCode, listener);
	}
	
	/**
	 * 发送短信之前的判断
	 *  @param tel 手机号
	 */
	public static void getPhoneCode(String tel, String appid, String tel2, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "tel", tel);
		addExistParameter(requestData, "v", "1");
		addExistParameter(requestData, "appid", appid);
		addExistParameter(requestData, "tel2", Md5Utils.getMd5(tel2 + "YOUR_SIGN_SALT"));
		HttpManager.getInstance().get(requestData, "https://m.backstage-portal.example/androidapk/admin/issendyzm.asp", requestCode, listener);
	}
	/**
	 * 获取手机验证码
	 * 
	 * @param tel 手机号
	 */
	public static void getPhoneYzm(String tel, String appid, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "tel", tel);
		addExistParameter(requestData, "appid", appid);
		addExistParameter(requestData, "tp", "");
		addExistParameter(requestData, "v", "1");
		HttpManager.getInstance().get(requestData, "https://m.backstage-portal.example/androidapk/admin/send_telyzm1.asp", requestCode, listener);
	}
	/**
	 * 获取竞拍信息
	 **/
	public static void getAuctionInformation(int zt_tp,long ad_id,int tp,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "tp", tp);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
		if (zt_tp == 3 || zt_tp == 4 || zt_tp == 0) {
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/pgw_shop/first.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().get(requestData, URL_BASE + "zt/pgw_shop/first.asp", requestCode, listener);
		}
	} 
	/**
	 * 拍卖的提现与保证金
	 */
	public static void getPMWithDraw(boolean yzt, String username, long ad_id, int tp, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "username", username);
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "tp", tp);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
		if (tp==1) {
			HttpManager.getInstance().post(requestData, URL_BASE + "gy/getmoney_reg.asp", requestCode, listener);
		}else {
			if (yzt) {
				HttpManager.getInstance().post(requestData, URL_BASE + "zt/getmoney_reg.asp", requestCode, listener);
			}else {
				HttpManager.getInstance().post(requestData, URL_BASE + "gdgp/pgw_shop/getmoney_reg.asp", requestCode, listener);
			}
		}
	}
	/**
	 * 拍卖 提款 取消 保存用户资金资料 和保证金
	 */
	public static void setPMWithDraw(String username, long ad_id, int tp , boolean yzt, String getmoney, String bank, String bank_uname, String bank_name, String bank_accounts, int isgstx, int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "username", username);
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "tp", tp);
		addExistParameter(requestData, "actbb", "myeditbb");
		addExistParameter(requestData, "getmoney", getmoney);
		addExistParameter(requestData, "add_flag", 2);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
		addExistParameter(requestData, "isgstx", isgstx);
		if (isgstx == 1) {
			addExistParameter(requestData, "bank2", bank);
			addExistParameter(requestData, "bank_uname2", bank_uname);
			addExistParameter(requestData, "bank_name2", bank_name);
			addExistParameter(requestData, "bank_accounts2", bank_accounts);
		}
		if (yzt) {
			addExistParameter(requestData, "bank", bank);
			addExistParameter(requestData, "bank_uname", bank_uname);
			addExistParameter(requestData, "bank_name", bank_name);
			addExistParameter(requestData, "bank_accounts", bank_accounts);
			if (tp==2) {
				HttpManager.getInstance().post(requestData, URL_BASE + "gdgp/pgw_shop/getmoney.asp", requestCode, listener);
			}else {
				HttpManager.getInstance().post(requestData, URL_BASE + "gy/getmoney.asp", requestCode, listener);
			}
		}else {
			HttpManager.getInstance().post(requestData, URL_BASE + "gdgp/pgw_shop/getmoney.asp", requestCode, listener);
		}
	}
	/**
	 * 获取展厅，判断拍卖是否有权限
	 */
	public static void getZTPMAuth(int zt_tp,long ad_id,int tp,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "tp", tp);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
		if (zt_tp == 3 || zt_tp == 4 || zt_tp == 0) {
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/pgw_shop/userreg.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().get(requestData, URL_BASE + "zt/pgw_shop/userreg.asp", requestCode, listener);
		}
	}
	/**
	 * 获取展厅，注册拍卖内部网和公共网站
	 */
	public static void getZTPMAuth2(int zt_tp,long ad_id,String webname,int requestCode, HttpManager.OnResponseListener listener){
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "act", "pgwregflag2");
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
		addExistParameter(requestData, "webname", webname);
		if (zt_tp == 3) {
			addExistParameter(requestData, "tp", 4);
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/pgw_shop/pgw_action2.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			addExistParameter(requestData, "tp", 5);
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/pgw_shop/pgw_action2.asp", requestCode, listener);
		}else if (zt_tp == 0) {
			addExistParameter(requestData, "tp", 3);
			HttpManager.getInstance().get(requestData, URL_BASE + "gdgp/pgw_shop/pgw_action2.asp", requestCode, listener);
		}else {
			HttpManager.getInstance().get(requestData, URL_BASE + "zt/pgw_shop/pgw_action2.asp", requestCode, listener);
		}
	}
}
