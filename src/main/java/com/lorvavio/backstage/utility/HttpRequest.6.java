package com.lorvavio.backstage.utility;

import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.dravavik.common.callback.MultiplyCallback;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.FileUtils;
import com.dravavik.common.utility.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {

    // 服务器网络请求的基本路径
    public static final String URL_BASE = SettingUtils.getCurrentServerAddress(MasterApplication.getInstance());

    public static void ZTPMXslsList(long cid, long orderid, int cpage, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "ouid", cid);
        addExistParameter(params, "oiderid", orderid);
        HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/pgw_refund_xsls.asp", requestTag, listener);
    }

    public static void xhEarth(int bus_type, String jingdu, String weidu, String earth_tag, long id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "update", "ok");
        addExistParameter(params, "ad_id", id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(id + "YOUR_SIGN_SALT"));
        addExistParameter(params, "jingdu", jingdu);
        addExistParameter(params, "weidu", weidu);
        addExistParameter(params, "earth_tag", earth_tag);
        if (bus_type == 3) {
            HttpManager.getInstance().post(params, URL_BASE + "xh/ziliao/xhmap.asp", requestTag, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().post(params, URL_BASE + "jlb/ziliao/jlbmap.asp", requestTag, listener);
        } else if (bus_type == 0) {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/ziliao/gpmap.asp", requestTag, listener);
        }
    }

    public static void xhOper(int bus_type, String realName, String remark, String phone, String money_or_bhid, String address, long groupId, long senderId, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "action", "add");
        addExistParameter(params, "cur_oid", senderId);
        addExistParameter(params, "Realname", realName);
        addExistParameter(params, "Descs", remark);
        addExistParameter(params, "PhoneNO", phone);
        addExistParameter(params, "GroupId", groupId);
        if (bus_type == 3) {
            addExistParameter(params, "pnum", money_or_bhid);
            addExistParameter(params, "addr", address);
            HttpManager.getInstance().post(params, URL_BASE + "xh/user/user_oper.asp", requestTag, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().post(params, URL_BASE + "jlb/user/user_oper.asp", requestTag, listener);
        } else if (bus_type == 0) {
            addExistParameter(params, "bhid", money_or_bhid);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/user/user_oper.asp", requestTag, listener);
        }
    }

    public static void xhPhone(int bus_type, String mobile, long id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "update", "ok");
        addExistParameter(params, "ad_id", id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(id + "YOUR_SIGN_SALT"));
        addExistParameter(params, "mobile", mobile);
        if (bus_type == 3) {
            HttpManager.getInstance().post(params, URL_BASE + "xh/ziliao/yewuphone.asp", requestTag, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().post(params, URL_BASE + "jlb/ziliao/yewuphone.asp", requestTag, listener);
        } else if (bus_type == 0) {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/ziliao/yewuphone.asp", requestTag, listener);
        }
    }

    public static void xhLianxi(int bus_type, String who, String tel, String fax, String post_code, String address, String email, String contact, String contact_qq, int ad_tgid, long ad_id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "update", "ok");
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        addExistParameter(params, "membermun", who);
        addExistParameter(params, "tel", tel);
        addExistParameter(params, "fax", fax);
        addExistParameter(params, "zip", post_code);
        addExistParameter(params, "dizhi", address);
        addExistParameter(params, "email", email);
        addExistParameter(params, "gytusername", contact);
        addExistParameter(params, "wangzhi", contact_qq);
        addExistParameter(params, "taogao", ad_tgid);
        if (bus_type == 3) {
            HttpManager.getInstance().post(params, URL_BASE + "xh/ziliao/save_lianxi.asp", requestTag, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().post(params, URL_BASE + "jlb/ziliao/save_lianxi.asp", requestTag, listener);
        } else if (bus_type == 0) {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/ziliao/save_lianxi.asp", requestTag, listener);
        }
    }

    public static void uploadImage(String actionUrl, Map<String, Object> params, final okhttp3.Callback requestCallback) {
        LogUtils.i("actionUrl=" + actionUrl);
        for (Map.Entry<String, Object> entry : params.entrySet())
            LogUtils.i(entry.getKey() + ":" + entry.getValue());

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            StringBuilder str = new StringBuilder();
            Object file;
            for (String key : params.keySet()) {
                file = params.get(key);
                if (!EmptyUtils.isObjectEmpty(file)) {
                    if (file instanceof File) {
                        File f = (File) file;
                        builder.addFormDataPart(key, f.getName(), RequestBody.create(FileUtils.getMediaTypeByFile(f), f));
                    } else {
                        builder.addFormDataPart(key, file.toString());
                    }
                }
            }
            RequestBody body = builder.build();

            final Request request = new Request.Builder().url(actionUrl).post(body).build();

            final OkHttpClient httpClient = new OkHttpClient.Builder().writeTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).addInterceptor(getHeadInterceptor()).build();
            final Call call = httpClient.newCall(request);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    requestCallback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    requestCallback.onResponse(call, response);
                }
            });

        } catch (Exception e) {

        }

    }

    public static void uploadMultipleImage(String actionUrl, Map<String, Object> params, final int position, final MultiplyCallback requestCallback) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            Object file;
            for (String key : params.keySet()) {
                file = params.get(key);
                if (!EmptyUtils.isObjectEmpty(file)) {
                    if (file instanceof File) {
                        File f = (File) file;
                        builder.addFormDataPart(key, f.getName(), RequestBody.create(FileUtils.getMediaTypeByFile(f), f));
                    } else {
                        builder.addFormDataPart(key, file.toString());
                    }
                }

            }
            RequestBody body = builder.build();

            final Request request = new Request.Builder().url(actionUrl).post(body).build();

            final OkHttpClient httpClient = new OkHttpClient.Builder().writeTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS).addInterceptor(getHeadInterceptor()).build();
            final Call call = httpClient.newCall(request);

            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    requestCallback.onFailure(call, e, position);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    requestCallback.onResponse(call, response, position);
                }
            });

        } catch (Exception e) {

        }

    }

    private static Interceptor getHeadInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder1 = request.newBuilder();
                builder1.addHeader("zxw", "pigeon_fly");
                return chain.proceed(builder1.build());
            }
        };
    }

    public static void getSharePosters(String ziyuan, String source, String sign, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "fid", ziyuan);
        addExistParameter(params, "sid", source);
        addExistParameter(params, "tp", sign);
        HttpManager.getInstance().post(params, URL_BASE + "posterList_v1.asp", requestTag, listener);
    }

    /**
     * 根据条件获取App中的跳转地址
     */
    public static void getWebUrl(int type, int id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", id);
        addExistParameter(params, "tp", type);
        HttpManager.getInstance().get(params, "https://m.pigeonsite.example/androidapk/getweburl.asp", requestTag, listener);
    }

    /**
     * @param tpson        分类ID
     * @param tpname       名字
     * @param us_id        用户ID
     * @param us_name      用户名
     * @param share_link   跳转地址
     */
    public static void submitShareLogger(int tp, long tpson, String tpname, long us_id, String us_name, String share_target, String share_link) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "tpson", tpson);
        addExistParameter(params, "tpname", tpname);
        addExistParameter(params, "us_id", us_id);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "title", share_target);
        addExistParameter(params, "link", share_link);
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/save_share.asp", 272, null);
    }

    public static void getUserInfoById(long us_id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "us_id", us_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(us_id + "YOUR_SIGN_SALT"));
        String url = ("https://m.pigeonsite.example/androidapk/admin/mine/user_info.asp?").replace("?", "");
        HttpManager.getInstance().get(params, url, requestTag, listener);
    }

    public static void getNoticeNum(long userId, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", userId);
        HttpManager.getInstance().get(params, URL_BASE + "zt/user_portrait.asp", requestTag, listener);
    }

    public static void getZTUserCoverById(String type, long userId, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", userId);
        HttpManager.getInstance().get(params, URL_BASE + type + "/user_portrait.asp", requestTag, listener);
    }

    public static void imLogin(long userId, String userName, String portrait, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "us_id", userId);
        addExistParameter(params, "name", userName);
        addExistParameter(params, "img_url", EmptyUtils.isObjectEmpty(portrait) ? "http://img.pigeonsite.example/mrtx.jpg" : portrait);
        HttpManager.getInstance().post(params, "http://push.pigeonsite.example:8080/rc_im_server/Register", requestTag, listener);
    }


    /***
     *更新用户头像
     * @param us_id         用户ID
     * @param user_portrait 头像
     */
    public static void updatePortrait(long us_id, String user_portrait, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "user_portrait", user_portrait);
        addExistParameter(params, "us_id", us_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(us_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/admin/user_tx.asp", requestTag, listener);
    }

    /***
     *更新网站用户头像
     * @param user_portrait 头像
     */
    public static void updateZTPortrait(String web_type, long us_id, String act, String user_portrait, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", us_id);
        addExistParameter(params, "user_portrait", user_portrait);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(us_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, web_type, requestTag, listener);
    }

    /***
     *重置设置的头像
     * @param p 受影响图片文件夹，如tx
     * @param ad_id 需要改变头像的用户id
     * @param t 与图片文件夹一致，如tx
     */
    public static void resetZTPortrait(String p, long ad_id, String t, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "p", p);
        addExistParameter(params, "t", t);
        HttpManager.getInstance().post(params, "http://pic6.pigeonsite.example/application/jlupload_gen_app.asp", requestTag, listener);
    }

    // 只组装动态列表的参数，不发出请求
    public static void getDynamicList(long ad_id, int tp, int cpage, int classfy, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "Pgsize", 10);
        addExistParameter(params, "ac_id", ad_id);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "classfy", classfy);
    }

    /**
     * act=默认“del”
     * ad_id=用户id
     * id=jl相册id
     *
     * @param ad_id
     * @param jl_id
     * @param requestTag
     * @param listener
     */
    public static void deletePigeonCover(String method, long jl_id, long ad_id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", method);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", jl_id);
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/zt/product/action.asp", requestTag, listener);
    }

    /**
     * 删除封面地址，以方便用于各地发起的删除请求
     * act=jl_del_fmimg
     * ad_id=用户ID
     * id=banner id
     * pid=容器id（赛期id、企业id等）
     */
    public static void deleteProductCover(String act, long id, long ad_id, long pid, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));
        addExistParameter(params, "id", id);
        if (pid > 0)
            addExistParameter(params, "pid", pid);
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/zt/pgw_shop/jlUploadOk1.asp", requestTag, listener);
    }

    /**
     * @param add_or_update 1:修改;0:新增
     */
    public static void createJournalism(int add_or_update, String title, long id, long is_img, String content, long tp_lm, long point, String upfile, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        String url;
        if (add_or_update == 1) {
            addExistParameter(params, "act", "edit");
            url = "https://m.pigeonsite.example/androidapk/backstage/" + "n_actnews.asp";
            addExistParameter(params, "id", id);
        } else {
            addExistParameter(params, "act", "news_add");
            url = "https://m.pigeonsite.example/androidapk/backstage/" + "save_input.asp";
        }
        addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(params, "sid", tp_lm);
        addExistParameter(params, "point", point);
        addExistParameter(params, "i_title", title);
        addExistParameter(params, "content", content);
        addExistParameter(params, "vauthor", MasterApplication.getInstance().getCurrentUser().bindname);
        addExistParameter(params, "upfile", upfile);
        addExistParameter(params, "add_flag", 2);
        addExistParameter(params, "plflag", is_img);
        HttpManager.getInstance().post(params, url, requestTag, listener);
    }

    public static void obtainGoodsCode(int type, long orderid, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(params, "tp", type);
        addExistParameter(params, "orderid", orderid);
        addExistParameter(params, "act", "getod");
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/gdgp/pgw_shop/order_xcqh.asp", requestTag, listener);
    }

    public static void obtainGoodsStatus(int type, long orderid, String code, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(params, "tp", type);
        addExistParameter(params, "orderid", orderid);
        addExistParameter(params, "act", "uporder");
        addExistParameter(params, "qhpwd", code);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/gdgp/pgw_shop/order_xcqh.asp", requestTag, listener);
    }

    public static void createSmsGroup(int type, String groupName, int requestTag, HttpManager.OnResponseListener listener) {
        String api = "https://m.pigeonsite.example/androidapk/backstage/gdgp/user/user_oper.asp";
        if (type == 3) {
            api = "https://m.pigeonsite.example/androidapk/backstage/xh/user/user_oper.asp";
        } else if (type == 4) {
            api = "https://m.pigeonsite.example/androidapk/backstage/jlb/user/user_oper.asp";
        }
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "action", "addGrop");
        addExistParameter(params, "GroupName", groupName);
        addExistParameter(params, "cur_oid", MasterApplication.getInstance().getCurrentUserId());
        HttpManager.getInstance().post(params, api, requestTag, listener);
    }

    public static void getPictureInfo(long id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", "show");
        addExistParameter(params, "id", id);
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/gdgp/photo/photolmgl.asp", requestTag, listener);
    }


    public static void getZTNewsList(long ad_id, String title, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "pgsize", "20");
        addExistParameter(params, "tp", "1");
        addExistParameter(params, "keyword", title);
        HttpManager.getInstance().get(params, URL_BASE + "zt/news/main.asp", requestTag, listener);
    }

    public static void getGYNewsList(long ad_id, String title, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "pgsize", "20");
        addExistParameter(params, "tp", "1");
        addExistParameter(params, "keyword", title);
        HttpManager.getInstance().get(params, URL_BASE + "gy/n_newslist.asp", requestTag, listener);
    }

    public static void getZTNewsDelete(List<Parameter> params, int requestTag, HttpManager.OnResponseListener listener) {
        HttpManager.getInstance().get(params, URL_BASE + "zt/news/n_actnews.asp", requestTag, listener);

    }

    public static void getGYNewsDelete(List<Parameter> params, int requestTag, HttpManager.OnResponseListener listener) {
        HttpManager.getInstance().get(params, URL_BASE + "gy/n_actnews.asp", requestTag, listener);

    }

    public static void insertGPRule(List<Parameter> params, int requestTag, HttpManager.OnResponseListener listener) {
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/race_action.asp", requestTag, listener);
    }

    public static void getFareArea(List<Parameter> params, int requestTag, HttpManager.OnResponseListener listener) {
        HttpManager.getInstance().get(params, URL_BASE + "gy/fare_area.asp", requestTag, listener);
    }

    /***
     *获取营销点详情或更新营销点
     * @param tp 免费营销点标识
     * @param ad_id 营销点ID
     * @param act 获取或更改营销点的操作
     * @param rule_score 积分规则
     * @param myname 营销点名称
     */
    public static void getSellPointDetail(int tp, long ad_id, String act, String rule_score, String myname, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "act", act);
        addExistParameter(params, "myname", myname);
        addExistParameter(params, "rule_score", rule_score);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (tp == 0) {
            addExistParameter(params, "tp", 3);
        } else if (tp == 1) {
            addExistParameter(params, "tp", 2);
        }
        HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/rule_default.asp", requestTag, listener);
    }
}
