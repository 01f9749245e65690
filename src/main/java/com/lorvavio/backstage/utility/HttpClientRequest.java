/*
 * Server calls that wrap HttpClientAction and turn its string into result objects, plus a share
 * listener that logs successful shares. Because HttpClientAction returns "" on any failure, new
 * JSONObject throws here, so most methods return null on failure. auth1 is the exception and
 * returns "". All of them block and must run off the main thread.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;

import com.google.gson.Gson;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.surface.business.model.Auth1;
import com.lorvavio.backstage.surface.business.model.Circle_UserInfo;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 同步请求 (在工作线程上调用, 失败时返回 null) 与分享的公共部分
 */
public class HttpClientRequest {

    public static final String SERVER = "https://m.lorvavio.com/androidapk/";
    public static final String SERVER_CIRCLE = "http://news.lorvavio.com/gyq/";

    /**
     * 分享选项: 链接, 海报
     */
    public static final String[] SHARE_NAMES = {"分享链接", "分享海报"};
    /**
     * 分享选项: 链接, 海报, 图片
     */
    public static final String[] SHARE_NAMES2 = {"分享链接", "分享海报", "分享图片"};
    /**
     * 分享选项: 链接, 图片
     */
    public static final String[] SHARE_NAMES3 = {"分享链接", "分享图片"};

    /**
     * 分享结果回调; 分享成功后记录分享日志
     *
     * @param tp      平台
     * @param us_name 分享者 (店铺名)
     * @param link    分享的地址
     */
    public static UMShareListener getUMShareListener(int tp, String us_name, String link) {
        // Only a successful share is logged. Start, error and cancel are ignored.
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // The log records the current user's bindid and the platform name of the share
                // target.
                HttpRequest.submitShareLogger(tp, 0, "", MasterApplication.getInstance().getCurrentUser().bindid,
                        us_name, platform.toString(), link);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
    }

    /**
     * 表单提交, 返回 error_code 与 reason
     */
    public static PictureError comPostErrorInfo(String url, List<NameValuePair> params) {
        try {
            JSONObject object = new JSONObject(HttpClientAction.post(url, params));
            // error_code is required and its absence gives null, while a missing reason becomes
            // "".
            return new PictureError(object.getInt("error_code"), object.optString("reason"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * GET 请求, 返回 error_code 与 reason
     */
    public static ImError commonErrorInfo(String url) {
        try {
            JSONObject object = new JSONObject(HttpClientAction.get(url));
            return new ImError(object.getInt("error_code"), object.optString("reason"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 站内信未读数 (reason 为未读数)
     */
    public static ImError getMsgNum(long us_id) {
        // The request is signed with Md5Utils.getMd5ByUserId for the same us_id.
        return commonErrorInfo(SERVER + "admin/znx/znx_num.asp?us_id=" + us_id + "&zxw_sign=" + Md5Utils.getMd5ByUserId(us_id));
    }

    /**
     * 我的圈子资料
     *
     * @param us_id 查看的用户
     * @param myid  当前用户
     */
    public static Circle_UserInfo circleReg(String us_id, String myid, Context context, int flag) {
        try {
            JSONObject object = new JSONObject(HttpClientAction.get(SERVER_CIRCLE + "circle/circle_my.asp?us_id=" + us_id
                    + "&myid=" + myid + "&flag=" + flag));
            // The payload may sit under "result" or at the top level, and both shapes are
            // accepted.
            JSONObject result = object.optJSONObject("result");
            return new Gson().fromJson((result == null ? object : result).toString(), Circle_UserInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 实名认证资料提交, 返回 error_code
     */
    public static String auth1(String us_id, String true_name, String shname, String sex, String tel, String movtel,
                               String email, String userqq, String tpl_prov, String tpl_city, String zip, String addr,
                               String rz_flag) {
        // Every free-text field is URL-encoded, while us_id goes in as it is. The signature is the
        // MD5 of us_id followed by the fixed suffix.
        String url = SERVER + "admin/pmrz1.asp?act=1&us_id=" + us_id + "&true_name=" + encode(true_name)
                + "&shname=" + encode(shname) + "&sex=" + encode(sex) + "&tel=" + encode(tel)
                + "&movtel=" + encode(movtel) + "&email=" + encode(email) + "&userqq=" + encode(userqq)
                + "&tpl_prov=" + encode(tpl_prov) + "&tpl_city=" + encode(tpl_city) + "&zip=" + encode(zip)
                + "&addr=" + encode(addr) + "&rz_flag=" + encode(rz_flag) + "&zxw_sign=" + Md5Utils.getMd5(us_id + "YOUR_SIGN_SALT");
        try {
            // The error code is read as a string, and a failed request or unreadable reply gives
            // "".
            return new JSONObject(HttpClientAction.get(url)).getString("error_code");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * 实名认证的姓名与认证时间
     */
    public static Auth1 getTime(String us_id) {
        try {
            JSONObject object = new JSONObject(HttpClientAction.get(SERVER + "admin/pmrz1.asp?act=0&us_id=" + us_id
                    + "&zxw_sign=" + Md5Utils.getMd5(us_id + "YOUR_SIGN_SALT")));
            JSONObject result = object.optJSONObject("result");
            // The same result-or-top-level rule as circleReg applies, and missing fields become
            // "".
            JSONObject data = result == null ? object : result;
            return new Auth1(data.optString("true_name"), data.optString("true_time"));
        } catch (JSONException e) {
            return null;
        }
    }

    private static String encode(String value) {
        // A null value becomes an empty parameter instead of the text "null".
        return android.net.Uri.encode(value == null ? "" : value);
    }
}
