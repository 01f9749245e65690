/*
 * Builds and sends the back-office server calls. Nearly every static method fills a fresh
 * List<Parameter> through addExistParameter and may add a zxw_sign digest made from an account id
 * and a fixed salt literal. It then hands the list, a URL, the caller's request code and the
 * listener to the shared HttpManager as a GET or POST. Most URLs are relative paths appended to
 * URL_BASE, which is resolved once when the class initializes; a few are absolute or come from the
 * caller. Integer selectors such as bx, zt_tp, userTitle, shopRole, platform and bus_type choose
 * the path folder and sometimes an extra tp value. uploadImage and uploadMultipleImage bypass
 * HttpManager and build OkHttp multipart requests directly.
 */
package com.lorvavio.backstage.utility;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.dravavik.common.utility.EmptyUtils;
import java.util.ArrayList;
import java.util.List;
import com.lorvavio.backstage.entity.Parameter;
import com.lorvavio.backstage.manager.HttpManager.OnResponseListener;
import android.content.Context;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.callback.MultiplyCallback;
import com.dravavik.common.utility.FileUtils;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求接口
 */
@SuppressWarnings({"JavaDoc", "unused"})
public class HttpRequest {

    // Read once, when the class is initialized, from the server address SettingUtils reports for
    // the application instance. Being static final, it keeps that value for as long as the class
    // stays loaded, so a server switch made afterwards is not seen by any method here. Relative
    // paths such as gy/getnum.asp are concatenated with no separator added, so the base itself has
    // to end with a slash.
    public static final String URL_BASE = SettingUtils.getCurrentServerAddress(
            MasterApplication.getInstance());

    /**
     * 只在 key 与 value 都有内容时加入参数
     */
    public static void addExistParameter(List<Parameter> parameterList, String key, Object value) {
        // A pair passes only when the list is non-null, the key is non-blank, and the value is
        // non-null with a toString() that is not blank after trimming. A null list is tolerated
        // and simply receives nothing. Numbers are never filtered by this test: a long id of 0
        // becomes "0", which is not blank, so it is sent. For example, key "n" with value "  " is
        // dropped, while key "id" with value 0L is added.
        if (parameterList != null && key != null && !key.trim().isEmpty()
                && value != null && !value.toString().trim().isEmpty()) {
            // Stores the original object, not the trimmed string, so the surrounding spaces of a
            // non-blank value are kept. Because the list is an ArrayList, parameters keep the
            // order in which the calls were made.
            parameterList.add(new Parameter(key, value));
        }
    }

    // Sends act, fg, id, ad_id and n as a POST to zt/point_u/action.asp. Unlike the userTitle
    // overload further down, it adds neither a zxw_sign nor a tp. fg and both ids go out even when
    // they are zero, since addExistParameter keeps numeric zeros; only a blank n is left out.
    public static void pigeon_recommend_zt(String act, long adId, long id, String n,
                                           int fg, int what,
                                           HttpManager.OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        final String link = "zt/point_u/action.asp";
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "fg", fg);
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "ad_id", adId);
        addExistParameter(parameters, "n", n);
        HttpManager.getInstance().post(parameters, URL_BASE + link, what, listener);
    }

    // POSTs act, id, ad_id, usname and a zxw_sign to gy/act_product.asp. usname is dropped when
    // null or blank, but the numeric ids are always included, whatever their value.
    public static void pigeon_refresh_gy(String act, long adid, long id, String usname, int what,
                                         HttpManager.OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        final String link = "gy/act_product.asp";
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "ad_id", adid);
        addExistParameter(parameters, "usname", usname);
        // The digest input is the decimal ad id immediately followed by the salt literal. With
        // adid 1024 the hashed text is "1024" followed by that literal, so every request for the
        // same account carries the same signature.
        String zxw_sign = adid + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(parameters, "zxw_sign", zxw_sign);
        HttpManager.getInstance().post(parameters, URL_BASE + link, what, listener);
    }

    // Asks zt/product/action.asp, by POST, to act on one item with a fixed act value. Only the two
    // ids vary between calls, and no signature is attached.
    public static void pigeon_refresh_zt(long adid, long id, int what,
                                         HttpManager.OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        final String link = "zt/product/action.asp";
        // The act value is fixed here rather than taken from the caller, unlike the neighbouring
        // product methods.
        String act = "ifuptime";
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "ad_id", adid);
        HttpManager.getInstance().post(parameters, URL_BASE + link, what, listener);
    }

    // Saves a zt product by POST to zt/product/action.asp, with action passed through as act. In
    // practice every String field is optional, because null or blank strings are left out. The
    // numeric fields (ids, sale, class ids, fg_remark) are always sent, zeros included.
    public static void pigeon_ztaction(long ad_id, long i_id, int fg_remark, int sale, long
            class_id, long shop_gride, String class_name, String shop_gridename,
                                       String action,
                                       String iname,
                                       String price_member,
                                       String price,
                                       String salenum,
                                       String ps,
                                       String dec,
                                       String pic,
                                       String usname_grand,
                                       String p_sex,
                                       String p_ycolor,
                                       String p_seye,
                                       String p_xuetong,
                                       String mea_price,
                                       String img,
                                       String v_url,
                                       String v_img,
                                       int wahts,
                                       HttpManager.OnResponseListener listener) {
        List<Parameter> pm = new ArrayList<>();
        final String link = "zt/product/action.asp";
        addExistParameter(pm, "act", action);
        addExistParameter(pm, "ad_id", ad_id);
        // Signed from ad_id alone, so every product of the same account carries the same digest
        // regardless of which item is being saved.
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(pm, "zxw_sign", zxw_sign);
        addExistParameter(pm, "id", i_id);
        addExistParameter(pm, "sale", sale);
        addExistParameter(pm, "class_id", class_id);
        addExistParameter(pm, "shop_gride", shop_gride);
        addExistParameter(pm, "class_name", class_name);
        addExistParameter(pm, "shop_gridename", shop_gridename);
        addExistParameter(pm, "fg_remark", fg_remark);
        // Several values travel under other keys: iname as name, salenum as alt, ps as type_name,
        // dec as simple, pic as inf, usname_grand as shop_name and mea_price as ordered. The p_
        // fields keep their own names.
        addExistParameter(pm, "name", iname);
        addExistParameter(pm, "price_member", price_member);
        addExistParameter(pm, "price", price);
        addExistParameter(pm, "alt", salenum);
        addExistParameter(pm, "type_name", ps);
        addExistParameter(pm, "simple", dec);
        addExistParameter(pm, "inf", pic);
        addExistParameter(pm, "shop_name", usname_grand);
        addExistParameter(pm, "p_sex", p_sex);
        addExistParameter(pm, "p_ycolor", p_ycolor);
        addExistParameter(pm, "p_seye", p_seye);
        addExistParameter(pm, "p_xuetong", p_xuetong);
        addExistParameter(pm, "ordered", mea_price);
        addExistParameter(pm, "img", img);
        addExistParameter(pm, "v_img", v_img);
        addExistParameter(pm, "v_url", v_url);
        HttpManager.getInstance().post(pm, URL_BASE + link, wahts, listener);
    }


    // Creates or updates a gy product by POST to gy/act_product.asp. It mixes caller values with
    // state read from MasterApplication. The usname field is the bindname of the current user, so
    // the method relies on getCurrentUser() returning a user.
    public static void product_gyaction(long adid, long iid, long cid, long cimg_id,
                                        long i_smallimgclass, long faretpl, String action, String
                                                iTitle, String i_pic, String i_dec, String buy,
                                        String i_price,
                                        String i_sprice , long danwei , String guige, int fg_sell,
                                        String v_url, int pifa_flag,String tmp_pfid,String
                                                tmp_buy,String tmp_i_price,String i_order ,
                                        int what,
                                        HttpManager.OnResponseListener listener) {
        List<Parameter> pm = new ArrayList<>();
        final String link = "gy/act_product.asp";
        addExistParameter(pm, "act", action);
        addExistParameter(pm, "ad_id", adid);
        String zxw_sign = adid + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(pm, "zxw_sign", zxw_sign);
        addExistParameter(pm, "usname", MasterApplication.getInstance().getCurrentUser()
                .bindname);
        // i_id is written only for a non-zero iid. A zero id would otherwise be sent as "0", since
        // addExistParameter keeps numeric zeros. So when iid is 0 the request carries no i_id
        // field at all.
        if (iid != 0) {
            addExistParameter(pm, "i_id", iid);
        }
        addExistParameter(pm, "c_id", cid);
        addExistParameter(pm, "cimg_id", cimg_id);
        addExistParameter(pm, "i_smallimgclass", i_smallimgclass);
        addExistParameter(pm, "faretpl", faretpl);
        addExistParameter(pm, "i_title", iTitle);
        addExistParameter(pm, "i_pic", i_pic);
        addExistParameter(pm, "i_dec", i_dec);
        addExistParameter(pm, "buy",buy);
        addExistParameter(pm, "i_price",i_price);
        addExistParameter(pm, "i_sprice",i_sprice);
        addExistParameter(pm, "danwei",danwei);
        addExistParameter(pm, "guige",guige);
        addExistParameter(pm, "fg_sell",fg_sell);
        addExistParameter(pm, "i_order",i_order);
        addExistParameter(pm, "pifa_flag",pifa_flag);
        addExistParameter(pm, "tmp_pfid",tmp_pfid);
        addExistParameter(pm, "tmp_buy",tmp_buy);
        addExistParameter(pm, "tmp_i_price",tmp_i_price);
        if (EmptyUtils.isObjectEmpty(v_url)){
            v_url = "";
        }
        addExistParameter(pm, "v_url", v_url);
        HttpManager.getInstance().post(pm, URL_BASE + link, what, listener);
    }


    // POSTs act=savepl to gy/add_pl.asp with the signed ad_id and the current user's bindname as
    // usname. The folder id mlid and the two image class ids are always sent. filename is left out
    // when blank.
    public static void product_gyplaction(long adid,long mlid,long cimg_id,long i_smallimgclass,
                                          String filename,
                                          int what,
                                          HttpManager.OnResponseListener listener){
        List<Parameter> pm = new ArrayList<>();
        final String link = "gy/add_pl.asp";
        addExistParameter(pm, "act", "savepl");
        addExistParameter(pm, "ad_id", adid);
        String zxw_sign = adid + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(pm, "zxw_sign", zxw_sign);
        addExistParameter(pm, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        addExistParameter(pm, "mlid", mlid);
        addExistParameter(pm, "cimg_id", cimg_id);
        addExistParameter(pm, "i_smallimgclass", i_smallimgclass);
        addExistParameter(pm, "filename", filename);
        HttpManager.getInstance().post(pm, URL_BASE + link, what, listener);
    }


    // GETs the zt category selector for one account. ad_id is the only parameter, and no signature
    // is attached.
    public static void getZtTypies(long adId, int what, HttpManager.OnResponseListener listener) {
        List<Parameter> ps = new ArrayList<>();
        final String url = "zt/product/type_select.asp";
        addExistParameter(ps, "ad_id", adId);
        HttpManager.getInstance().get(ps, URL_BASE + url, what, listener);
    }

    // GETs gy/pro_addhtml.asp with no parameters at all.
    public static void getGyTypies(int what, HttpManager.OnResponseListener listener) {
        // A null list, not an empty one, is handed to HttpManager as is.
        List<Parameter> ps = null;
        final String url = "gy/pro_addhtml.asp";
        HttpManager.getInstance().get(ps, URL_BASE + url, what, listener);
    }

    // Uses an absolute URL instead of URL_BASE, so the target host stays the same whatever server
    // SettingUtils selects. No parameters are sent.
    public static void getGyDeliveryList(int what,HttpManager.OnResponseListener listener){
        final  String url="https://m.backstage.example/androidapk/getwuliu.asp";
        HttpManager.getInstance().get(null, url, what, listener);
    }

    // Parameterless GET to URL_BASE + gy/pro_danwei.asp.
    public static void getGyDanweis(int what,HttpManager.OnResponseListener listener){
        final String url = "gy/pro_danwei.asp";
        HttpManager.getInstance().get(null,URL_BASE+url,what,listener);
    }


    // GETs gy/pro_fee.asp with ad_id, mb, the current user's bindname as usname, and a zxw_sign
    // derived from ad_id. mb is omitted when null or blank; the other three are always present.
    public static void getGyYunfei(long ad_id,String mb,int what,HttpManager.OnResponseListener listener){
        List<Parameter> ps=new ArrayList<>();
        final String url = "gy/pro_fee.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"mb",mb);
        addExistParameter(ps,"usname",MasterApplication.getInstance().getCurrentUser().bindname);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps, "zxw_sign", zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }


    /**
     * 商家后台获取优惠赠送和金额
     */
    public static void getGYDiscountList(long ad_id, int page, int extra,
                                         int what,
                                         HttpManager.OnResponseListener listener) {
        // Requests one page of the gy discount list. The page number is sent under the key cpage,
        // and the request is signed from ad_id before the GET to gy/pro_cx.asp.
        List<Parameter> ps = new ArrayList<>();
        final String url = "gy/pro_cx.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "cpage", page);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps, "zxw_sign", zxw_sign);
        HttpManager.getInstance().get(ps, URL_BASE + url, what, listener);
    }

    public static void getGYBanjiaList(long ad_id,int page,int what, HttpManager
            .OnResponseListener listener) {
        // Same shape as the discount list but for gy/pro_cxbj.asp: ad_id, cpage and a zxw_sign
        // derived from ad_id, sent by GET.
        List<Parameter> ps = new ArrayList<>();
        final String url = "gy/pro_cxbj.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "cpage", page);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void getZTDiscountList(long ad_id,int page,int extra,int what, HttpManager
            .OnResponseListener listener) {
        // zt counterpart of getGYDiscountList, pointing at zt/product/pro_cx.asp. Page numbers go
        // out as cpage and are sent even when 0.
        List<Parameter> ps = new ArrayList<>();
        final String url = "zt/product/pro_cx.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "cpage", page);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }


    public static void getGYFrashSaleList(long ad_id,int page,int extra,int what, HttpManager
            .OnResponseListener listener) {
        // GETs gy/pro_cxms.asp with ad_id, cpage and zxw_sign for one page of the gy flash-sale
        // list.
        List<Parameter> ps = new ArrayList<>();
        final String url = "gy/pro_cxms.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "cpage", page);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void getZTFrashSaleList(long ad_id,int page,int extra,int what, HttpManager
            .OnResponseListener listener) {
        // Sends the same parameters as getGYFrashSaleList, but under the zt/product folder.
        List<Parameter> ps = new ArrayList<>();
        final String url = "zt/product/pro_cxms.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "cpage", page);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }


    /**
     * 选择优惠赠送和金额的商品
     * <p>
     * 商家后台
     */
    public static void getGYDiscountSelectProductList(long ad_id, int cpage, int pgsize, String
            usname, int what, HttpManager.OnResponseListener listener) {
        // Lists the gy products a discount can be attached to. cpage and pgsize drive paging and
        // usname is optional. The digest covers ad_id only, not the page or the user.
        List<Parameter> ps = new ArrayList<>();
        final String url = "gy/pro_sel.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "cpage", cpage);
        addExistParameter(ps, "pgsize", pgsize);
        addExistParameter(ps, "usname", usname);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps, URL_BASE+url, what, listener);
    }

    public static void getZTDiscountSelectProductList(long ad_id, int cpage,
                                                      int pgsize, String usname, String
                                                              keyword, int what, HttpManager
                                                              .OnResponseListener listener) {
        // zt product picker for discounts. It adds an optional keyword filter to the same paging
        // and signature fields; a blank keyword is left out.
        List<Parameter> ps = new ArrayList<>();
        final String url = "zt/product/pro_sel.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "cpage", cpage);
        addExistParameter(ps, "pgsize", pgsize);
        addExistParameter(ps, "usname", usname);
        addExistParameter(ps, "keyword", keyword);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps, URL_BASE+url, what, listener);
    }

    public static void getZTPeiduiSelectList(long ad_id,int page,String usname,int what,HttpManager.OnResponseListener listener){
        // GETs zt/peidui/peidui_manage.asp with act xzpeidui. The user name travels as us_name
        // rather than usname, and no signature is sent.
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/peidui/peidui_manage.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"cpage",page);
        addExistParameter(ps,"act","xzpeidui");
        addExistParameter(ps,"us_name",usname);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void setZTPeiduiSelect(long ad_id,long id ,long pid,String usname,int what,HttpManager.OnResponseListener listener){
        // Links a pairing entry to a product through zt/product/actpro.asp by GET, unsigned.
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/product/actpro.asp";
        addExistParameter(ps,"ad_id",ad_id);
        // bx is fixed at 1 here.
        addExistParameter(ps,"bx",1);
        // The id argument goes out as p_id while pid keeps its own key, so callers must not swap
        // the two ids.
        addExistParameter(ps,"p_id",id);
        addExistParameter(ps,"pid",pid);
        addExistParameter(ps,"us_name",usname);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void getZTNewsSelectProductList(long ad_id,int page, int pgsize,String us_name,int what, HttpManager
            .OnResponseListener listener){
        // Pages the zt products selectable for news. us_name is sent under the key usname, and the
        // request is signed from ad_id.
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/product/pro_newssel.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"cpage",page);
        addExistParameter(ps,"pgsize",pgsize);
        addExistParameter(ps,"usname",us_name);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 获取
     * @param ad_id 广告ID
     * @param cpage 页码
     * @param pgsize 页大小
     * @param usname 商家
     * @param what 标识
     * @param listener 返回
     */
    public static void getZTActiveSelectProductList(long ad_id,int cpage,int pgsize,String usname,int
            what, HttpManager
            .OnResponseListener listener){
        // The path zt/pro_cxtgsel.asp sits directly under zt rather than zt/product. The
        // parameters follow the usual paging-plus-signature shape.
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/pro_cxtgsel.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"cpage",cpage);
        addExistParameter(ps,"pgsize",pgsize);
        addExistParameter(ps,"usname",usname);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 获取商家中心闪购活动商品列表
     * @param ad_id 广告ID
     * @param cpage 页码
     * @param pgsize 页大小
     * @param usname 商家
     * @param what 标识
     * @param listener 返回
     */
    public static void getZTFlashSaleSelectProductList(long ad_id,int cpage,int pgsize,String usname,int
            what, HttpManager
            .OnResponseListener listener){
        // Signed GET to zt/product/pro_selms.asp with cpage, pgsize and an optional usname.
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/product/pro_selms.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"cpage",cpage);
        addExistParameter(ps,"pgsize",pgsize);
        addExistParameter(ps,"usname",usname);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void getGYFlashSaleSelectProductList(long ad_id,int cpage,int pgsize,String usname,int
            what, HttpManager
            .OnResponseListener listener){
        // gy counterpart of the flash-sale product picker. It uses gy/pro_selms.asp with the same
        // four parameters plus zxw_sign.
        List<Parameter> ps=new ArrayList<>();
        final String url="gy/pro_selms.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"cpage",cpage);
        addExistParameter(ps,"pgsize",pgsize);
        addExistParameter(ps,"usname",usname);
        String zxw_sign = ad_id + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps,"zxw_sign",zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }


    /**
     * 删除指定优惠赠送和金额 选择部分商品
     */
    public static void getGYDiscountDelete(long ad_id, int chk, String act, String ok, int what,
                                           HttpManager.OnResponseListener listener) {
        // The deletion is sent as a GET to gy/act_cx.asp. chk, act and ok travel with ad_id, and
        // no zxw_sign is added.
        List<Parameter> ps = new ArrayList<>();
        final String url = "gy/act_cx.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "chk", chk);
        addExistParameter(ps, "act", act);
        addExistParameter(ps, "ok", ok);

        HttpManager.getInstance().get(ps, URL_BASE+url, what, listener);
    }

    public static void getGYBanjiaDel(long ad_id, int chk, String act, String ok,int what,
            HttpManager.OnResponseListener listener){
        // Reuses the listing script gy/pro_cxbj.asp. This call differs from getGYBanjiaList only
        // in the chk, act and ok parameters and the missing signature.
        List<Parameter> ps=new ArrayList<>();
        final String url="gy/pro_cxbj.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"chk",chk);
        addExistParameter(ps,"act",act);
        addExistParameter(ps,"ok",ok);

        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 删除商品特惠活动商品
     * @param ad_id 广告ID
     * @param chk 选择
     * @param act 动作
     * @param ok 确认码
     * @param what 消息 标识
     */
    public static void getZTDiscountDelete(long ad_id, int chk,String act,String ok, int what,
                                           HttpManager.OnResponseListener listener){
        // Unsigned GET to zt/product/act_cx.asp carrying ad_id, chk, act and ok.
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/product/act_cx.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"chk",chk);
        addExistParameter(ps,"act",act);
        addExistParameter(ps,"ok",ok);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 删除秒杀活动
     * @param ad_id 广告ID
     * @param chk 选择
     * @param act 动作
     * @param ok 确认码
     * @param what 消息 标识
     * @param listener 回调事件
     */
    public static void getGYFrashSaleDelete(long ad_id,int chk,String act,String ok,int what,
                                            HttpManager.OnResponseListener listener){
        // Targets the same gy/act_cx.asp script as getGYDiscountDelete and getGYActiveDelete. Only
        // the act value the caller supplies separates these operations.
        List<Parameter> ps=new ArrayList<>();
        final String url="gy/act_cx.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"chk",chk);
        addExistParameter(ps,"act",act);
        addExistParameter(ps,"ok",ok);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void getZTFrashSaleDelete(long ad_id,int chk,String act,String ok,int what,
                                            HttpManager.OnResponseListener listener){
        // Shares zt/product/act_cx.asp with getZTDiscountDelete; the parameters are identical.
        List<Parameter> ps =new ArrayList<>();
        final String url ="zt/product/act_cx.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"chk",chk);
        addExistParameter(ps,"act",act);
        addExistParameter(ps,"ok",ok);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 删除商品促销活动
     * @param ad_id 广告ID
     * @param chk 选择
     * @param act 动作
     * @param ok 确认码
     * @param what 消息 标识
     * @param listener 回调事件
     */
    public static void getGYActiveDelete(long ad_id, int chk,String act,String ok, int what,
                                           HttpManager.OnResponseListener listener){
        // Builds exactly the request getGYDiscountDelete builds, under another name.
        List<Parameter> ps=new ArrayList<>();
        final String url="gy/act_cx.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"chk",chk);
        addExistParameter(ps,"act",act);
        addExistParameter(ps,"ok",ok);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void getZTActiveDelete(long ad_id, int chk,String act,String ok,int is_cls, int what,
                                         HttpManager.OnResponseListener listener){
        // zt deletion with two extra fields, us_name and the is_cls flag. is_cls is numeric and is
        // sent even when 0.
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/product/act_cx.asp";
        // Reads name, not bindname, from the current user, whereas most methods here send
        // bindname.
        LocalUser  localUser=MasterApplication.getInstance().getCurrentUser();
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"chk",chk);
        addExistParameter(ps,"act",act);
        addExistParameter(ps,"ok",ok);
        addExistParameter(ps,"us_name",localUser.name);
        addExistParameter(ps,"is_cls",is_cls);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }


    /**
     * @param ad_id 广告ID
     * @param bx     未知
     * @param cx_tjsh 修改类别
     * @param i_id 修改的商品ID
     *
     */
    public static void getGYAdd(long ad_id, int bx,int cx_tjsh, long i_id, String i_price, String i_sprice
            , int what,
                                                        HttpManager.OnResponseListener listener) {
        // Submits gy price changes by GET to gy/pro_editprice.asp. bx, cx_tjsh and i_id are always
        // sent. The two price strings are left out when blank rather than sent empty.
        List<Parameter> ps = new ArrayList<>();
        final String url = "gy/pro_editprice.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "bx", bx);
        addExistParameter(ps,"cx_tjsh",cx_tjsh);
        addExistParameter(ps, "i_id", i_id);
        addExistParameter(ps, "i_price", i_price);
        addExistParameter(ps, "i_sprice", i_sprice);
        HttpManager.getInstance().get(ps, URL_BASE+url, what, listener);
    }

    public static void getZTAdd(long ad_id, int bx,int cx_tjsh, long i_id, String i_price, String i_sprice
            , int what,
                                  HttpManager.OnResponseListener listener) {
        // zt variant of getGYAdd, targeting zt/product/pro_editprice.asp.
        List<Parameter> ps = new ArrayList<>();
        final String url = "zt/product/pro_editprice.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "bx", bx);
        addExistParameter(ps,"cx_tjsh",cx_tjsh);
        addExistParameter(ps, "i_id", i_id);
        // The zt script takes different keys: i_price is sent as price_member and i_sprice as
        // price.
        addExistParameter(ps, "price_member", i_price);
        addExistParameter(ps, "price", i_sprice);
        HttpManager.getInstance().get(ps, URL_BASE+url, what, listener);
    }


    /**
     * 获取添加的数据
     *
     * @param ad_id
     * @param iid
     */
    public static void getGYAddPageData(long ad_id, long iid, int what,
                                        HttpManager.OnResponseListener listener) {
        // Loads the gy edit page data from the same script getGYAdd writes to, passing only ad_id
        // and iid.
        List<Parameter> ps = new ArrayList<>();
        final String url = "gy/pro_editprice.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "iid", iid);

        HttpManager.getInstance().get(ps, URL_BASE+url, what, listener);
    }

    public static void getZTAddPageData(long ad_id,long iid ,int what ,HttpManager.OnResponseListener listener){
        // Fetches the zt edit page by sending ad_id and iid to zt/product/pro_editprice.asp by
        // GET.
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/product/pro_editprice.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"iid",iid);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 获取优惠券列表数据
     * @param ad_id  广告ID
     * @param type  类别
     * @param page  页
     * @param what 标识
     * @param listener   回调
     */
    public static void getGYCouponListData(long ad_id,String type, int page,
                                           int what,HttpManager.OnResponseListener listener){
        // GETs gy/pro_cxyhqhb.asp with ad_id, type and page. Here the page number uses the key
        // page rather than cpage.
        List<Parameter> ps=new ArrayList<>();
        final String url="gy/pro_cxyhqhb.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"type",type);
        addExistParameter(ps,"page",page);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 获取商品规格列表
     * @param adid 广告ID
     * @param iid 产品ID
     */
    public static void getGYGuigeListData(long adid,long iid,int what ,HttpManager
            .OnResponseListener listener){
        // Signed GET of gy/pro_guige_v1.asp for one product; iid is sent even when zero.
        List<Parameter> ps=new ArrayList<>();
        final String url="gy/pro_guige_v1.asp";
        addExistParameter(ps,"ad_id",adid);
        addExistParameter(ps,"iid",iid);
        String zxw_sign = adid + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(ps, "zxw_sign", zxw_sign);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 优惠券领取记录，使用记录
     * @param ad_id 广告ID
     * @param ty 标志
     * @param cpage 页码
     * @param what 标识
     * @param listener 回调
     */
    public static void getGYCouponRecord(long ad_id,String ty,int cpage,int what,
                                         HttpManager.OnResponseListener listener){
        // Unsigned GET of gy/pro_yhqlog.asp with ad_id, ty and cpage.
        List<Parameter> ps=new ArrayList<>();
        String url = "gy/pro_yhqlog.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"ty",ty);
        addExistParameter(ps,"cpage",cpage);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    /**
     * 卡券具体删除
     */
    public static void getGYConptonDelete(long adId, int iid, String act, int requestCode, OnResponseListener listener) {
        // Unsigned GET to gy/pro_yhqop.asp. The int iid is sent under the key id, alongside act
        // and ad_id.
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_yhqop.asp", requestCode, listener);
    }

    /**
     * 满减券具体删除
     */
    public static void getGYFgqDelete(long adId, int iid, String act, int requestCode, OnResponseListener listener) {
        // Sends the same three fields as the coupon deletion to gy/pro_fgqop.asp.
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_fgqop.asp", requestCode, listener);
    }

    /**
     * 规格修改删除
     */
    public static void getGYGuiGeAction(long adId, long tmpIId, long tmpId, String act, int requestCode, OnResponseListener listener) {
        // GET to gy/pro_oper_guige_act.asp. Watch the argument order: tmpIId is the second
        // parameter yet fills tmp_i_id, and tmpId, the third, fills tmp_id.
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "tmp_id", tmpId);
        addExistParameter(parameterList, "tmp_i_id", tmpIId);
        addExistParameter(parameterList, "act", act);
        // The signature is computed inline from adId. It yields the same digest as the two-step
        // form used in the methods above.
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_oper_guige_act.asp", requestCode, listener);
    }

    /**
     * 红包具体删除
     */
    public static void getGYConptonDelete_red(long adId, int iid, String act, int requestCode, OnResponseListener listener) {
        // Sends ad_id, id and act to gy/pro_hbop.asp, unsigned.
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_hbop.asp", requestCode, listener);
    }

    /**
     * 红包显示状态修改
     */
    public static void getGYConptonShow_red(long adId, int iid, int f, String act, int requestCode, OnResponseListener listener) {
        // Adds the f flag to the red-packet fields and reuses gy/pro_hbop.asp. f is numeric and
        // always present.
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "f", f);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_hbop.asp", requestCode, listener);
    }

    /**
     * 卡券显示状态修改
     */
    public static void getGYConptonShow(long adId, int iid, int f, String act, int requestCode, OnResponseListener listener) {
        // Sends ad_id, id, act and f to gy/pro_yhqop.asp, the script that also handles coupon
        // deletion.
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "f", f);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_yhqop.asp", requestCode, listener);
    }

    /**
     * 满减券显示状态修改
     */
    public static void getGYFgqShow(long adId, int iid, int f, String act, int requestCode, OnResponseListener listener) {
        // Sends the same four fields as getGYConptonShow, but to gy/pro_fgqop.asp.
        List<Parameter> parameterList = new ArrayList<>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "f", f);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_fgqop.asp", requestCode, listener);
    }


    /**
     * 获取国源限时特价的商品接口
     */
    public static void getGYFlashSalePageData(long adId, long iid, int requestCode, OnResponseListener listener) {
        // Unsigned GET of gy/pro_editms.asp with ad_id and iid.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "iid", iid);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_editms.asp", requestCode, listener);
    }

    /**
     * 获取展廷限时特价的商品接口
     */
    public static void getZTFlashSalePageData(long adId, long iid, int requestCode, OnResponseListener listener) {
        // Mirrors getGYFlashSalePageData, using zt/product/pro_editms.asp.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "iid", iid);
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/product/pro_editms.asp", requestCode, listener);
    }

    /**
     * 提交国源限时特价
     */
    public static void getGYFlashSaleAdd(long adId, int bx, int cxMssh, long iid, String iprice, String isPrice, String mStart, String msEnd, String buyNum, int requestCode, OnResponseListener listener) {
        // Writes a gy flash sale through the same gy/pro_editms.asp used to load it. iid is sent
        // as i_id. The start, end and buy_num strings are left out when blank.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "bx", bx);
        addExistParameter(parameterList, "cx_mssh", cxMssh);
        addExistParameter(parameterList, "i_id", iid);
        addExistParameter(parameterList, "i_price", iprice);
        addExistParameter(parameterList, "i_sprice", isPrice);
        addExistParameter(parameterList, "ms_start", mStart);
        addExistParameter(parameterList, "ms_end", msEnd);
        addExistParameter(parameterList, "buy_num", buyNum);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_editms.asp", requestCode, listener);
    }

    /**
     * 提交半价活动设置
     */
    public static void setBanjia(long adId, int bx, String iId, String mStart, String mEnd, int requestCode, OnResponseListener listener) {
        // POSTs to gy/pro_cxbjedit.asp. iId is a String here and is dropped if blank, while mStart
        // and mEnd become bj_start and bj_end.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "bx", bx);
        addExistParameter(parameterList, "i_id", iId);
        addExistParameter(parameterList, "bj_start", mStart);
        addExistParameter(parameterList, "bj_end", mEnd);
        HttpManager.getInstance().post(parameterList, URL_BASE + "gy/pro_cxbjedit.asp", requestCode, listener);
    }

    /**
     * 血亲信息修改
     */
    public static void setPedigree1(long adId, long iid, long gong_id, long mu_id, int iszg, long xt_id, String father1, String mother1, String father2_1, String mother2_1, String father2_2, String mother2_2, String father3_1, String mother3_1, String father3_2, String mother3_2, String father3_3, String mother3_3, String father3_4, String mother3_4, int requestCode, OnResponseListener listener) {
        // POSTs pedigree changes to zt/product/xtedit.asp. The ids (gong_id, mu_id, id, xt_id) and
        // iszg are always sent. Each of the fourteen ancestor name fields is sent only when it has
        // text.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "gong_id", gong_id);
        addExistParameter(parameterList, "mu_id", mu_id);
        addExistParameter(parameterList, "id", iid);
        addExistParameter(parameterList, "xt_id", xt_id);
        addExistParameter(parameterList, "iszg", iszg);
        addExistParameter(parameterList, "father1", father1);
        addExistParameter(parameterList, "mother1", mother1);
        addExistParameter(parameterList, "father2_1", father2_1);
        addExistParameter(parameterList, "mother2_1", mother2_1);
        addExistParameter(parameterList, "father2_2", father2_2);
        addExistParameter(parameterList, "mother2_2", mother2_2);
        addExistParameter(parameterList, "father3_1", father3_1);
        addExistParameter(parameterList, "mother3_1", mother3_1);
        addExistParameter(parameterList, "father3_2", father3_2);
        addExistParameter(parameterList, "mother3_2", mother3_2);
        addExistParameter(parameterList, "father3_3", father3_3);
        addExistParameter(parameterList, "mother3_3", mother3_3);
        addExistParameter(parameterList, "father3_4", father3_4);
        addExistParameter(parameterList, "mother3_4", mother3_4);
        HttpManager.getInstance().post(parameterList, URL_BASE + "zt/product/xtedit.asp", requestCode, listener);
    }

    /***
     * 获取半价商品信息
     */
    public static void setBanjia(long adId, String iid, int requestCode, OnResponseListener listener) {
        // Shares the name of the POST overload above but only reads: a GET to the same
        // gy/pro_cxbjedit.asp with ad_id and iid.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "iid", iid);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_cxbjedit.asp", requestCode, listener);
    }

    /**
     * 配送费设置
     */
    public static void setFare(long adId, long id1, long id2, long id3, int fw1, int fw2, int fw3, String qsj1, String qsj2, String qsj3, String psf1, String psf2, String psf3, int requestCode, OnResponseListener listener) {
        // Saves up to three tiers in one POST to bdgd/fare_set.asp. Tier n uses idN, fwN, qsjN and
        // psfN, and the signature follows ad_id directly. The ids and fw values are always sent;
        // the qsj and psf strings are omitted when blank.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        addExistParameter(parameterList, "id1", id1);
        addExistParameter(parameterList, "id2", id2);
        addExistParameter(parameterList, "id3", id3);
        addExistParameter(parameterList, "fw1", fw1);
        addExistParameter(parameterList, "fw2", fw2);
        addExistParameter(parameterList, "fw3", fw3);
        addExistParameter(parameterList, "qsj1", qsj1);
        addExistParameter(parameterList, "qsj2", qsj2);
        addExistParameter(parameterList, "qsj3", qsj3);
        addExistParameter(parameterList, "psf1", psf1);
        addExistParameter(parameterList, "psf2", psf2);
        addExistParameter(parameterList, "psf3", psf3);
        HttpManager.getInstance().post(parameterList, URL_BASE + "bdgd/fare_set.asp", requestCode, listener);
    }

    /**
     * 配送费删除
     */
    public static void delFare(long adId, long id, int requestCode, OnResponseListener listener) {
        // Signed POST to bdgd/fare_del.asp that removes one entry by id.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        addExistParameter(parameterList, "id", id);
        HttpManager.getInstance().post(parameterList, URL_BASE + "bdgd/fare_del.asp", requestCode, listener);
    }

    /**
     * 提交展廷限时特价
     */
    public static void getZTFlashSaleAdd(long adId, int bx, int cxMssh, long iid, String iprice, String isPrice, String mStart, String msEnd, String buyNum, int requestCode, OnResponseListener listener) {
        // Sends the zt submission to zt/product/pro_editms.asp with the same key names as the gy
        // version.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "bx", bx);
        addExistParameter(parameterList, "cx_mssh", cxMssh);
        addExistParameter(parameterList, "i_id", iid);
        addExistParameter(parameterList, "i_price", iprice);
        addExistParameter(parameterList, "i_sprice", isPrice);
        addExistParameter(parameterList, "ms_start", mStart);
        addExistParameter(parameterList, "ms_end", msEnd);
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/product/pro_editms.asp", requestCode, listener);
    }

    /**
     * 国源优惠券添加
     */
    public static void getGYCouptonAdd(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        // The caller builds the whole parameter list, including any signature. This method only
        // picks gy/pro_yhqop.asp and GET.
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_yhqop.asp", requestCode, listener);
    }

    /**
     * 国源满减券添加
     */
    public static void getGYFgqAdd(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        // Passes the caller's list straight through as a GET to gy/pro_fgqop.asp.
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_fgqop.asp", requestCode, listener);
    }

    /**
     * 国源规格添加
     */
    public static void getGYGuigeAdd(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        // Passes the caller's list through as a POST, not a GET, to gy/pro_guige_oper.asp.
        HttpManager.getInstance().post(parameterList, URL_BASE + "gy/pro_guige_oper.asp", requestCode, listener);
    }

    /**
     * 国源批发添加
     */
    public static void getGYGuigePfAction(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        // POSTs the caller's list unchanged to gy/pro_oper_pifa_act.asp.
        HttpManager.getInstance().post(parameterList, URL_BASE + "gy/pro_oper_pifa_act.asp", requestCode, listener);

    }

    /**
     * 满减送提交 bx=1为展廷，否则为国源
     */
    public static void submitGYFullSale(List<Parameter> parameterList, int bx, int requestCode, OnResponseListener listener) {
        // bx equal to 1 selects zt/product/cx_mjsop.asp. Any other value, 0 or 2 included, goes to
        // gy/cx_mjsop.asp.
        if (bx == 1) {
            HttpManager.getInstance().get(parameterList, URL_BASE + "zt/product/cx_mjsop.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(parameterList, URL_BASE + "gy/cx_mjsop.asp", requestCode, listener);
        }
    }

    /**
     * 圈子认证
     */
    public static void circle_auth(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        // Uses a fixed absolute host that does not depend on URL_BASE; the caller supplies every
        // parameter.
        HttpManager.getInstance().get(parameterList, "http://news.shop.example/gyq/circle/circle_auth.asp", requestCode, listener);
    }

    /**
     * 用于扫描登录
     */
    public static void scanLogin(List<Parameter> parameterList, String loginCodeUrl, int requestCode, OnResponseListener listener) {
        // The whole target URL comes from the caller in loginCodeUrl. Nothing is added to the list
        // or to the URL.
        HttpManager.getInstance().get(parameterList, loginCodeUrl, requestCode, listener);
    }

    /**
     * 国源优惠券赠送
     */
    public static void getGYCouptonGive(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        // Sends the caller-built list by GET to gy/pro_yhqzs.asp.
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_yhqzs.asp", requestCode, listener);
    }

    /**
     * 新增红包
     */
    public static void getGYCouptonAddRed(List<Parameter> parameterList, int requestCode, OnResponseListener listener) {
        // Sends the caller-built list by GET to gy/pro_hbop.asp, the script the red-packet delete
        // and visibility calls also use.
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/pro_hbop.asp", requestCode, listener);
    }


    /**
     * 物流信息设置 edit
     *
     * @param act 操作类型
     */
    public static void setOrderDelivery(int bx, long adId, long orderId, String buName, String deliver, long wlid, String act, int requestCode, OnResponseListener listener) {
        // bx chooses both the field names and the endpoint, and the current user's bindname is
        // attached in either case. buName is sent as i_pic and deliver as logistics; wlid is
        // always present.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "logistics", deliver);
        addExistParameter(parameterList, "wlid", wlid);
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "i_pic", buName);
        // bx 1 always names the order orderid and the user us_name.
        if (bx == 1) {
            addExistParameter(parameterList, "orderid", orderId);
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            // In the other branch the order key depends on act: "edit" sends oid and anything else
            // sends orderid. act must not be null here, because equals is called on it.
            if (act.equals("edit")) {
                addExistParameter(parameterList, "oid", orderId);
            } else {
                addExistParameter(parameterList, "orderid", orderId);
            }
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        // The signature is added after the branch, so both variants carry the same zxw_sign
        // derived from adId.
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));

        // This second test on bx matches the first, so zt-style keys always reach the zt script.
        // Any bx other than 1 is handled as gy.
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_action.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_action.asp", requestCode, listener);
        }
    }

    /**
     * 评价 bx=1为展廷，2为国源
     *
     * @param act 操作类型
     */
    public static void setOrderEval(int bx, long adId, long orderId, String content, int peiGrade, String act, int requestCode, OnResponseListener listener) {
        // content becomes mymessage and peiGrade becomes mycount. Only bx 1 and 2 are handled; any
        // other bx builds the list but sends no request.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "id", orderId);
        addExistParameter(parameterList, "mymessage", content);
        addExistParameter(parameterList, "mycount", peiGrade);
        addExistParameter(parameterList, "ad_id", adId);
        // The same bindname is sent under two spellings: us_name for bx 1 and usname for bx 2.
        if (bx == 1) {
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else if (bx == 2) {
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/shop_gradeaction.asp", requestCode, listener);
        } else if (bx == 2) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/shop_gradeaction.asp", requestCode, listener);
        }
    }


    /**
     * 交易关闭(取消订单) 和 拒绝退换货 bx=1为展廷，否则为国源
     *
     * @param act 操作类型
     */
    public static void setOrderDelivery(int bx, long adId, long orderId, String buName, String act, int requestCode, OnResponseListener listener) {
        // Shares its name with the logistics overload but sends buName as gbreason and always keys
        // the order as orderid. bx 1 goes to the zt script; every other value goes to gy.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "orderid", orderId);
        addExistParameter(parameterList, "gbreason", buName);
        addExistParameter(parameterList, "ad_id", adId);
        if (bx == 1) {
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));

        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_action.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_action.asp", requestCode, listener);
        }
    }

    /**
     * 小额调整运费 bx=1为展廷，否则为国源
     */
    public static void setOrderFreighty(int bx, long id, String freighty, int requestCode, String buName, String deliver, String price, HttpManager.OnResponseListener listener) {
        // Acts for the current user: act is fixed to edit_prict and smsn to 1, and freighty goes
        // out as moneyother. deliver, buName and price are sent only when non-blank.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", "edit_prict");
        addExistParameter(parameterList, "oid", id);
        addExistParameter(parameterList, "deliver", deliver);
        addExistParameter(parameterList, "buname", buName);
        addExistParameter(parameterList, "price", price);
        addExistParameter(parameterList, "moneyother", freighty);
        addExistParameter(parameterList, "smsn", 1);
        // The account id and the signature come from getCurrentUser().id rather than a parameter,
        // so this call can only act for the logged-in account.
        addExistParameter(parameterList, "ad_id", MasterApplication.getInstance().getCurrentUser().id);
        addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUser().id + "YOUR_SIGN_SALT"));
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_action.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_action.asp", requestCode, listener);
        }
    }

    /**
     * 国源同意或拒绝退换货 以及展廷同意或拒绝退换货
     *
     * @param act 操作类型
     */
    public static void setGyRefundOption(int bx, long adId, long iid, long orderId, int fg, String act, String content, int requestCode, OnResponseListener listener) {
        // iid is sent as nid, orderId as tid, fg as is_agree and content as dis_refuse. bx 1
        // targets the zt order_disact script with us_name; any other value targets the gy one with
        // usname.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "nid", iid);
        addExistParameter(parameterList, "is_agree", fg);
        addExistParameter(parameterList, "tid", orderId);
        addExistParameter(parameterList, "dis_refuse", content);
        addExistParameter(parameterList, "ad_id", adId);
        if (bx == 1) {
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_disact.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_disact.asp", requestCode, listener);
        }
    }

    /**
     * 国源进货设置
     */
    public static void setGyBuying(long adId, int express, int payType, String buyFee, String customer, String remark, String returnAddress, long orderId, int requestCode, OnResponseListener listener) {
        // Signed POST to gy/buy_reg2.asp with bx fixed at 1. Field names are generic: express
        // fills fg_sell, payType fee_type, buyFee free_a, customer free_b, remark free_c,
        // returnAddress free_d and orderId tpl_fr_def.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "bx", 1);
        addExistParameter(parameterList, "fg_sell", express);
        addExistParameter(parameterList, "fee_type", payType);
        addExistParameter(parameterList, "free_a", buyFee);
        addExistParameter(parameterList, "free_b", customer);
        addExistParameter(parameterList, "free_c", remark);
        addExistParameter(parameterList, "free_d", returnAddress);
        addExistParameter(parameterList, "tpl_fr_def", orderId);
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(parameterList, URL_BASE + "gy/buy_reg2.asp", requestCode, listener);
    }

    /**
     * 国源同意或拒绝退换货 以及展廷同意或拒绝退换货
     *
     * @param act 操作类型
     */
    public static void setGyRefundOption(int bx, long adId, long iid, long orderId, int fg, String act, String content, String shaName, String tel, String address, String wuL, int requestCode, OnResponseListener listener) {
        // This overload also carries a return address. shaName, tel, address and wuL go to
        // dis_th_shr, dis_th_tel, dis_th_addr and dis_th_memo, and content becomes dis_th_refuse
        // instead of dis_refuse.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "act", act);
        addExistParameter(parameterList, "nid", iid);
        addExistParameter(parameterList, "is_agree", fg);
        addExistParameter(parameterList, "tid", orderId);
        addExistParameter(parameterList, "dis_th_shr", shaName);
        addExistParameter(parameterList, "dis_th_tel", tel);
        addExistParameter(parameterList, "dis_th_addr", address);
        addExistParameter(parameterList, "dis_th_memo", wuL);
        addExistParameter(parameterList, "dis_th_refuse", content);
        addExistParameter(parameterList, "ad_id", adId);
        if (bx == 1) {
            addExistParameter(parameterList, "us_name", MasterApplication.getInstance().getCurrentUser().bindname);
        } else {
            addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        }
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        if (bx == 1) {
            HttpManager.getInstance().post(parameterList, URL_BASE + "zt/marketorder/order_disact.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(parameterList, URL_BASE + "gy/order_disact.asp", requestCode, listener);
        }
    }

    /**
     * 展廷获取 紧急事件处理小圆点个数
     */
    public static void getZtNums(long adId, int requestCode, OnResponseListener listener) {
        // Unsigned GET for the zt counters, sending ad_id only.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/product/getnum.asp", requestCode, listener);
    }

    /**
     * 获取国源 紧急事件处理小圆点个数
     */
    public static void getGyNums(long adId, int requestCode, OnResponseListener listener) {
        // The gy counters need more than the zt ones: the current user's bindname and a zxw_sign
        // join ad_id.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "usname", MasterApplication.getInstance().getCurrentUser().bindname);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(parameterList, URL_BASE + "gy/getnum.asp", requestCode, listener);
    }

    /**
     * 获取展廷类型
     */
    public static void getztType(long adId, String publish, int requestCode, OnResponseListener listener) {
        // GETs zt/type/type_manage.asp with ad_id and an optional publish value. The paged
        // overload of the same name further down hits the same script with cpage and pgsize.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "publish", publish);
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/type/type_manage.asp", requestCode, listener);
    }

    // Fetches up to 100 entries in a single GET. pgsize 100 and flag 1 are fixed, and userId is
    // sent as uid.
    public static void getgzkList(long userId, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "uid", userId);
        addExistParameter(parameterList, "pgsize", 100);
        addExistParameter(parameterList, "flag", 1);
        HttpManager.getInstance().get(parameterList, URL_BASE + "gzk/gzinfo_list.asp", requestCode, listener);
    }

	/**
	 * 展厅获取单个产品基本信息
	 */
	public static void getztProductInfo(long ad_id, long id, int requestCode, HttpManager.OnResponseListener listener){
		// Unsigned GET of zt/product/edit.asp for one item, by ad_id and id.
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "id", id);
		HttpManager.getInstance().get(requestData, URL_BASE + "zt/product/edit.asp", requestCode, listener);
	}
	/**
	 * 供应获取单个产品基本信息
	 */
	public static void getgyProductInfo(long ad_id, long i_id, String userName, int requestCode, HttpManager.OnResponseListener listener){
		// Signed GET of gy/pro_detail.asp. userName goes out as usname and is skipped if blank.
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
		// Maps zt_tp to a folder: 3 is xh, 4 jlb and 1 zt. Any other value, 0 and 2 included,
		// falls back to gdgp. Only ad_id is sent.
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
		// The ad_id argument is sent under the key id, not ad_id. The folder follows the same
		// 3/4/1/else mapping as getGalleryCategory, and the request is a POST.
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
		// POSTs to photolmgl.asp under the zt_tp folder. gp_id, id and f are numeric and always
		// sent; act and lmmc only when non-blank.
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
		// POSTs ad_id and point to photospace.asp. There is no zt case here: 3 is xh, 4 jlb, and
		// every other value, 1 included, goes to gdgp.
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
		// gp_id is sent as id together with cpage and pgsize.
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "id", gp_id);
		addExistParameter(requestData, "cpage", cpage);
		addExistParameter(requestData, "pgsize", pgsize);
		if (zt_tp == 3) {
			HttpManager.getInstance().get(requestData, URL_BASE + "xh/photo/photomanage1.asp", requestCode, listener);
		}else if (zt_tp == 4) {
			HttpManager.getInstance().get(requestData, URL_BASE + "jlb/photo/photomanage1.asp", requestCode, listener);
		}else if (zt_tp == 2) {
			// zt_tp 2 is the only case that targets the gy folder. It adds the current user's id,
			// signature and bindname before calling gy/photo/admin_photo.asp.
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
		// The account id always comes from the current user, never from a parameter. id is a
		// String here and is dropped if blank.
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
			// For zt_tp 2 the gy script also gets the signature and bindname, and the call is a
			// GET while every other folder receives a POST.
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
		// GETs getphotoalbum.asp for the folder picked by zt_tp: 3 xh, 4 jlb, 1 zt, anything else
		// gdgp.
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
		// The zt_tp mapping differs from the gallery methods: 1 reaches gy/send_telyzm_zt.asp, 3
		// xh, 0 gdgp/ziliao, and any other value zt/info. tel, uname and ad_id are sent by GET.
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
		// The signed ad_id and uname are shared by both branches.
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id+"YOUR_SIGN_SALT"));
		addExistParameter(requestData, "uname", uname);
		// zt_tp 1 posts act=save with the number as mobile to gy/admin_phone.asp. Any other value
		// sends it as mobile2, without act, to zt/info/modify_phone.asp.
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
		// lmmc1 is a numeric category id sent as lmmc. eid, upfilesize and oldimgsize are sent
		// even when 0. The folder follows the 3/4/2/1/else mapping.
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
			// The gy script expects other names, so the values are repeated: eid as id, orderid as
			// ordernum and index_img as photo, plus the signature and bindname. The earlier keys
			// remain in the list as well.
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
		// Each folder receives act plup except gy, which receives addpl. ad_id, upfilesize and
		// index_img are common to every branch.
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "upfilesize", upfilesize);
		addExistParameter(requestData, "index_img", index_img);
		if (zt_tp == 1) {
			addExistParameter(requestData, "lmmc", lmmc);
			addExistParameter(requestData, "act", "plup");
			HttpManager.getInstance().post(requestData, URL_BASE + "zt/photo/photoupload.asp", requestCode, listener);
		} else if (zt_tp == 2) {
			// For zt_tp 2 no lmmc is sent, so the category is not part of the gy request.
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
		// The target is the full URL passed in tp. The list carries the app version from
		// CommonTools as i_code and a fixed v of 1.
		List<Parameter> requestData = new ArrayList<Parameter>();

		addExistParameter(requestData, "i_code", CommonTools.getAppVersionNo(context));
		addExistParameter(requestData, "v", "1");
		HttpManager.getInstance().get(requestData, tp, requestCode, listener);
	}
	/**
	 * 注册
	 */
	public static void reg(String username, String password,String mainname, String mobile,String yzm_flag, String tp_yzm,String dx_yzm, int requestCode, HttpManager.OnResponseListener listener){
		// Registers by GET to a fixed absolute URL. username and mainname are URL-encoded as UTF-8
		// before they are stored, so a space in either arrives in the list already as a plus sign.
		List<Parameter> requestData = new ArrayList<>();
		// If an encoding call throws, the fields after it are not added, yet the GET below is
		// still issued with whatever the list holds.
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
		// POSTs to a fixed forum host. The user name and the fixed group name are URL-encoded in
		// GBK rather than UTF-8. sex, width, height, showre and usercooides are fixed values.
		List<Parameter> requestData = new ArrayList<>();
		try {
			addExistParameter(requestData, "name", URLEncoder.encode(username, "GBK"));//中文要进行GBK编码
			// The same password is sent twice, as psw and pswc.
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
		// Sends username alone, by GET to a fixed host; unlike reg, it is not URL-encoded here.
		List<Parameter> requestData = new ArrayList<>();
		addExistParameter(requestData, "username", username);
		HttpManager.getInstance().get(requestData, "https://m.backstage-portal.example/androidapk/admin/checkusername.asp", requestCode, listener);
	}
	
	/**
	 * 发送短信之前的判断
	 *  @param tel 手机号
	 */
	public static void getPhoneCode(String tel, String appid, String tel2, int requestCode, HttpManager.OnResponseListener listener){
		// tel goes out as typed. tel2 is replaced by the digest of tel2 followed by the salt
		// literal, so for tel2 "123" the hashed text is 123 followed by that literal.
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
		// GET to a fixed host with tel, appid and v set to 1.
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
		// Signed from ad_id, with tp passed through unchanged. zt_tp 3, 4 and 0 go to the gdgp
		// script; every other value goes to zt.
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
		// Signed POST of username, ad_id and tp; tp and yzt together choose the script.
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "username", username);
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "tp", tp);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
		// tp 1 always means the gy script, whatever yzt says. Otherwise yzt true selects
		// zt/getmoney_reg.asp and false selects gdgp/pgw_shop.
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
		// Signed POST with actbb fixed to myeditbb and add_flag to 2. getmoney is omitted when
		// blank.
		List<Parameter> requestData = new ArrayList<Parameter>();
		addExistParameter(requestData, "username", username);
		addExistParameter(requestData, "ad_id", ad_id);
		addExistParameter(requestData, "tp", tp);
		addExistParameter(requestData, "actbb", "myeditbb");
		addExistParameter(requestData, "getmoney", getmoney);
		addExistParameter(requestData, "add_flag", 2);
		addExistParameter(requestData, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
		addExistParameter(requestData, "isgstx", isgstx);
		// isgstx 1 adds the bank data a second time, under the keys ending in 2.
		if (isgstx == 1) {
			addExistParameter(requestData, "bank2", bank);
			addExistParameter(requestData, "bank_uname2", bank_uname);
			addExistParameter(requestData, "bank_name2", bank_name);
			addExistParameter(requestData, "bank_accounts2", bank_accounts);
		}
		// Only with yzt are the unsuffixed bank keys added. Example: isgstx 1 with yzt false sends
		// only bank2, bank_uname2, bank_name2 and bank_accounts2, and the request goes to gdgp.
		if (yzt) {
			addExistParameter(requestData, "bank", bank);
			addExistParameter(requestData, "bank_uname", bank_uname);
			addExistParameter(requestData, "bank_name", bank_name);
			addExistParameter(requestData, "bank_accounts", bank_accounts);
			// Within yzt, tp 2 posts to gdgp and any other tp posts to gy.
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
		// Signed GET to userreg.asp with tp passed through. zt_tp 3, 4 and 0 use gdgp; others use
		// zt.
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
		// Sends act pgwregflag2 with webname. Unlike getZTPMAuth it derives tp: zt_tp 3 sends 4, 4
		// sends 5, 0 sends 3, and any other value reaches zt with no tp.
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

    /**
     * 认证状态
     *
     * @param shopid
     * @param webName
     * @param requestId
     * @param listener
     */
    public static void getZTPMAuth3(int userTitle, long shopid, String webName,
                                    int requestId, HttpManager.OnResponseListener listener) {

        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "act", "pgwregflag2");
        // This method and the auction methods after it, up to modifiedAuctionDeposit, build
        // zxw_sign with a different salt literal from the one the earlier methods use. The same
        // shop id therefore gives a different digest depending on which group a method belongs to.
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "webname", webName);
        // userTitle 3, 4 and 0 use the gdgp endpoint with tp 4, 5 and 3; any other value uses the zt endpoint
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/pgw_vipaction2.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/pgw_vipaction2.asp", requestId, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/pgw_vipaction2.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/pgw_vipaction2.asp", requestId, listener);
        }
    }

    /**
     * 订单详情
     *
     * @param shopid
     * @param orderid
     * @param requestId
     * @param listener
     */
    public static void getOrderDetail(int userTitle, long shopid, long orderid,
                                      int requestId, HttpManager.OnResponseListener listener) {

        // orderid travels as pmoid. Routing follows getZTPMAuth3: userTitle 3, 4 and 0 give tp 4,
        // 5 and 3 on gdgp, and anything else goes to zt without tp.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "pmoid", orderid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/order_showzt.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/order_showzt.asp", requestId, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/order_showzt.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/order_showzt.asp", requestId, listener);
        }
    }

    /**
     * 退款,退货详细列表
     *
     * @param shopid
     * @param orderid
     * @param ouid
     * @param requestId
     * @param listener
     */
    public static void getRefundDetail(int userTitle,
                                       long shopid, long orderid, long ouid,
                                       int requestId, HttpManager.OnResponseListener listener) {


        // Sends both oid and ouid, signed, to outmoney_show.asp. The folder and tp follow the same
        // userTitle routing, and the request is a GET.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "oid", orderid);
        addExistParameter(params, "ouid", ouid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/outmoney_show.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/outmoney_show.asp", requestId, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/outmoney_show.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/outmoney_show.asp", requestId, listener);
        }
    }

    /**
     * 维权详细列表
     *
     * @param shopid
     * @param orderid
     * @param requestId
     * @param listener
     */
    public static void getRightsDetail(int userTitle,
                                       long shopid, long orderid,
                                       int requestId, HttpManager.OnResponseListener listener) {
        // GETs rights_view.asp for one oid, routed by userTitle in the same four ways.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "oid", orderid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/rights_view.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/rights_view.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/rights_view.asp", requestId, listener);

        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/rights_view.asp", requestId, listener);
        }

    }

    /**
     * 获取申诉留言列表
     *
     * @param wid
     * @param shopid
     */
    public static void getAppealLyList(long shopid, long wid,
                                       int requestId, HttpManager.OnResponseListener listener) {

        // Always uses the zt script, with no role routing. page 1 and pgsize 50 are fixed, so only
        // the first page of 50 is requested.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "wid", wid);
        addExistParameter(params, "page", 1);
        addExistParameter(params, "pgsize", 50);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/pgw_complainView.asp", requestId, listener);

    }

    /**
     * 订单评价
     */
    public static void orderEval(int userTitle, long shopid, long oid, int val, String type,
                                 String message, int requestId, HttpManager.OnResponseListener listener) {

        // type is sent as act, val as mycount and message as mymessage. The request is a POST,
        // routed by userTitle like the other auction calls.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", type);
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "id", oid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "mycount", val);
        addExistParameter(params, "mymessage", message);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/pgw_gradeaction.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/pgw_gradeaction.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/pgw_gradeaction.asp", requestId, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/pgw_gradeaction.asp", requestId, listener);
        }


    }

    /**
     * 维权审核，退货退款审核请求
     */
    public static void orderResult(int userTitle, long shopid, long orderid, String check,
                                   int requestId, HttpManager.OnResponseListener listener) {

        // check is sent as act and orderid as chk, with ok fixed to 1, then POSTed to
        // order_action.asp for the routed folder.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", check);
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "chk", orderid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "ok", 1);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/order_action.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/order_action.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/order_action.asp", requestId, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/order_action.asp", requestId, listener);
        }

    }

    /**
     * 取款
     */
    public static void orderQukuan(int userTitle, long shopid, long oid,
                                   int requestId, HttpManager.OnResponseListener listener) {

        // Unlike its siblings, this method never changes endpoint.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "orderid", oid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        // The role only sets tp here, and there is a fourth case: any userTitle other than 3, 4 or
        // 0 sends tp 2.
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
        } else
            addExistParameter(params, "tp", 2);
        // Every role posts to gdgp/pgw_shop/pgw_paymoneyok.asp.
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/pgw_paymoneyok.asp", requestId, listener);
    }

    /**
     * 订单退款列表
     */
    public static void getRefundList(int userTitle, long shopid, String userName, int curPage,
                                     int pageSize, String type, int requestId, HttpManager.OnResponseListener listener) {

        // username, cpage, pgsize and flag are sent with the signed ad_id.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "username", userName);
        addExistParameter(params, "cpage", curPage);
        addExistParameter(params, "pgsize", pageSize);
        addExistParameter(params, "flag", type);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));

        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/outmoney_list.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/outmoney_list.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/outmoney_list.asp", requestId, listener);
        } else {
            // The gdgp branches POST, while the zt fallback uses GET with the same parameters.
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/outmoney_list.asp", requestId, listener);
        }
    }

    /**
     * 维权申述列表
     *
     * @param shopid
     * @param userName
     * @param curPage
     * @param pageSize
     * @param flag
     */
    public static void getRightsList(int userTitle, long shopid, String userName, int curPage,
                                     int pageSize, String flag,
                                     int requestId, HttpManager.OnResponseListener listener) {


        // Signed paged request. As in getRefundList, the gdgp roles POST and the zt fallback GETs.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopid);
        addExistParameter(params, "username", userName);
        addExistParameter(params, "cpage", curPage);
        addExistParameter(params, "pgsize", pageSize);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopid + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "flag", flag);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/rights_list.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/rights_list.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/rights_list.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/rights_list.asp", requestId, listener);
        }
    }

    /**
     * 拍卖列表
     */
    public static void getAuctionList(int userTitle, long adId, long shopid, int cpage,
                                      int pgSize, int requestId, HttpManager.OnResponseListener listener) {

        // ad_id seeds the signature while shopid is a separate value. Routing picks
        // AuctionList.asp under gdgp or zt, by GET.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", adId);
        addExistParameter(params, "shopid", shopid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(adId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgSize);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/AuctionList.asp", requestId, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/AuctionList.asp", requestId, listener);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/AuctionList.asp", requestId, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/AuctionList.asp", requestId, listener);
        }
    }

    /**
     * 竞拍者列表
     *
     * @param shopId
     * @param wid
     * @param cpage
     * @param pgSize
     * @param requestId
     * @param lis
     */
    public static void getPayerList(int userTitle, long shopId, long wid, int cpage, int pgSize,
                                    int requestId, HttpManager.OnResponseListener lis) {

        // wid is sent as id alongside the paging fields. Routing is by userTitle to payerList.asp.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopId);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgSize);
        addExistParameter(params, "id", wid);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/payerList.asp", requestId, lis);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/payerList.asp", requestId, lis);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/payerList.asp", requestId, lis);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/payerList.asp", requestId, lis);
        }
    }






    /**
     * 单个拍品操作
     *
     * @param type
     * @param key
     * @param wid
     * @param requestId
     * @param lis
     */
    public static void auction_del(int userTitle, String type, long key,
                                   long wid, long adId, int requestId, HttpManager.OnResponseListener lis) {


        // POSTs to Auc_SellSave.asp, routed by userTitle.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", type);
        // key fills ad_id and seeds the signature, while the adId argument is sent as shopid. The
        // argument names do not match the keys they fill.
        addExistParameter(params, "ad_id", key);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(key + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "id", wid);
        addExistParameter(params, "shopid", adId);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/Auc_SellSave.asp", requestId, lis);
        }

    }




    /**
     * 编辑直播单独设置走的接口xc_Auc_SellplEdit
     *
     * @param act
     */
    public static void liveChildOptiones(int userTitle, String act, long adId, String fileIds, String StartPrice, String
            priceExtent, String endtime, String jiangeNum, String shengHuo, String TomeStartTime, int requestId,
                                         HttpManager.OnResponseListener lis) {


        // fileIds is sent as one fileid string. act chooses which extra fields are added.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", adId);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(adId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "fileid", fileIds);
        // AucEditPrice adds startprice and priceExtent. AucEditendTime adds endtime, jiange and
        // shengJiangX. AucEditstartTime adds startTime and jiange. Any other act sends only the
        // common fields, and act must not be null since equals is called on it.
        if (act.equals("AucEditPrice")) {
            addExistParameter(params, "startprice", StartPrice);
            addExistParameter(params, "priceExtent", priceExtent);
        } else if (act.equals("AucEditendTime")) {
            addExistParameter(params, "endtime", endtime);
            addExistParameter(params, "jiange", jiangeNum);
            addExistParameter(params, "shengJiangX", shengHuo);
        } else if (act.equals("AucEditstartTime")) {
            addExistParameter(params, "startTime", TomeStartTime);
            addExistParameter(params, "jiange", jiangeNum);
        }
        // Only roles 3 and 4 add tp, and every role posts to the gdgp xc_Auc_SellplEdit.asp
        // script.
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
        }

        HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/xc_Auc_SellplEdit.asp", requestId, lis);
    }


    /**
     * 当前商家直播拍品列表
     *
     * @param shopId
     * @param keyWord
     * @param requestId
     * @param lis
     */
    public static void liveBuyInfo(int userTitle, long shopId, String keyWord, int requestId,
                                   HttpManager.OnResponseListener lis) {

        // Every role GETs gdgp/pgw_shop/yw_add_xcpm.asp. keyWord is sent as shopname, and tp is
        // added only for roles 3 and 4.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "ad_id", shopId);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "shopname", keyWord);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
        }
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/yw_add_xcpm.asp", requestId, lis);


    }

    /**
     * 直播购买
     *
     * @param key
     * @param name
     * @param requestId
     * @param lis
     */
    public static void liveBuy(int userTitle, String act, long shopId, String key, String name,
                               int requestId, HttpManager.OnResponseListener lis) {


        // name becomes us_name and key becomes tc_id, POSTed to gdgp xcpm_action.asp. As in
        // liveBuyInfo, roles other than 3 and 4 carry no tp.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", shopId);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(shopId + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "us_name", name);
        addExistParameter(params, "tc_id", key);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
        }


        HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/xcpm_action.asp", requestId, lis);
    }

    /**
     * 添加拍品
     *
     * @param type
     * @param key
     * @param wid
     * @param requestId
     * @param lis
     */
    public static void auction_order(int userTitle, String type, long key, long wid, int requestId,
                                     HttpManager.OnResponseListener lis) {


        // POSTs to Auc_SellSave.asp, the script auction_del also uses. key is the account id and
        // seeds the signature, and wid goes out as id.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", type);
        addExistParameter(params, "ad_id", key);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(key + "SIGN_SALT_PLACEHOLDER"));
        addExistParameter(params, "id", wid);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);

        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, lis);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/Auc_SellSave.asp", requestId, lis);
        }
    }


    /**
     * @param act
     * @param ad_id
     * @param id
     * @param startBid     底价
     * @param title
     * @param num          数量
     * @param classID      拍品分类ID
     * @param priceExtent  拍品加价
     * @param yunfei       运费
     * @param zhifu        付款方式
     * @param songhuo
     * @param foot_ring
     * @param p_xuetong
     * @param p_ycolor
     * @param p_seye
     * @param fguser
     * @param pm_jtbzj
     * @param pm_bzj
     * @param content        拍品描述
     * @param pmDate
     * @param closeDate
     * @param p_sex          性别
     * @param orderid
     * @param requestId
     * @param listener
     */
    public static void modifiedAuctionDeposit(int tp, String act,
                                              String startBid, String title,
                                              String priceExtent, String foot_ring, String p_xuetong,
                                              String p_ycolor, String p_seye,
                                              String content, String pmDate, String closeDate, long ad_id, long id,
                                              String orderid, int num, int classID,
                                              int yunfei, int zhifu, int songhuo,
                                              int p_sex, int fguser, int pm_jtbzj, String pm_bzj, int requestId,
                                              HttpManager.OnResponseListener listener) {
        // The numeric fields num, classID, yunfei, zhifu, songhuo, p_sex, fguser and pm_jtbzj are
        // always sent, even at 0. pm_bzj and the text fields go only when non-blank.
        List<Parameter> params = new ArrayList<Parameter>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5((ad_id) + "SIGN_SALT_PLACEHOLDER"));

        addExistParameter(params, "id", id);

        addExistParameter(params, "startbid", startBid);
        addExistParameter(params, "title", title);
        addExistParameter(params, "num", num);
        addExistParameter(params, "classID", classID);
        addExistParameter(params, "priceExtent", priceExtent);

        addExistParameter(params, "yunfei", yunfei);
        addExistParameter(params, "zhifu", zhifu);
        addExistParameter(params, "songhuo", songhuo);

        addExistParameter(params, "foot_ring", foot_ring);

        addExistParameter(params, "p_xuetong", p_xuetong);

        addExistParameter(params, "p_sex", p_sex);

        addExistParameter(params, "p_ycolor", p_ycolor);
        addExistParameter(params, "p_seye", p_seye);
        addExistParameter(params, "fguser", fguser);

        addExistParameter(params, "pm_bzj", pm_bzj);
        addExistParameter(params, "pm_jtbzj", pm_jtbzj);

        addExistParameter(params, "content", content);
        addExistParameter(params, "pmdate", pmDate);
        addExistParameter(params, "CloseDate", closeDate);
        addExistParameter(params, "orderid", orderid);


        // tp here is a role selector, not a value sent as is: 3, 4 and 0 become tp 4, 5 and 3 for
        // gdgp, and anything else posts to zt without tp.
        if (tp == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, listener);
        } else if (tp == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, listener);

        } else if (tp == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/Auc_SellSave.asp", requestId, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/Auc_SellSave.asp", requestId, listener);
        }
    }

    /**
     * 获取专场拍卖照片
     *
     * @param shopRole 用户角色
     * @param shopId   用户id
     * @param proId    商品id
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void getAuctionPhoto(int shopRole, long shopId, long proId, int reqId, OnResponseListener listener) {
        // proId is sent as id and the request is signed from shopId. Each branch assigns url and
        // calls HttpManager itself, so all four use GET.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", proId);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/photo_manage1.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/photo_manage1.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/photo_manage1.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        } else {
            url = "zt/pgw_shop/photo_manage1.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        }
    }

    /**
     * 编辑专场照片
     *
     * @param shopRole     用户角色
     * @param act          操作
     * @param sn           序号
     * @param shopId       用户ID
     * @param pid          赏品ID
     * @param TP           类型
     * @param reqId        自定义的请求id
     * @param onHttpResult 监听
     */
    public static void auctionphoto_edit(int shopRole, String act, String sn, long shopId, long pid, int TP, int reqId, OnResponseListener onHttpResult) {
        // TP is sent under the key ty, while tp is derived from shopRole as in the other auction
        // calls.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign",
                Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", pid);
        addExistParameter(parameters, "sn", sn);
        addExistParameter(parameters, "ty", TP);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/jlUploadOk1.asp";
            HttpManager.getInstance()
                    .get(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/jlUploadOk1.asp";
            HttpManager.getInstance()
                    .get(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/jlUploadOk1.asp";
            HttpManager.getInstance()
                    .get(parameters, URL_BASE + url, reqId, onHttpResult);
        } else {
            // The gdgp branches use GET, but this zt fallback uses POST.
            url = "zt/pgw_shop/jlUploadOk1.asp";
            HttpManager.getInstance()
                    .post(parameters, URL_BASE + url, reqId, onHttpResult);
        }
    }

    /**
     * 上传获奖公示的图片和视频
     *
     * @param id       商品ID
     * @param tid      获奖公示id
     * @param pic      图片
     * @param pic1     图片1
     * @param pic2     图片2
     * @param pic3     图片3
     * @param picvideo 视频截图
     * @param video    视频
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void winning_up(long id, String tid, String pic, String pic1, String pic2, String pic3, String picvideo, String video, int reqId, OnResponseListener listener) {

        // POSTs to a fixed absolute host outside URL_BASE. addflag is set to 1, and each picture
        // or video field is left out when blank.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "tid", tid);
        addExistParameter(parameters, "pic", pic);
        addExistParameter(parameters, "pic1", pic1);
        addExistParameter(parameters, "pic2", pic2);
        addExistParameter(parameters, "pic3", pic3);
        addExistParameter(parameters, "picvideo", picvideo);
        addExistParameter(parameters, "video", video);
        addExistParameter(parameters, "addflag", "1");//固定传1
        String url = "http://gdgp0.shop-backend.example/d_gdgp/huojiang/savepic_app.asp";
        HttpManager.getInstance().post(parameters, url, reqId, listener);
    }

    /**
     * 获取编辑专场拍卖信息
     *
     * @param shopRole 用户角色
     * @param shopId   用户ID
     * @param pid      赏品ID
     * @param isxc     是or 不是寻呈拍卖的判断
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void getztAuctionInfo(int shopRole, long shopId, long pid, String isxc, int reqId, OnResponseListener listener) {
        // isxc is passed through as a string, and pid is sent as id.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", pid);
        addExistParameter(parameters, "isxc", isxc);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/Auc_Edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/Auc_Edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/Auc_Edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else {
            // The zt fallback uses GET while the gdgp roles POST.
            url = "zt/pgw_shop/Auc_Edit.asp";
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        }

    }

    /**
     * 获取专场拍卖类型列表
     *
     * @param shopRole 用户角色
     * @param shopId   用户ID
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void getZtAucTypies(int shopRole, long shopId, int reqId, OnResponseListener listener) {
        // Only ad_id and, for gdgp roles, tp are sent.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        // url starts as the zt path. Roles 3, 4 and 0 replace it with the gdgp path and POST;
        // other roles keep the zt path and GET.
        String url = "zt/pgw_shop/type_select.asp";
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/type_select.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/type_select.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/type_select.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, listener);
        } else {
            HttpManager.getInstance().get(parameters, URL_BASE + url, reqId, listener);
        }
    }

    /**
     * 专场拍卖添加赏品
     *
     * @param shopRole     用户角色
     * @param shopId       用户id
     * @param FY           店铺id
     * @param fileName     赏品名称
     * @param startBid     起拍价
     * @param priceExtent  加价幅度
     * @param reqId        自定义的请求id
     * @param v_img        视频截图
     * @param vod_url      视频地址
     * @param pname        品名
     * @param onHttpResult 监听
     */
    public static void auction_pladd(int shopRole, long shopId, long FY, String fileName, String startBid, String
            priceExtent, int reqId, String v_img, String vod_url, String pname, OnResponseListener onHttpResult) {
        // POSTs to Auc_SellplSave.asp. FY goes out as shopid, and v_img and vod_url are omitted
        // when blank.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "shopid", FY);
        addExistParameter(parameters, "filename", fileName);
        addExistParameter(parameters, "startbid", startBid);
        addExistParameter(parameters, "pname", pname);
        addExistParameter(parameters, "priceExtent", priceExtent);
        addExistParameter(parameters, "v_img", v_img);
        addExistParameter(parameters, "vod_url", vod_url);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        } else {
            url = "zt/pgw_shop/Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        }
    }

    /**
     * 寻呈拍卖添加赏品
     *
     * @param shopRole     用户角色
     * @param shopId       用户id
     * @param FY           店铺id
     * @param fileName     赏品名称
     * @param startBid     起拍价
     * @param priceExtent  加价幅度
     * @param reqId        自定义的请求id
     * @param pname        品名
     * @param onHttpResult 监听
     */
    public static void xcAuction_pladd(int shopRole, long shopId, long FY, String fileName, String startBid, String
            priceExtent, int reqId, String pname, OnResponseListener onHttpResult) {
        // Sends the same fields as auction_pladd minus the video pair, to xc_Auc_SellplSave.asp.
        // Roles 3 and 4 post with tp 4 and 5 respectively.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "shopid", FY);
        addExistParameter(parameters, "filename", fileName);
        addExistParameter(parameters, "startbid", startBid);
        addExistParameter(parameters, "pname", pname);
        addExistParameter(parameters, "priceExtent", priceExtent);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/xc_Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/xc_Auc_SellplSave.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, onHttpResult);
        }
    }

    /**
     * 退款
     *
     * @param shopRole     用户角色
     * @param act          申请或同意退款
     * @param shopId       用户id
     * @param ouid         用户id
     * @param myname       真实姓名
     * @param sellDes      备注
     * @param requCode     自定义的请求id
     * @param onHttpResult 监听
     */
    public static void refund_action(int shopRole, String act, long shopId, long ouid, String myname, String sellDes, int requCode, OnResponseListener onHttpResult) {
        // POSTs to pgw_Outmoneyaction.asp. ouid is always sent; myname and sellDes only when
        // non-blank.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "ouid", ouid);
        addExistParameter(parameters, "myname", myname);
        addExistParameter(parameters, "sellDes", sellDes);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/pgw_Outmoneyaction.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requCode, onHttpResult);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/pgw_Outmoneyaction.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requCode, onHttpResult);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/pgw_Outmoneyaction.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requCode, onHttpResult);
        } else {
            url = "zt/pgw_shop/pgw_Outmoneyaction.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requCode, onHttpResult);
        }
    }

    /**
     * 维权
     *
     * @param shopRole   用户角色
     * @param shopId     用户id
     * @param wid        维权id
     * @param wq         是否投诉
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void rights_action(int shopRole, long shopId, long wid, String wq, int reqId, OnResponseListener resultImpl) {
        // POSTs wid and wq to rights_rinput.asp, routed by shopRole.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "wid", wid);
        addExistParameter(parameters, "wq", wq);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/rights_rinput.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/rights_rinput.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/rights_rinput.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/rights_rinput.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
    }

    /**
     * 维权回复
     *
     * @param shopRole   用户角色
     * @param shopId     用户id
     * @param wid        维权id
     * @param act        判断是拍卖还是寻呈的标识
     * @param username   当前登录的用户名
     * @param wq         理由内容
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void rights_edit(int shopRole, long shopId, long wid, String act, String username, String wq, int reqId, OnResponseListener resultImpl) {
        // wid goes out as id, and username and act are included, POSTed to rights_edit.asp.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", wid);
        addExistParameter(parameters, "wq", wq);
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "username", username);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/rights_edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/rights_edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/rights_edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/rights_edit.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
    }

    /**
     * 申诉留言回复
     *
     * @param shopId     用户id
     * @param wid        申诉id
     * @param act        判断是拍卖还是寻呈的标识
     * @param username   当前登录的用户名
     * @param wq         回复内容
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void appeal_lyedit(long shopId, long wid, String act, String username, String wq, int reqId, OnResponseListener resultImpl) {
        // Only the zt script exists here, so no role is taken; wid is sent as id.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", wid);
        addExistParameter(parameters, "wq", wq);
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "username", username);
        String url = "zt/pgw_shop/pgw_complain_edit.asp";
        HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
    }

    /**
     * 获取中心银行列表
     *
     * @param reqId    自定义的请求id
     * @param listener 监听
     */
    public static void getZTBanks(int reqId, OnResponseListener listener) {
        // The fixed absolute URL already carries its query, act=bank, so no parameter list is
        // sent.
        String url = "https://m.shop-backend.example/androidapk/admin/userTf.asp?act=bank";
        HttpManager.getInstance().get(null, url, reqId, listener);
    }

    /**
     * 专场拍卖资料设置的保存
     *
     * @param shopRole       用户角色
     * @param shopId         用户id
     * @param uid            uid
     * @param uname          uname
     * @param act            操作
     * @param shopName       中心名称
     * @param userName       真实名称
     * @param alternateName  中心联系人
     * @param email          邮箱
     * @param telPhone       固定电话
     * @param tplProvince    省
     * @param tplCity        市
     * @param address        地址
     * @param postcode       邮政编码
     * @param shopQq         QQ
     * @param movePhone      手机
     * @param bank           开户银行
     * @param bankUserName   账号所属用户名
     * @param bankName       银行名称
     * @param bankAccounts   银行账号
     * @param noticePhone    是否开启手机短信平台
     * @param sex            性别
     * @param flag           flag
     * @param requestCode    自定义的请求id
     * @param bank2          第二条开户银行
     * @param bankUserName2  第二条银行帐号所属用户名
     * @param bankName2      第二条银行名称
     * @param bankAccounts2  第二条银行账号
     * @param resultListener 监听
     */
    public static void authOne(int shopRole, long shopId, long uid, String uname, String act, String shopName,
                               String userName, String alternateName, String email, String telPhone, String tplProvince, String tplCity, String address,
                               String postcode, String shopQq, String movePhone, String bank, String bankUserName, String bankName, String bankAccounts,
                               int noticePhone, int sex, int flag, int requestCode, String bank2, String bankUserName2, String bankName2,
                               String bankAccounts2,
                               OnResponseListener resultListener) {
        // Signed POST to userInfo_save.asp, routed by shopRole. noticePhone, sex, flag and uid are
        // always sent; the text fields only when non-blank.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "shopname", shopName);
        addExistParameter(parameters, "name", userName);
        addExistParameter(parameters, "shname", alternateName);
        addExistParameter(parameters, "email", email);
        addExistParameter(parameters, "sex", sex);
        addExistParameter(parameters, "tel", telPhone);
        addExistParameter(parameters, "tpl_prov", tplProvince);
        addExistParameter(parameters, "tpl_city", tplCity);
        addExistParameter(parameters, "addr", address);
        addExistParameter(parameters, "zip", postcode);
        addExistParameter(parameters, "userqq", shopQq);
        addExistParameter(parameters, "movtel", movePhone);
        addExistParameter(parameters, "flag", flag);
        // The bank fields use their own key names: bank is mbank, bankUserName mbank_uname and
        // bankAccounts maccounts, with the second account on the same keys plus a trailing 2.
        // bankName and bankName2 keep the names bank_name and bank_name2.
        addExistParameter(parameters, "mbank", bank);
        addExistParameter(parameters, "mbank_uname", bankUserName);
        addExistParameter(parameters, "bank_name", bankName);
        addExistParameter(parameters, "maccounts", bankAccounts);
        addExistParameter(parameters, "mbank2", bank2);
        addExistParameter(parameters, "mbank_uname2", bankUserName2);
        addExistParameter(parameters, "bank_name2", bankName2);
        addExistParameter(parameters, "maccounts2", bankAccounts2);
        addExistParameter(parameters, "notice_phone", noticePhone);
        addExistParameter(parameters, "uid", uid);
        addExistParameter(parameters, "uname", uname);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/userInfo_save.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requestCode, resultListener);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/userInfo_save.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requestCode, resultListener);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/userInfo_save.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requestCode, resultListener);
        } else {
            url = "zt/pgw_shop/userInfo_save.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, requestCode, resultListener);
        }

    }

    /**
     * 发货和修改邮费
     *
     * @param shopRole   用户角色
     * @param shopId     用户ID
     * @param oid        订单ID
     * @param moneyOther 其他费用
     * @param songhuo    订单类型
     * @param gzfFlag    工装费开关
     * @param gzFBl      工装费比例
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void ztmodify_freight(int shopRole, long shopId, long oid, String moneyOther, int songhuo, int gzfFlag,
                                        int gzFBl,
                                        int reqId, OnResponseListener resultImpl) {
        // oid is sent as id, along with moneyother, songhuo and the gzf flag and ratio, POSTed to
        // orderA.asp for the routed folder.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", oid);
        addExistParameter(parameters, "moneyother", moneyOther);
        addExistParameter(parameters, "songhuo", songhuo);
        addExistParameter(parameters, "gzf_flag", gzfFlag);
        addExistParameter(parameters, "gzf_bl", gzFBl);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/orderA.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/orderA.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/orderA.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/orderA.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
        LogUtils.e(URL_BASE + "gdgp/pgw_shop/orderA.asp");
    }

    /**
     * 修改订单价格
     *
     * @param shopRole   用户角色
     * @param shopId     用户ID
     * @param oid        订单ID
     * @param price      支付价格
     * @param moneyOther 邮费
     * @param songhuo    订单类型
     * @param gzfFlag    工装费开关
     * @param gzFBl      工装费比例
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void ztmodify_freight1(int shopRole, long shopId, long oid, String price, String moneyOther,
                                         int songhuo,
                                         int gzfFlag, int gzFBl, int reqId, OnResponseListener resultImpl) {
        // Unlike ztmodify_freight, the order goes out as oid, act is fixed to edit_prict, and the
        // target is order_action.asp.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "oid", oid);
        addExistParameter(parameters, "moneyother", moneyOther);
        addExistParameter(parameters, "songhuo", songhuo);
        addExistParameter(parameters, "price", price);
        addExistParameter(parameters, "act", "edit_prict");
        addExistParameter(parameters, "gzf_flag", gzfFlag);
        addExistParameter(parameters, "gzf_bl", gzFBl);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/order_action.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/order_action.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/order_action.asp";

            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/order_action.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }

    }

    /**
     * 发货管理 上传图片
     *
     * @param shopRole   用户角色
     * @param otherPay   快递单号
     * @param i_pic      图片地址
     * @param shopId     用户ID
     * @param orderId    订单id
     * @param reqId      自定义的请求id
     * @param resultImpl 监听
     */
    public static void ztship_photo(int shopRole, String otherPay, String i_pic, long shopId, long orderId, int reqId, OnResponseListener resultImpl) {
        // act is fixed to uporder. otherPay and i_pic are omitted when blank, and orderId is sent
        // as id, to orderOut.asp.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "act", "uporder");
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "id", orderId);
        addExistParameter(parameters, "otherpay", otherPay);
        addExistParameter(parameters, "i_pic", i_pic);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/orderOut.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/orderOut.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/orderOut.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/orderOut.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
    }

    /**
     * 提交品名申请
     *
     * @param shopRole   用户角色
     * @param shopId     用户id
     * @param reqId      自定义的请求Id
     * @param resultImpl 监听
     */
    public static void ZTPMSQ(int shopRole, long shopId, int reqId, OnResponseListener resultImpl) {
        // Sends only the signed ad_id and the role-derived tp.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
            url = "gdgp/pgw_shop/pmsq_applay.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
            url = "gdgp/pgw_shop/pmsq_applay.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
            url = "gdgp/pgw_shop/pmsq_applay.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        } else {
            url = "zt/pgw_shop/pmsq_applay.asp";
            HttpManager.getInstance().post(parameters, URL_BASE + url, reqId, resultImpl);
        }
    }

    /**
     * 获取审核未通过列表
     *
     * @param shopRole   用户角色
     * @param shopId     用户id
     * @param cPage      当前页码
     * @param pgSize     每页显示数
     * @param requestId  请求id
     * @param resultImpl 监听
     */
    public static void ZTPMSQNoPassList(int shopRole, long shopId, int cPage, int pgSize, int requestId, OnResponseListener resultImpl) {
        // Signed paged request carrying cpage and pgsize.
        List<Parameter> parameters = new ArrayList<>();
        addExistParameter(parameters, "ad_id", shopId);
        addExistParameter(parameters, "zxw_sign", Md5Utils.getMd5(shopId + "YOUR_SIGN_SALT"));
        addExistParameter(parameters, "cpage", cPage);
        addExistParameter(parameters, "pgsize", pgSize);
        String url;
        if (shopRole == 3) {
            addExistParameter(parameters, "tp", 4);
        } else if (shopRole == 4) {
            addExistParameter(parameters, "tp", 5);
        } else if (shopRole == 0) {
            addExistParameter(parameters, "tp", 3);
        } else {
            addExistParameter(parameters, "tp", 2);
        }
        // tp depends on the role, with 2 for the fallback, but the script is always the zt one.
        url = "zt/pgw_shop/pmsq_show.asp";
        HttpManager.getInstance().post(parameters, URL_BASE + url, requestId, resultImpl);

    }

    // Unsigned POST. cid is sent as ouid and orderid under the key oiderid, together with cpage.
    public static void ZTPMXslsList(long cid, long orderid, int cpage, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "ouid", cid);
        addExistParameter(params, "oiderid", orderid);
        HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/pgw_refund_xsls.asp", requestTag, listener);
    }

    // Signed POST with update=ok and the three optional coordinate strings.
    public static void xhEarth(int bus_type, String jingdu, String weidu, String earth_tag, long id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "update", "ok");
        addExistParameter(params, "ad_id", id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(id + "YOUR_SIGN_SALT"));
        addExistParameter(params, "jingdu", jingdu);
        addExistParameter(params, "weidu", weidu);
        addExistParameter(params, "earth_tag", earth_tag);
        // Only bus_type 3, 4 and 0 are handled; any other value sends no request.
        if (bus_type == 3) {
            HttpManager.getInstance().post(params, URL_BASE + "xh/ziliao/xhmap.asp", requestTag, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().post(params, URL_BASE + "jlb/ziliao/jlbmap.asp", requestTag, listener);
        } else if (bus_type == 0) {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/ziliao/gpmap.asp", requestTag, listener);
        }
    }

    // action is fixed to add. senderId goes out as cur_oid and groupId as GroupId.
    public static void xhOper(int bus_type, String realName, String remark, String phone, String money_or_bhid, String address, long groupId, long senderId, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "action", "add");
        addExistParameter(params, "cur_oid", senderId);
        addExistParameter(params, "Realname", realName);
        addExistParameter(params, "Descs", remark);
        addExistParameter(params, "PhoneNO", phone);
        addExistParameter(params, "GroupId", groupId);
        // What money_or_bhid becomes depends on bus_type: 3 sends it as pnum together with addr, 0
        // sends it as bhid, and 4 sends neither it nor the address.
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

    // Signed POST with update=ok. Only bus_type 3, 4 and 0 reach a script.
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

    // Signed POST with update=ok; only bus_type 3, 4 and 0 are sent.
    public static void xhLianxi(int bus_type, String who, String tel, String fax, String post_code, String address, String email, String contact, String contact_qq, int ad_tgid, long ad_id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "update", "ok");
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        // The argument names differ from the keys: who becomes membermun, post_code zip, address
        // dizhi, contact gytusername, contact_qq wangzhi and ad_tgid taogao.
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

    // Turns a map of fields into a multipart form, posts it with its own client, and forwards
    // OkHttp's outcome unchanged to requestCallback.
    public static void uploadImage(String actionUrl, Map<String, Object> params, final okhttp3.Callback requestCallback) {
        // Logs the URL and every entry, values included, before the request is built. params must
        // not be null, because entrySet is called on it outside the try block.
        LogUtils.i("actionUrl=" + actionUrl);
        for (Map.Entry<String, Object> entry : params.entrySet())
            LogUtils.i(entry.getKey() + ":" + entry.getValue());

        try {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            Object file;
            for (String key : params.keySet()) {
                file = params.get(key);
                // Entries that EmptyUtils reports as empty produce no part at all.
                if (!EmptyUtils.isObjectEmpty(file)) {
                    // A File becomes a file part named by the key, carrying the file's own name
                    // and a media type chosen by FileUtils. Any other object is sent as its
                    // toString() text.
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

            // A new client with 60-second write, connect and read timeouts is built for every call
            // rather than shared. It carries the header interceptor.
            final OkHttpClient httpClient = new OkHttpClient.Builder().writeTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS).addInterceptor(getHeadInterceptor()).build();
            final Call call = httpClient.newCall(request);

            // enqueue runs the request asynchronously, and OkHttp calls these methods on its own
            // worker thread, so requestCallback must not touch UI objects directly.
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

    // Works like uploadImage with 30-second timeouts and no logging. It also hands a position back
    // with each callback, so several parallel uploads can be matched to their items.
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

            // position is a final parameter captured by the anonymous callback, so each request
            // reports the index it was started with.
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

    // Returns a new interceptor object on every call.
    private static Interceptor getHeadInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The request is copied through newBuilder, and addHeader appends the fixed
                // header. An existing header of the same name is therefore not replaced.
                Request.Builder builder1 = request.newBuilder();
                builder1.addHeader("zxw", "pigeon_fly");
                return chain.proceed(builder1.build());
            }
        };
    }

    // ziyuan goes as fid, source as sid and sign as tp, POSTed to posterList_v1.asp at the base
    // root.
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
        // GET to a fixed host with id and tp, both ints and always sent.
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
        // POSTs to a fixed host. share_target is sent as title and share_link as link.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "tpson", tpson);
        addExistParameter(params, "tpname", tpname);
        addExistParameter(params, "us_id", us_id);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "title", share_target);
        addExistParameter(params, "link", share_link);
        // The caller supplies neither a listener nor a request code; a fixed code and null are
        // handed to HttpManager.
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/save_share.asp", 272, null);
    }

    // Signed from the user id rather than an account id.
    public static void getUserInfoById(long us_id, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "us_id", us_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(us_id + "YOUR_SIGN_SALT"));
        // replace removes the question mark from the literal, leaving the bare script URL; all
        // parameters come from the list.
        String url = ("https://m.pigeonsite.example/androidapk/admin/mine/user_info.asp?").replace("?", "");
        HttpManager.getInstance().get(params, url, requestTag, listener);
    }

    // GETs zt/user_portrait.asp with ad_id only.
    public static void getNoticeNum(long userId, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", userId);
        HttpManager.getInstance().get(params, URL_BASE + "zt/user_portrait.asp", requestTag, listener);
    }

    // type is inserted as a folder, so "gy" yields URL_BASE + gy/user_portrait.asp. It must not
    // carry slashes at either end.
    public static void getZTUserCoverById(String type, long userId, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", userId);
        HttpManager.getInstance().get(params, URL_BASE + type + "/user_portrait.asp", requestTag, listener);
    }

    // POSTs to a chat registration server on a fixed host and port.
    public static void imLogin(long userId, String userName, String portrait, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "us_id", userId);
        addExistParameter(params, "name", userName);
        // A portrait that EmptyUtils reports as empty is replaced by a fixed default image URL, so
        // img_url is always sent.
        addExistParameter(params, "img_url", EmptyUtils.isObjectEmpty(portrait) ? "http://img.pigeonsite.example/mrtx.jpg" : portrait);
        HttpManager.getInstance().post(params, "http://push.pigeonsite.example:8080/rc_im_server/Register", requestTag, listener);
    }


    /***
     *更新用户头像
     * @param us_id         用户ID
     * @param user_portrait 头像
     */
    public static void updatePortrait(long us_id, String user_portrait, int requestTag, HttpManager.OnResponseListener listener) {
        // Signed POST to a fixed host with the portrait and us_id.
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
        // web_type is the complete target URL, not a folder; act, ad_id, the portrait and the
        // signature are posted to it.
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
        // Unsigned POST to a fixed image host with p, ad_id and t.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "p", p);
        addExistParameter(params, "ad_id", ad_id);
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
        // POSTs to a fixed absolute URL rather than URL_BASE. method is sent as act and jl_id as
        // id.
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
        // POSTs to the fixed auction-photo URL.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        // The signature uses the current user's id, not the ad_id argument, so the digest follows
        // the logged-in account even when ad_id names another.
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));
        addExistParameter(params, "id", id);
        // pid is sent only when positive; 0 or a negative value leaves it out.
        if (pid > 0)
            addExistParameter(params, "pid", pid);
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/zt/pgw_shop/jlUploadOk1.asp", requestTag, listener);
    }

    /**
     * @param add_or_update 1:修改;0:新增
     */
    public static void createJournalism(int add_or_update, String title, long id, long is_img, String content, long tp_lm, long point, String upfile, int requestTag, HttpManager.OnResponseListener listener) {
        // POSTs to a fixed host. ad_id and vauthor come from the current user, add_flag is fixed
        // to 2, and is_img goes out as plflag.
        List<Parameter> params = new ArrayList<>();
        String url;
        // 1 selects edit on n_actnews.asp and includes the id. Any other value selects news_add on
        // save_input.asp, without an id.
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

    // act is fixed to getod. ad_id and the signature both come from the current user id.
    public static void obtainGoodsCode(int type, long orderid, int requestTag, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(params, "tp", type);
        addExistParameter(params, "orderid", orderid);
        addExistParameter(params, "act", "getod");
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(MasterApplication.getInstance().getCurrentUserId() + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/gdgp/pgw_shop/order_xcqh.asp", requestTag, listener);
    }

    // act is uporder and the code travels as qhpwd, on the same script obtainGoodsCode uses.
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
        // type 3 picks the xh script, 4 the jlb one and anything else gdgp, all on a fixed host.
        // The current user id goes out as cur_oid.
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
        // POSTs act=show with the picture id to the fixed gdgp photo script.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", "show");
        addExistParameter(params, "id", id);
        HttpManager.getInstance().post(params, "https://m.pigeonsite.example/androidapk/backstage/gdgp/photo/photolmgl.asp", requestTag, listener);
    }


    public static void getZTNewsList(long ad_id, String title, int requestTag, HttpManager.OnResponseListener listener) {
        // pgsize 20 and tp 1 are fixed strings, and a blank title sends no keyword.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "pgsize", "20");
        addExistParameter(params, "tp", "1");
        addExistParameter(params, "keyword", title);
        HttpManager.getInstance().get(params, URL_BASE + "zt/news/main.asp", requestTag, listener);
    }

    public static void getGYNewsList(long ad_id, String title, int requestTag, HttpManager.OnResponseListener listener) {
        // gy counterpart with the same fixed pgsize and tp, at gy/n_newslist.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "pgsize", "20");
        addExistParameter(params, "tp", "1");
        addExistParameter(params, "keyword", title);
        HttpManager.getInstance().get(params, URL_BASE + "gy/n_newslist.asp", requestTag, listener);
    }

    public static void getZTNewsDelete(List<Parameter> params, int requestTag, HttpManager.OnResponseListener listener) {
        // Sends the caller-built list by GET to zt/news/n_actnews.asp.
        HttpManager.getInstance().get(params, URL_BASE + "zt/news/n_actnews.asp", requestTag, listener);

    }

    public static void getGYNewsDelete(List<Parameter> params, int requestTag, HttpManager.OnResponseListener listener) {
        // Sends the caller-built list by GET to gy/n_actnews.asp.
        HttpManager.getInstance().get(params, URL_BASE + "gy/n_actnews.asp", requestTag, listener);

    }

    public static void insertGPRule(List<Parameter> params, int requestTag, HttpManager.OnResponseListener listener) {
        // GETs gdgp/race_action.asp with the caller's list.
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/race_action.asp", requestTag, listener);
    }

    public static void getFareArea(List<Parameter> params, int requestTag, HttpManager.OnResponseListener listener) {
        // GETs gy/fare_area.asp with the caller's list.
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
        // Signed GET to zt/pgw_shop/rule_default.asp. myname and rule_score are omitted when
        // blank.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "act", act);
        addExistParameter(params, "myname", myname);
        addExistParameter(params, "rule_score", rule_score);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        // tp 0 sends 3 and tp 1 sends 2; any other value sends no tp.
        if (tp == 0) {
            addExistParameter(params, "tp", 3);
        } else if (tp == 1) {
            addExistParameter(params, "tp", 2);
        }
        HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/rule_default.asp", requestTag, listener);
    }

    /**
     * 登录 公棚
     */
    public static void login(Context context, String username, String password, String version, int requestCode, HttpManager.OnResponseListener listener) {
        // Posts the credentials with add_flag 2 and the app version to gdgp/login.asp. The
        // password is sent exactly as given.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "password", password);
        addExistParameter(params, "add_flag", 2);
        addExistParameter(params, "app_version", version);
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/login.asp", requestCode, listener);
    }

    /**
     * 登录 展厅
     */
    public static void login_zt(Context context, String username, String password, String version, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same login fields to zt/login.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "password", password);
        addExistParameter(params, "add_flag", 2);
        addExistParameter(params, "app_version", version);
        HttpManager.getInstance().post(params, URL_BASE + "zt/login.asp", requestCode, listener);
    }

    /**
     * 登录 鸽业
     */
    public static void login_gy(Context context, String username, String password, String version, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same login fields to gy/login.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "password", password);
        addExistParameter(params, "add_flag", 2);
        addExistParameter(params, "app_version", version);
        HttpManager.getInstance().post(params, URL_BASE + "gy/login.asp", requestCode, listener);
    }

    /**
     * 登录 协会
     */
    public static void login_xh(Context context, String username, String password, String version, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same login fields to xh/login.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "password", password);
        addExistParameter(params, "add_flag", 2);
        addExistParameter(params, "app_version", version);
        HttpManager.getInstance().post(params, URL_BASE + "xh/login.asp", requestCode, listener);
    }

    /**
     * 登录 俱乐部
     */
    public static void login_jlb(Context context, String username, String password, String version, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same login fields to jlb/login.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "password", password);
        addExistParameter(params, "add_flag", 2);
        addExistParameter(params, "app_version", version);
        HttpManager.getInstance().post(params, URL_BASE + "jlb/login.asp", requestCode, listener);
    }

    /**
     * 登录 本地鸽店
     */
    public static void login_bdgd(Context context, String username, String password, String version, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same login fields to bdgd/login.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "password", password);
        addExistParameter(params, "add_flag", 2);
        addExistParameter(params, "app_version", version);
        HttpManager.getInstance().post(params, URL_BASE + "bdgd/login.asp", requestCode, listener);
    }

    /**
     * 第三方登录(0 QQ, 1 微信)，requestCode 为当前平台
     */
    public static void login_zt_third(int tp, String unionid, String password, String iconurl, String version, String model,
                                      String screen, String imei, String os, int requestCode, HttpManager.OnResponseListener listener) {
        // POSTs tp, unionid and the device details to zt/login_third.asp. Blank strings are left
        // out.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "unionid", unionid);
        addExistParameter(params, "password", password);
        addExistParameter(params, "iconurl", iconurl);
        addExistParameter(params, "app_version", version);
        addExistParameter(params, "model", model);
        addExistParameter(params, "screen", screen);
        addExistParameter(params, "imei", imei);
        addExistParameter(params, "os", os);
        // The request code doubles as the platform field: requestCode 2 sends platform=2 and also
        // reaches HttpManager as the request code.
        addExistParameter(params, "platform", requestCode);
        HttpManager.getInstance().post(params, URL_BASE + "zt/login_third.asp", requestCode, listener);
    }

    /**
     * 公棚信息
     */
    public static void getGPInfo(long ad_id, String loginname, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned GET in which ad_id is sent as id, together with loginname.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", ad_id);
        addExistParameter(params, "loginname", loginname);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/user_gp.asp", requestCode, listener);
    }

    /**
     * 展厅信息
     */
    public static void getZTInfo(long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs zt/user_zt.asp with the id alone.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", ad_id);
        HttpManager.getInstance().get(params, URL_BASE + "zt/user_zt.asp", requestCode, listener);
    }

    /**
     * 鸽业信息
     */
    public static void getGYInfo(long ad_id, String loginname, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs gy/user_gy.asp with id and loginname.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", ad_id);
        addExistParameter(params, "loginname", loginname);
        HttpManager.getInstance().get(params, URL_BASE + "gy/user_gy.asp", requestCode, listener);
    }

    /**
     * 协会信息
     */
    public static void getXHInfo(long ad_id, String loginname, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs xh/user_xh.asp with id and loginname.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", ad_id);
        addExistParameter(params, "loginname", loginname);
        HttpManager.getInstance().get(params, URL_BASE + "xh/user_xh.asp", requestCode, listener);
    }

    /**
     * 俱乐部信息
     */
    public static void getJLBInfo(long ad_id, String loginname, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs jlb/user_jlb.asp with id and loginname.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", ad_id);
        addExistParameter(params, "loginname", loginname);
        HttpManager.getInstance().get(params, URL_BASE + "jlb/user_jlb.asp", requestCode, listener);
    }

    /**
     * 本地鸽店信息
     */
    public static void getBdgdInfo(long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs bdgd/user_bdgd.asp with the id alone.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", ad_id);
        HttpManager.getInstance().get(params, URL_BASE + "bdgd/user_bdgd.asp", requestCode, listener);
    }

    /**
     * 各平台用户信息(认证)，鸽业返回user，其它返回info
     */
    public static void getAllUserInfo(int platform, long ad_id, String loginname, int requestCode, HttpManager.OnResponseListener listener) {
        // platform 1 maps to zt, 2 gy, 3 xh, 4 jlb, 5 bdgd and anything else gdgp. loginname is
        // part of the list for every platform, unlike getZTInfo and getBdgdInfo.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", ad_id);
        addExistParameter(params, "loginname", loginname);
        if (platform == 1) {
            HttpManager.getInstance().get(params, URL_BASE + "zt/user_zt.asp", requestCode, listener);
        } else if (platform == 2) {
            HttpManager.getInstance().get(params, URL_BASE + "gy/user_gy.asp", requestCode, listener);
        } else if (platform == 3) {
            HttpManager.getInstance().get(params, URL_BASE + "xh/user_xh.asp", requestCode, listener);
        } else if (platform == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "jlb/user_jlb.asp", requestCode, listener);
        } else if (platform == 5) {
            HttpManager.getInstance().get(params, URL_BASE + "bdgd/user_bdgd.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/user_gp.asp", requestCode, listener);
        }
    }

    /**
     * 展厅升级/续费需支付金额
     */
    public static void getDisplayInfo(long ad_id, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed GET to zt/yewu/upgrade_info.asp with the target level dengji.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "zt/yewu/upgrade_info.asp", requestCode, listener);
    }

    /**
     * 鸽业升级/续费需支付金额
     */
    public static void getBusinessInfo(long ad_id, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to gy/yewu/upgrade_info.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "gy/yewu/upgrade_info.asp", requestCode, listener);
    }

    /**
     * 协会升级/续费需支付金额
     */
    public static void getAssociationInfo(long ad_id, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to xh/yewu/upgrade_info.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "xh/yewu/upgrade_info.asp", requestCode, listener);
    }

    /**
     * 俱乐部升级/续费需支付金额
     */
    public static void getClubInfo(long ad_id, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to jlb/yewu/upgrade_info.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "jlb/yewu/upgrade_info.asp", requestCode, listener);
    }

    /**
     * 展厅更新主页
     */
    public static void ztuphome(long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned GET to zt/uphome.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        HttpManager.getInstance().get(params, URL_BASE + "zt/uphome.asp", requestCode, listener);
    }

    /**
     * 公棚刷新排名
     */
    public static void refresh(long ad_id, String act, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST of act and ad_id to gdgp/point/action.asp, the script paypoint also uses.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/point/action.asp", requestCode, listener);
    }

    /**
     * 展厅刷新排名
     */
    public static void refresh_zt(long ad_id, String act, String n, int requestCode, HttpManager.OnResponseListener listener) {
        // The zt script takes the account under id, not ad_id, with fg fixed to 1 and n optional.
        // It is the script pigeon_recommend_zt posts to.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "fg", 1);
        addExistParameter(params, "n", n);
        addExistParameter(params, "id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "zt/point_u/action.asp", requestCode, listener);
    }

    /**
     * 鸽业刷新排名
     */
    public static void refresh_gy(long ad_id, String act, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to gy/point/action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/point/action.asp", requestCode, listener);
    }

    /**
     * 协会刷新排名
     */
    public static void refresh_xh(long ad_id, String act, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to xh/point/action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "xh/point/action.asp", requestCode, listener);
    }

    /**
     * 俱乐部刷新排名
     */
    public static void refresh_jlb(long ad_id, String act, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to jlb/point/action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "jlb/point/action.asp", requestCode, listener);
    }

    /**
     * 公棚续费/升级
     */
    public static void renew(long ad_id, int dengjiold, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST of the current and target levels to gdgp/yewu/action1.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengjiold", dengjiold);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/yewu/action1.asp", requestCode, listener);
    }

    /**
     * 展厅续费
     */
    public static void renew_zt(long ad_id, int dengjiold, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // update_zt sends the same fields to action1_sj.asp instead.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengjiold", dengjiold);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "zt/yewu/action1.asp", requestCode, listener);
    }

    /**
     * 展厅升级
     */
    public static void update_zt(long ad_id, int dengjiold, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to zt/yewu/action1_sj.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengjiold", dengjiold);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "zt/yewu/action1_sj.asp", requestCode, listener);
    }

    /**
     * 鸽业续费/升级
     */
    public static void renew_gy(long ad_id, int dengjiold, long dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // dengji is a long here; addExistParameter sends it the same way as an int.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengjiold", dengjiold);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/yewu/action1.asp", requestCode, listener);
    }

    /**
     * 协会续费/升级
     */
    public static void renew_xh(long ad_id, int dengjiold, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to xh/yewu/action1.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengjiold", dengjiold);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "xh/yewu/action1.asp", requestCode, listener);
    }

    /**
     * 俱乐部续费/升级
     */
    public static void renew_jlb(long ad_id, int dengjiold, int dengji, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to jlb/yewu/action1.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "dengjiold", dengjiold);
        addExistParameter(params, "dengji", dengji);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "jlb/yewu/action1.asp", requestCode, listener);
    }

    /**
     * 购买广告点 公棚
     */
    public static void paypoint(String act, long ad_id, int pl_number, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends act, ad_id, pl_number and the signature to gdgp/point/action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "pl_number", pl_number);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/point/action.asp", requestCode, listener);
    }

    /**
     * 购买广告点 展厅
     */
    public static void paypoint_zt(String act, String us_name, int pl_number, int requestCode, HttpManager.OnResponseListener listener) {
        // Identifies the user by us_name only, unsigned.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "pl_number", pl_number);
        HttpManager.getInstance().post(params, URL_BASE + "zt/point_u/action.asp", requestCode, listener);
    }

    /**
     * 购买广告点 鸽业
     */
    public static void paypoint_gy(String act, String us_name, int money, int pl_number, int requestCode, HttpManager.OnResponseListener listener) {
        // Adds money to us_name and pl_number, unsigned.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "money", money);
        addExistParameter(params, "pl_number", pl_number);
        HttpManager.getInstance().post(params, URL_BASE + "gy/point_u/action.asp", requestCode, listener);
    }

    /**
     * 购买广告点 协会
     */
    public static void paypoint_xh(String act, String us_name, int money, int pl_number, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same fields as paypoint_gy, to xh/point_u/action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "money", money);
        addExistParameter(params, "pl_number", pl_number);
        HttpManager.getInstance().post(params, URL_BASE + "xh/point_u/action.asp", requestCode, listener);
    }

    /**
     * 购买广告点 俱乐部
     */
    public static void paypoint_jlb(String act, String us_name, int money, int pl_number, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same fields as paypoint_gy, to jlb/point_u/action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "money", money);
        addExistParameter(params, "pl_number", pl_number);
        HttpManager.getInstance().post(params, URL_BASE + "jlb/point_u/action.asp", requestCode, listener);
    }

    /**
     * 账户余额
     */
    public static void getBalance(String username, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs gdgp/money/wastebook.asp with username only.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/money/wastebook.asp", requestCode, listener);
    }

    /**
     * 交易记录
     */
    public static void getTransaction(String username, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET of gdgp/money/transaction.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/money/transaction.asp", requestCode, listener);
    }

    /**
     * 提交订单（余额支付）
     */
    public static void mypay(long us_id, String orderid, String o_id, String s_tp, String sign, int requestCode, HttpManager.OnResponseListener listener) {
        // POSTs to a fixed host. The signature arrives from the caller in sign and is not computed
        // here.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "us_id", us_id);
        addExistParameter(params, "orderid", orderid);
        addExistParameter(params, "o_id", o_id);
        addExistParameter(params, "s_tp", s_tp);
        addExistParameter(params, "zxw_sign", sign);
        HttpManager.getInstance().post(params, "https://m.backstage-portal.example/androidapk/admin/mypay.asp", requestCode, listener);
    }

    /**
     * 提现记录，tp 1 鸽业
     */
    public static void getWithdrawList(String username, long ad_id, int tp, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed, paged request.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        // tp 1 uses gy/getmoney_log.asp; any other value uses the gdgp auction script.
        if (tp == 1) {
            HttpManager.getInstance().get(params, URL_BASE + "gy/getmoney_log.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/getmoney_log.asp", requestCode, listener);
        }
    }

    /**
     * 提现银行列表
     */
    public static void getgyBank(int requestCode, HttpManager.OnResponseListener listener) {
        // Parameterless GET to gy/bank.asp.
        HttpManager.getInstance().get(null, URL_BASE + "gy/bank.asp", requestCode, listener);
    }

    /**
     * 检查更新
     */
    public static void getUpdate(int requestCode, HttpManager.OnResponseListener listener) {
        // Parameterless GET to URL_BASE + isupdate.asp.
        HttpManager.getInstance().get(null, URL_BASE + "isupdate.asp", requestCode, listener);
    }

    /**
     * 分享信息
     */
    public static void getShareInfo(long newsid, int cid, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs sharenews.asp at the base root with newsid and cid.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "newsid", newsid);
        addExistParameter(params, "cid", cid);
        HttpManager.getInstance().get(params, URL_BASE + "sharenews.asp", requestCode, listener);
    }

    /**
     * 认证资料
     */
    public static void getctf_Info(int sid, long oid, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs gdgp/ba_get.asp with sid and oid.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "sid", sid);
        addExistParameter(params, "oid", oid);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/ba_get.asp", requestCode, listener);
    }

    /**
     * 个人认证(ty 1 个人, 3 财务)
     */
    public static void ctf_person(int ty, String act, String personid, String lxr, String addr, String tel, String pidpic, String pidpic2,
                                  String holdpic, String zjdq, int dqty, int sid, long oid, String oname, int requestCode, HttpManager.OnResponseListener listener) {
        // POSTs to gdgp/baction.asp with ty passed through. Each picture and text field is
        // optional, while dqty, sid and oid are always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ty", ty);
        addExistParameter(params, "personid", personid);
        addExistParameter(params, "lxr", lxr);
        addExistParameter(params, "addr", addr);
        addExistParameter(params, "tel", tel);
        addExistParameter(params, "pidpic", pidpic);
        addExistParameter(params, "pidpic2", pidpic2);
        addExistParameter(params, "holdpic", holdpic);
        addExistParameter(params, "zjdq", zjdq);
        addExistParameter(params, "dqty", dqty);
        addExistParameter(params, "sid", sid);
        addExistParameter(params, "oid", oid);
        addExistParameter(params, "oname", oname);
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/baction.asp", requestCode, listener);
    }

    /**
     * 个人认证(鸽业，含营业执照)
     */
    public static void ctf_person(int ty, String act, String personid, String lxr, String addr, String tel, String pidpic, String pidpic2,
                                  String holdpic, String zjdq, int dqty, int sid, long oid, String oname, String gidpic, int requestCode,
                                  HttpManager.OnResponseListener listener) {
        // Sends the same fields as the shorter ctf_person plus gidpic, to the same script.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ty", ty);
        addExistParameter(params, "personid", personid);
        addExistParameter(params, "lxr", lxr);
        addExistParameter(params, "addr", addr);
        addExistParameter(params, "tel", tel);
        addExistParameter(params, "pidpic", pidpic);
        addExistParameter(params, "pidpic2", pidpic2);
        addExistParameter(params, "holdpic", holdpic);
        addExistParameter(params, "zjdq", zjdq);
        addExistParameter(params, "dqty", dqty);
        addExistParameter(params, "sid", sid);
        addExistParameter(params, "oid", oid);
        addExistParameter(params, "oname", oname);
        addExistParameter(params, "gidpic", gidpic);
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/baction.asp", requestCode, listener);
    }

    /**
     * 企业认证
     */
    public static void ctf_com(int sid, String act, String personid, String lxr, String lxrphone, String addr, String tel, String pidpic, String pidpic2,
                               String zjdq, int dqty, long oid, String oname, String gshangid, String gcompany, String gidpic, String legalrep,
                               int iskf, int requestCode, HttpManager.OnResponseListener listener) {
        // Delegates to the longer overload with syname and gidpic2 left blank.
        ctf_com(sid, act, personid, lxr, lxrphone, addr, tel, pidpic, pidpic2, zjdq, dqty, oid, oname, gshangid, gcompany, gidpic, legalrep,
                iskf, "", "", requestCode, listener);
    }

    /**
     * 企业认证(鸽业，含实际经营人与第二张执照)
     */
    public static void ctf_com(int sid, String act, String personid, String lxr, String lxrphone, String addr, String tel, String pidpic, String pidpic2,
                               String zjdq, int dqty, long oid, String oname, String gshangid, String gcompany, String gidpic, String legalrep,
                               int iskf, String syname, String gidpic2, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        // ty is fixed to 2 here, whereas ctf_person takes it from the caller.
        addExistParameter(params, "ty", 2);
        addExistParameter(params, "personid", personid);
        addExistParameter(params, "lxr", lxr);
        addExistParameter(params, "lxrphone", lxrphone);
        addExistParameter(params, "addr", addr);
        addExistParameter(params, "tel", tel);
        addExistParameter(params, "pidpic", pidpic);
        addExistParameter(params, "pidpic2", pidpic2);
        addExistParameter(params, "zjdq", zjdq);
        addExistParameter(params, "dqty", dqty);
        addExistParameter(params, "sid", sid);
        addExistParameter(params, "oid", oid);
        addExistParameter(params, "oname", oname);
        addExistParameter(params, "gshangid", gshangid);
        addExistParameter(params, "gcompany", gcompany);
        addExistParameter(params, "gidpic", gidpic);
        addExistParameter(params, "legalrep", legalrep);
        addExistParameter(params, "iskf", iskf);
        addExistParameter(params, "syname", syname);
        addExistParameter(params, "gidpic2", gidpic2);
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/baction.asp", requestCode, listener);
    }

    /**
     * 平台投诉列表
     */
    public static void getComplaints(String username, int platform, long ad_id, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged, unsigned GET to gdgp/service/event_log.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "platform", platform);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/service/event_log.asp", requestCode, listener);
    }

    /**
     * 平台投诉详情
     */
    public static void getComplaintsDetail(String username, int platform, long ad_id, long eid, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs one entry by eid, unsigned.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "username", username);
        addExistParameter(params, "platform", platform);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "eid", eid);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/service/event_view.asp", requestCode, listener);
    }

    /**
     * 平台投诉操作
     */
    public static void complaints_action(String username, int platform, long ad_id, long eid, long id, String act, String content,
                                         String pic1, String pic2, String pic3, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to gdgp/service/event_adm.asp with content and up to three pictures.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "eid", eid);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "username", username);
        addExistParameter(params, "platform", platform);
        addExistParameter(params, "content", content);
        addExistParameter(params, "pic1", pic1);
        addExistParameter(params, "pic2", pic2);
        addExistParameter(params, "pic3", pic3);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/service/event_adm.asp", requestCode, listener);
    }

    /**
     * 客户反馈 提交
     */
    public static void submitFeedback(int type, String content, String version, String i_pic, String voice, int requestCode, HttpManager.OnResponseListener listener) {
        // act is fixed to add.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", "add");
        // username is the current user's name and gp_id the current user id. type 1 picks the zt
        // script; anything else picks gdgp.
        addExistParameter(params, "username", MasterApplication.getInstance().getCurrentUser().name);
        addExistParameter(params, "gp_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(params, "content", content);
        addExistParameter(params, "v", version);
        addExistParameter(params, "i_pic", i_pic);
        addExistParameter(params, "voice", voice);
        if (type == 1) {
            HttpManager.getInstance().post(params, URL_BASE + "zt/bookaction.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/bookaction.asp", requestCode, listener);
        }
    }

    /**
     * 客户反馈 删除
     */
    public static void feedback_delete(int type, long id, long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; type 1 goes to zt and every other value to gdgp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (type == 1) {
            HttpManager.getInstance().post(params, URL_BASE + "zt/question/question_delete.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/question/question_delete.asp", requestCode, listener);
        }
    }

    /**
     * 留言列表
     */
    public static void getGPLiuyan(int type, int cpage, int pgsize, long tp, int requestCode, HttpManager.OnResponseListener listener) {
        // type 1 uses the zt guestbook, otherwise the gdgp liuyan_gp folder. tp is a long passed
        // as is.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        if (type == 1) {
            HttpManager.getInstance().get(params, URL_BASE + "zt/guestbook/liuyan_get.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/liuyan_gp/liuyan_get.asp", requestCode, listener);
        }
    }

    /**
     * 留言开关状态
     */
    public static void getGPLiuyanState(int type, long ad_id, int f, String act, int requestCode, HttpManager.OnResponseListener listener) {
        // ad_id goes out as id, together with f and act, by GET.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", ad_id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "act", act);
        if (type == 1) {
            HttpManager.getInstance().get(params, URL_BASE + "zt/guestbook/lyb_states.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/liuyan_gp/lyb_states.asp", requestCode, listener);
        }
    }

    /**
     * 留言操作
     */
    public static void liuyan_action(int type, long ad_id, long id, String act, int f, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to m_search.asp; type 1 selects zt, otherwise gdgp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (type == 1) {
            HttpManager.getInstance().post(params, URL_BASE + "zt/guestbook/m_search.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/liuyan_gp/m_search.asp", requestCode, listener);
        }
    }

    /**
     * 留言回复
     */
    public static void liuyan_action_reply(int type, long ad_id, long id, String content, int bx, int f, int requestCode, HttpManager.OnResponseListener listener) {
        // Uses the same m_search.asp script as liuyan_action, with act fixed to reply and bx
        // added.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", "reply");
        addExistParameter(params, "id", id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "content", content);
        addExistParameter(params, "bx", bx);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (type == 1) {
            HttpManager.getInstance().post(params, URL_BASE + "zt/guestbook/m_search.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/liuyan_gp/m_search.asp", requestCode, listener);
        }
    }

    /**
     * 评论列表(公棚 0, 协会 3, 俱乐部 4)
     */
    public static void getPingLun(int type, int cpage, int pgsize, long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET of pinglun.asp: 3 selects xh, 4 jlb, any other value gdgp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "ad_id", ad_id);
        if (type == 3) {
            HttpManager.getInstance().get(params, URL_BASE + "xh/pinglun.asp", requestCode, listener);
        } else if (type == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "jlb/pinglun.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pinglun.asp", requestCode, listener);
        }
    }

    /**
     * 评论操作(审核、删除)
     */
    public static void pinglun_action(int type, long ad_id, String id, String act, int f, int requestCode, HttpManager.OnResponseListener listener) {
        // id is a String and is left out when blank. Signed POST to pinglun_act.asp with the same
        // folder mapping.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (type == 3) {
            HttpManager.getInstance().post(params, URL_BASE + "xh/pinglun_act.asp", requestCode, listener);
        } else if (type == 4) {
            HttpManager.getInstance().post(params, URL_BASE + "jlb/pinglun_act.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pinglun_act.asp", requestCode, listener);
        }
    }

    /**
     * 鸽业评论操作(显示隐藏、删除、回复)
     */
    public static void gyping_act(String audit, long ad_id, String id, String delid, String act, String article_id, String content,
                                  int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to gy/pinglun_act.asp; audit, delid, article_id and content are all optional
        // strings.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "audit", audit);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "delid", delid);
        addExistParameter(params, "act", act);
        addExistParameter(params, "article_id", article_id);
        addExistParameter(params, "content", content);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/pinglun_act.asp", requestCode, listener);
    }

    /**
     * 信息列表 公棚
     */
    public static void getGPMsg(int cpage, int pgsize, int tp, long gp_id, String keyword, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET; keyword is optional.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "gp_id", gp_id);
        addExistParameter(params, "keyword", keyword);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/msg_get.asp", requestCode, listener);
    }

    /**
     * 信息列表 协会
     */
    public static void getXHMsg(int cpage, int pgsize, int tp, long gp_id, String keyword, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to xh/msg_get.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "gp_id", gp_id);
        addExistParameter(params, "keyword", keyword);
        HttpManager.getInstance().get(params, URL_BASE + "xh/msg_get.asp", requestCode, listener);
    }

    /**
     * 信息列表 俱乐部
     */
    public static void getJLBMsg(int cpage, int pgsize, int tp, long gp_id, String keyword, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to jlb/msg_get.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "gp_id", gp_id);
        addExistParameter(params, "keyword", keyword);
        HttpManager.getInstance().get(params, URL_BASE + "jlb/msg_get.asp", requestCode, listener);
    }

    /**
     * 信息操作 公棚
     */
    public static void msg_action(long ad_id, long id, String act, int f, int point, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST of act, id, f and point to gdgp/xx_manage/u_action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "point", point);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/xx_manage/u_action.asp", requestCode, listener);
    }

    /**
     * 信息操作 协会
     */
    public static void xhmsg_action(long ad_id, long id, String act, int f, int point, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to xh/xx_manage/u_action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "point", point);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "xh/xx_manage/u_action.asp", requestCode, listener);
    }

    /**
     * 信息操作 俱乐部
     */
    public static void jlbmsg_action(long ad_id, long id, String act, int f, int point, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to jlb/xx_manage/u_action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "point", point);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "jlb/xx_manage/u_action.asp", requestCode, listener);
    }

    /**
     * 发布信息 公棚
     */
    public static void publish(int lock1, int tp, int plflag, long gp_id, long id, String act, String gp_name, String title, String content,
                               String vauthor, int point, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned POST to gdgp/save_input.asp. The numeric fields lock1, tp, plflag, point and
        // both ids are always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "gp_id", gp_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "gp_name", gp_name);
        addExistParameter(params, "title", title);
        addExistParameter(params, "content", content);
        addExistParameter(params, "vauthor", vauthor);
        addExistParameter(params, "plflag", plflag);
        addExistParameter(params, "lock1", lock1);
        addExistParameter(params, "point", point);
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/save_input.asp", requestCode, listener);
    }

    /**
     * 发布信息 协会
     */
    public static void publish_xh(int lock1, int tp, int plflag, long gp_id, long id, String act, String gp_name, String title, String content,
                                  String vauthor, int point, String v_url, String v_img, int requestCode, HttpManager.OnResponseListener listener) {
        // Adds optional v_url and v_img to the publish fields, targeting xh/save_input.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "gp_id", gp_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "gp_name", gp_name);
        addExistParameter(params, "title", title);
        addExistParameter(params, "content", content);
        addExistParameter(params, "vauthor", vauthor);
        addExistParameter(params, "plflag", plflag);
        addExistParameter(params, "lock1", lock1);
        addExistParameter(params, "point", point);
        addExistParameter(params, "v_url", v_url);
        addExistParameter(params, "v_img", v_img);
        HttpManager.getInstance().post(params, URL_BASE + "xh/save_input.asp", requestCode, listener);
    }

    /**
     * 发布信息 俱乐部
     */
    public static void publish_jlb(int lock1, int tp, int plflag, long gp_id, long id, String act, String gp_name, String title, String content,
                                   String vauthor, int point, String v_url, String v_img, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same fields as publish_xh, to jlb/save_input.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "gp_id", gp_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "gp_name", gp_name);
        addExistParameter(params, "title", title);
        addExistParameter(params, "content", content);
        addExistParameter(params, "vauthor", vauthor);
        addExistParameter(params, "plflag", plflag);
        addExistParameter(params, "lock1", lock1);
        addExistParameter(params, "point", point);
        addExistParameter(params, "v_url", v_url);
        addExistParameter(params, "v_img", v_img);
        HttpManager.getInstance().post(params, URL_BASE + "jlb/save_input.asp", requestCode, listener);
    }

    /**
     * 规程详情
     */
    public static void getGPRuleDetail(long id, long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed GET to gdgp/rule_list.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", id);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/rule_list.asp", requestCode, listener);
    }

    /**
     * 会员反馈列表 公棚
     */
    public static void getMemFeedback(int cpage, int pgsize, int tp, long ad_id, String keyword, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET; keyword is optional.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "keyword", keyword);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/service/main.asp", requestCode, listener);
    }

    /**
     * 会员反馈列表 协会
     */
    public static void getXHMemFeedback(int cpage, int pgsize, int tp, long ad_id, String keyword, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to xh/service/main.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "keyword", keyword);
        HttpManager.getInstance().get(params, URL_BASE + "xh/service/main.asp", requestCode, listener);
    }

    /**
     * 会员反馈列表 俱乐部
     */
    public static void getJLBMemFeedback(int cpage, int pgsize, int tp, long ad_id, String keyword, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to jlb/service/main.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "keyword", keyword);
        HttpManager.getInstance().get(params, URL_BASE + "jlb/service/main.asp", requestCode, listener);
    }

    /**
     * 会员反馈操作 公棚
     */
    public static void memfeedback_act(long id, long ad_id, String act, int fg, String answer, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; answer is left out when blank.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "act", act);
        addExistParameter(params, "fg", fg);
        addExistParameter(params, "answer", answer);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/service/question_action.asp", requestCode, listener);
    }

    /**
     * 会员反馈操作 协会
     */
    public static void xhmemfeedback_act(long id, long ad_id, String act, int fg, String answer, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to xh/service/question_action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "act", act);
        addExistParameter(params, "fg", fg);
        addExistParameter(params, "answer", answer);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "xh/service/question_action.asp", requestCode, listener);
    }

    /**
     * 会员反馈操作 俱乐部
     */
    public static void jlbmemfeedback_act(long id, long ad_id, String act, int fg, String answer, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to jlb/service/question_action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "act", act);
        addExistParameter(params, "fg", fg);
        addExistParameter(params, "answer", answer);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "jlb/service/question_action.asp", requestCode, listener);
    }

    /**
     * 会员反馈回复，按当前平台(公棚、协会、俱乐部)
     */
    public static void memfeedback(Context context, long id, long ad_id, String act, int fg, String answer, int requestCode, HttpManager.OnResponseListener listener) {
        // The platform stored in MasterPreferencesUtils decides the target: 3 goes to
        // xhmemfeedback_act, 4 to jlbmemfeedback_act, and any other value to memfeedback_act.
        int platform = MasterPreferencesUtils.getInstance(context).getPlatform();
        if (platform == 3) {
            xhmemfeedback_act(id, ad_id, act, fg, answer, requestCode, listener);
        } else if (platform == 4) {
            jlbmemfeedback_act(id, ad_id, act, fg, answer, requestCode, listener);
        } else {
            memfeedback_act(id, ad_id, act, fg, answer, requestCode, listener);
        }
    }

    /**
     * 短信权限信息 公棚
     */
    public static void getGPMsgInfo(String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // GET with cur_username only.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cur_username", cur_username);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/user/gp_flag.asp", requestCode, listener);
    }

    /**
     * 短信权限信息 协会
     */
    public static void getXHMsgInfo(String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // GET with cur_username only, to xh/user/xh_flag.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cur_username", cur_username);
        HttpManager.getInstance().get(params, URL_BASE + "xh/user/xh_flag.asp", requestCode, listener);
    }

    /**
     * 短信权限信息 俱乐部
     */
    public static void getJLBMsgInfo(String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // GET with cur_username only, to jlb/user/jlb_flag.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cur_username", cur_username);
        HttpManager.getInstance().get(params, URL_BASE + "jlb/user/jlb_flag.asp", requestCode, listener);
    }

    /**
     * 短信模板列表
     */
    public static void getGPSmsDefault(int bus_type, int cpage, long cur_oid, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET: bus_type 3 selects xh, 4 jlb, anything else gdgp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cur_oid", cur_oid);
        addExistParameter(params, "cpage", cpage);
        if (bus_type == 3) {
            HttpManager.getInstance().get(params, URL_BASE + "xh/user/user_Defsms.asp", requestCode, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "jlb/user/user_Defsms.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/user/user_Defsms.asp", requestCode, listener);
        }
    }

    /**
     * 短信模板操作
     */
    public static void smsdef_action(int bus_type, long ad_id, long id, String action, String descs, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; the keys action and Descs use exactly these spellings.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "action", action);
        addExistParameter(params, "id", id);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "Descs", descs);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (bus_type == 3) {
            HttpManager.getInstance().post(params, URL_BASE + "xh/user/user_Defsms_action.asp", requestCode, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().post(params, URL_BASE + "jlb/user/user_Defsms_action.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/user/user_Defsms_action.asp", requestCode, listener);
        }
    }

    /**
     * 短信分组列表
     */
    public static void getGPSmsGroup(int bus_type, int cpage, long cur_oid, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET with the same 3/4/other mapping.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cur_oid", cur_oid);
        addExistParameter(params, "cpage", cpage);
        if (bus_type == 3) {
            HttpManager.getInstance().get(params, URL_BASE + "xh/user/user_group.asp", requestCode, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "jlb/user/user_group.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/user/user_group.asp", requestCode, listener);
        }
    }

    /**
     * 分组成员列表
     */
    public static void getSmsUserList(int bus_type, int cpage, long groupId, long cur_oid, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET for one group, with GroupId always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cur_oid", cur_oid);
        addExistParameter(params, "GroupId", groupId);
        addExistParameter(params, "cpage", cpage);
        if (bus_type == 3) {
            HttpManager.getInstance().get(params, URL_BASE + "xh/user/user_list.asp", requestCode, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "jlb/user/user_list.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/user/user_list.asp", requestCode, listener);
        }
    }

    /**
     * 短信发送历史
     */
    public static void getGPSmsHistory(int bus_type, int cpage, long cur_oid, String username, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET; username is optional.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cur_oid", cur_oid);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "username", username);
        if (bus_type == 3) {
            HttpManager.getInstance().get(params, URL_BASE + "xh/user/send_log.asp", requestCode, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "jlb/user/send_log.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/user/send_log.asp", requestCode, listener);
        }
    }

    /**
     * 短信充值记录
     */
    public static void getGPSmsRecord(int bus_type, String cur_username, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET keyed by cur_username rather than by an id.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cur_username", cur_username);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        if (bus_type == 3) {
            HttpManager.getInstance().get(params, URL_BASE + "xh/user/user_ListRecord.asp", requestCode, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "jlb/user/user_ListRecord.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/user/user_ListRecord.asp", requestCode, listener);
        }
    }

    /**
     * 短信套餐 公棚
     */
    public static void getSmsPackList(long ad_id, String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // GET of gdgp/user/sms_pack.asp, unsigned.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cur_username", cur_username);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/user/sms_pack.asp", requestCode, listener);
    }

    /**
     * 短信套餐 协会
     */
    public static void getxhSmsPackList(long ad_id, String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to xh/user/sms_pack.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cur_username", cur_username);
        HttpManager.getInstance().get(params, URL_BASE + "xh/user/sms_pack.asp", requestCode, listener);
    }

    /**
     * 短信套餐 俱乐部
     */
    public static void getjlbSmsPackList(long ad_id, String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to jlb/user/sms_pack.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cur_username", cur_username);
        HttpManager.getInstance().get(params, URL_BASE + "jlb/user/sms_pack.asp", requestCode, listener);
    }

    /**
     * 群发短信 公棚
     */
    public static void sendSms(long ad_id, long groupid, String content, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned POST; content goes out as SendMSG.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "groupid", groupid);
        addExistParameter(params, "SendMSG", content);
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/user/send.asp", requestCode, listener);
    }

    /**
     * 群发短信 协会
     */
    public static void xhsendSms(long ad_id, long groupid, String content, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to xh/user/send.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "groupid", groupid);
        addExistParameter(params, "SendMSG", content);
        HttpManager.getInstance().post(params, URL_BASE + "xh/user/send.asp", requestCode, listener);
    }

    /**
     * 群发短信 俱乐部
     */
    public static void jlbsendSms(long ad_id, long groupid, String content, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to jlb/user/send.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "groupid", groupid);
        addExistParameter(params, "SendMSG", content);
        HttpManager.getInstance().post(params, URL_BASE + "jlb/user/send.asp", requestCode, listener);
    }

    /**
     * 购买短信套餐 公棚
     */
    public static void smspaypack(long ad_id, String money, String msgno, int position, String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST of position, money and msgno.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cur_username", cur_username);
        addExistParameter(params, "position", position);
        addExistParameter(params, "money", money);
        addExistParameter(params, "msgno", msgno);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/user/Recharge.asp", requestCode, listener);
    }

    /**
     * 购买短信套餐 协会
     */
    public static void xhsmspaypack(long ad_id, String money, String msgno, int position, String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to xh/user/Recharge.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cur_username", cur_username);
        addExistParameter(params, "position", position);
        addExistParameter(params, "money", money);
        addExistParameter(params, "msgno", msgno);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "xh/user/Recharge.asp", requestCode, listener);
    }

    /**
     * 购买短信套餐 俱乐部
     */
    public static void jlbsmspaypack(long ad_id, String money, String msgno, int position, String cur_username, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same request to jlb/user/Recharge.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cur_username", cur_username);
        addExistParameter(params, "position", position);
        addExistParameter(params, "money", money);
        addExistParameter(params, "msgno", msgno);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "jlb/user/Recharge.asp", requestCode, listener);
    }

    /**
     * 联系资料(公棚 0, 协会 3, 俱乐部 4)
     */
    public static void getInfo(int bus_type, long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed GET: 3 selects xh, 4 jlb, any other value gdgp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (bus_type == 3) {
            HttpManager.getInstance().get(params, URL_BASE + "xh/ziliao/lianxi.asp", requestCode, listener);
        } else if (bus_type == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "jlb/ziliao/lianxi.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/ziliao/lianxi.asp", requestCode, listener);
        }
    }

    /**
     * 清棚/入棚拍照项目
     */
    public static void getQPPZList(int flag, long gpid, int requestCode, HttpManager.OnResponseListener listener) {
        // GET to a fixed host; flag and gpid are both always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "gpid", gpid);
        addExistParameter(params, "flag", flag);
        HttpManager.getInstance().get(params, "http://gdgp0.backstage.example/app/qp_item.asp", requestCode, listener);
    }

    /**
     * 拍照项目操作
     */
    public static void qp_action(long ad_id, long id, String act, int f, String title, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to the fixed host's qp_act.asp; title is optional.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "title", title);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, "http://gdgp0.backstage.example/app/qp_act.asp", requestCode, listener);
    }

    /**
     * 添加入棚拍照项目
     */
    public static void rp_action(long ad_id, String title, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST to the fixed host's rp_add.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "title", title);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, "http://gdgp0.backstage.example/app/rp_add.asp", requestCode, listener);
    }

    /**
     * 入棚拍照 鸽主资料
     */
    public static void rp_action_gezhu(long gpid, int flag, long tid, long id, String xm, String dq, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "gpid", gpid);
        addExistParameter(params, "flag", flag);
        addExistParameter(params, "tid", tid);
        addExistParameter(params, "id", id);
        addExistParameter(params, "xm", xm);
        addExistParameter(params, "dq", dq);
        // The signature is built from gpid, because no ad_id is sent here.
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(gpid + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, "http://gdgp0.backstage.example/app/rp_act.asp", requestCode, listener);
    }

    /**
     * 入棚拍照 鸽主项目
     */
    public static void rp_gezhu_action(int id, long ad_id, String title, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; the int id is always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", id);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "title", title);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, "http://gdgp0.backstage.example/app/rp_gezhu.asp", requestCode, listener);
    }

    /**
     * 拍照套餐
     */
    public static void getPicPackList(long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned GET of gdgp/yewu/pic_pack.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/yewu/pic_pack.asp", requestCode, listener);
    }

    /**
     * 购买拍照套餐
     */
    public static void paypack(long ad_id, int sel, String bindname, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST of sel and bindname.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "sel", sel);
        addExistParameter(params, "bindname", bindname);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/yewu/pic_action.asp", requestCode, listener);
    }

    /**
     * 视频(网络探视)套餐
     */
    public static void getVideoPackList(long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned GET of gdgp/yewu/video_pack.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/yewu/video_pack.asp", requestCode, listener);
    }

    /**
     * 购买视频套餐
     */
    public static void payvideopack(long ad_id, int sel, String bindname, int fg, int num, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST that also sends fg and num.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "sel", sel);
        addExistParameter(params, "bindname", bindname);
        addExistParameter(params, "fg", fg);
        addExistParameter(params, "num", num);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gdgp/yewu/video_action.asp", requestCode, listener);
    }

    /**
     * 公棚封面/头像
     */
    public static void setUserCover(String act, long ad_id, String user_cover, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned GET to gdgp/user_cover.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "user_cover", user_cover);
        addExistParameter(params, "act", act);
        HttpManager.getInstance().get(params, URL_BASE + "gdgp/user_cover.asp", requestCode, listener);
    }

    /**
     * 各平台封面，path 为该平台的封面地址
     */
    public static void getGPUserCover(String path, String act, long ad_id, String user_cover, int requestCode, HttpManager.OnResponseListener listener) {
        // path is appended to URL_BASE as given, so it must be relative and must not begin with a
        // slash.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "user_cover", user_cover);
        addExistParameter(params, "act", act);
        HttpManager.getInstance().get(params, URL_BASE + path, requestCode, listener);
    }

    /**
     * 鸽业封面
     */
    public static void getGyUserCover(String act, long ad_id, String user_cover, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same fields to gy/user_cover.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "user_cover", user_cover);
        addExistParameter(params, "act", act);
        HttpManager.getInstance().get(params, URL_BASE + "gy/user_cover.asp", requestCode, listener);
    }

    /**
     * 网站通知 鸽业
     */
    public static void getGYNotice(int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET of gy/getNoticeList.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        HttpManager.getInstance().get(params, URL_BASE + "gy/getNoticeList.asp", requestCode, listener);
    }

    /**
     * 网站通知 公棚、展厅、协会、俱乐部
     */
    public static void getNoticeList(int platform, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        // platform 1 maps to zt, 3 to xh and 4 to jlb; every other value maps to gdgp. For
        // example, platform 4 gives URL_BASE + jlb/getNoticeList.asp and platform 2 gives the gdgp
        // path.
        String folder = platform == 1 ? "zt" : platform == 3 ? "xh" : platform == 4 ? "jlb" : "gdgp";
        HttpManager.getInstance().get(params, URL_BASE + folder + "/getNoticeList.asp", requestCode, listener);
    }

    /**
     * 拍卖公告
     */
    public static void getPmNotice(int cid, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Uses the zt notice script and adds cid to the paging fields.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cid", cid);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        HttpManager.getInstance().get(params, URL_BASE + "zt/getNoticeList.asp", requestCode, listener);
    }

    /**
     * 站内信列表
     */
    public static void getZnxList(int cpage, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        // ad_id comes from the current user.
        addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(params, "cpage", cpage);
        HttpManager.getInstance().get(params, URL_BASE + "znx_list.asp", requestCode, listener);
    }

    /**
     * 站内信详情
     */
    public static void gygetZnx(long id, long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // GETs gy/znx_show.asp with id and ad_id.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "id", id);
        addExistParameter(params, "ad_id", ad_id);
        HttpManager.getInstance().get(params, URL_BASE + "gy/znx_show.asp", requestCode, listener);
    }

    /**
     * 违规列表
     */
    public static void getViolationList(int cpage, int pgsize, String tp, String username, long ad_id, String ty, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed, paged GET to pgw_complain.asp; tp and ty are strings, left out when blank.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "username", username);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "ty", ty);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/pgw_complain.asp", requestCode, listener);
    }

    /**
     * 申诉列表
     */
    public static void getAppealList(int cpage, int pgsize, String tp, String username, long ad_id, String ty, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same parameters to pgw_appeal.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "username", username);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "ty", ty);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/pgw_appeal.asp", requestCode, listener);
    }

    /**
     * 扣除销售分列表
     */
    public static void getSellPointList(int cpage, int pgsize, String tp, String username, long ad_id, String ty, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends the same parameters to pgw_sellpoint.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "username", username);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "ty", ty);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/pgw_sellpoint.asp", requestCode, listener);
    }

    /**
     * 加入俱乐部申请
     */
    public static void join_jlb(String usname, int otype, String province, String city, String name, String version, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned POST to jlb/join_apply.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "usname", usname);
        addExistParameter(params, "otype", otype);
        addExistParameter(params, "province", province);
        addExistParameter(params, "city", city);
        addExistParameter(params, "name", name);
        addExistParameter(params, "app_version", version);
        HttpManager.getInstance().post(params, URL_BASE + "jlb/join_apply.asp", requestCode, listener);
    }

    /**
     * 展厅目录分页
     */
    public static void getztType(long ad_id, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged overload of getztType, sending cpage and pgsize.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        HttpManager.getInstance().get(params, URL_BASE + "zt/type/type_manage.asp", requestCode, listener);
    }

    /**
     * 展厅目录操作(改名、排序、删除、管理)
     */
    public static void ztType_action(String act, long ad_id, long id, int f, String name, String order_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; f and id are always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "id", id);
        addExistParameter(params, "name", name);
        addExistParameter(params, "order_id", order_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "zt/type/action.asp", requestCode, listener);
    }

    /**
     * 展厅目录添加
     */
    public static void ztType_action(String act, long ad_id, String name, String order_id, String sh_shopname, int requestCode, HttpManager.OnResponseListener listener) {
        // Unlike the overload above, this one carries sh_shopname instead of id and f.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "name", name);
        addExistParameter(params, "order_id", order_id);
        addExistParameter(params, "sh_shopname", sh_shopname);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "zt/type/action.asp", requestCode, listener);
    }

    /**
     * 展厅购买展品数量
     */
    public static void ztNumber_action(String act, long id, int pnumber, String us_name, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed from id, the only account value sent; us_name is optional.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "pnumber", pnumber);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "zt/point_u/action.asp", requestCode, listener);
    }

    /**
     * 推荐(专场、拍品、展品)，userTitle 3、4、0 用公棚接口
     */
    public static void pigeon_recommend_zt(int userTitle, String act, long ad_id, long id, String n, int fg, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed, unlike the unsigned overload at the top of the class.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "fg", fg);
        addExistParameter(params, "id", id);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "n", n);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        // userTitle 3, 4 and 0 post to gdgp/point/action.asp with tp 4, 5 and 3. Any other value
        // posts to zt/point_u/action.asp without tp, the script the unsigned overload uses.
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/point/action.asp", requestCode, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/point/action.asp", requestCode, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/point/action.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/point_u/action.asp", requestCode, listener);
        }
    }

    /**
     * 展品显示隐藏
     */
    public static void ztpigeon_show(String act, long ad_id, long id, int f, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned POST to zt/product/action.asp; f is always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "f", f);
        HttpManager.getInstance().post(params, URL_BASE + "zt/product/action.asp", requestCode, listener);
    }

    /**
     * 展品操作(更新时间等)
     */
    public static void pigeonExhibitionAction(String act, long ad_id, long id, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends act, ad_id and id only.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        HttpManager.getInstance().post(params, URL_BASE + "zt/product/action.asp", requestCode, listener);
    }

    /**
     * 展品图片修改
     */
    public static void ztphoto_edit(String act, String sn, long ad_id, long id, int requestCode, HttpManager.OnResponseListener listener) {
        // sn is left out when blank.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "sn", sn);
        HttpManager.getInstance().post(params, URL_BASE + "zt/product/action.asp", requestCode, listener);
    }

    /**
     * 展品图片删除
     */
    public static void ztphoto_del(String act, long img_id, long ad_id, long id, int requestCode, HttpManager.OnResponseListener listener) {
        // img_id is always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "img_id", img_id);
        HttpManager.getInstance().post(params, URL_BASE + "zt/product/action.asp", requestCode, listener);
    }

    /**
     * 产品视频修改，tp 2 鸽业，其它展厅
     */
    public static void updatePigeonVideo(int tp, String act, long ad_id, long id, String v_url, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "v_url", v_url);
        // tp 2 sends a signed POST to gy/act_product.asp; every other value sends an unsigned POST
        // to zt/product/action.asp.
        if (tp == 2) {
            addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
            HttpManager.getInstance().post(params, URL_BASE + "gy/act_product.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/product/action.asp", requestCode, listener);
        }
    }

    /**
     * 定价鸽搜索，searchType 为搜索字段或已带 & 的查询片段
     */
    public static void searchPricePigeon(int tp, int cpage, String keyword, String searchType, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        // ad_id comes from the current user.
        addExistParameter(params, "ad_id", MasterApplication.getInstance().getCurrentUserId());
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "keyword", keyword);
        // searchType is appended to the path as the stype query value without encoding, so it must
        // already be URL-safe.
        HttpManager.getInstance().get(params, URL_BASE + "zt/product/manage3.asp?stype=" + searchType, requestCode, listener);
    }

    /**
     * 历年赛绩
     */
    public static void getSaiji(long ad_id, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Paged GET of zt/info/main.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        HttpManager.getInstance().get(params, URL_BASE + "zt/info/main.asp", requestCode, listener);
    }

    /**
     * 赛绩隐藏、删除
     */
    public static void ztSaiji_action(String act, long ad_id, long id, int f, int requestCode, HttpManager.OnResponseListener listener) {
        // POSTs to the same zt/info/main.asp the list comes from.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "id", id);
        HttpManager.getInstance().post(params, URL_BASE + "zt/info/main.asp", requestCode, listener);
    }

    /**
     * 赛绩获取、添加、修改
     */
    public static void ztSaiji_edit(String act, String title, String content, String orderid, long ad_id, long id, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        // An id of 0 sends no id field.
        if (id != 0) {
            addExistParameter(params, "id", id);
        }
        addExistParameter(params, "title", title);
        addExistParameter(params, "content", content);
        addExistParameter(params, "orderid", orderid);
        // A new record (id 0) gets add_flag 2 instead, while a non-zero id sends the id and no
        // add_flag.
        if (id == 0) {
            addExistParameter(params, "add_flag", 2);
        }
        HttpManager.getInstance().post(params, URL_BASE + "zt/info/main.asp", requestCode, listener);
    }

    /**
     * 展厅简介
     */
    public static void ztgetIntro(long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed GET to zt/info/modify.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "zt/info/modify.asp", requestCode, listener);
    }

    /**
     * 展厅简介修改
     */
    public static void ztintro_edit(String contact, String vtel, String phone, String index_img, String vProductAbout, String inf,
                                    long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned POST to zt/info/save.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "contact", contact);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "vtel", vtel);
        addExistParameter(params, "phone", phone);
        addExistParameter(params, "index_img", index_img);
        addExistParameter(params, "vProductAbout", vProductAbout);
        addExistParameter(params, "inf", inf);
        HttpManager.getInstance().post(params, URL_BASE + "zt/info/save.asp", requestCode, listener);
    }

    /**
     * 鸽业简介(门店信息)
     */
    public static void gygetIntro(int tp, long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed GET with tp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "gy/info/modify.asp", requestCode, listener);
    }

    /**
     * 鸽业简介修改
     */
    public static void gyintro_edit(String contact, String vtel, String phone, String index_img, String introduce, String vProductAbout, String inf,
                                    long ad_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; introduce is present here but not in the zt version.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "contact", contact);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "vtel", vtel);
        addExistParameter(params, "phone", phone);
        addExistParameter(params, "index_img", index_img);
        addExistParameter(params, "introduce", introduce);
        addExistParameter(params, "vProductAbout", vProductAbout);
        addExistParameter(params, "inf", inf);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/info/save.asp", requestCode, listener);
    }

    /**
     * 专场列表，userTitle 3、4、0 用公棚接口
     */
    public static void getSubjectList(int userTitle, long ad_id, int cpage, int pgsize, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed, paged, routed by userTitle to shop_manage.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/shop_manage.asp", requestCode, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/shop_manage.asp", requestCode, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/shop_manage.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/shop_manage.asp", requestCode, listener);
        }
    }

    /**
     * 专场信息
     */
    public static void getSubjectInfo(int userTitle, long ad_id, long id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed GET for one id, routed by userTitle.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/subject_info.asp", requestCode, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/subject_info.asp", requestCode, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/subject_info.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/subject_info.asp", requestCode, listener);
        }
    }

    /**
     * 专场删除、开关
     */
    public static void ztSubject_action(int userTitle, String act, long ad_id, long sid, int flag, int requestCode, HttpManager.OnResponseListener listener) {
        // POSTs act, sid and flag to userInfo_save.asp, the same script authOne uses.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "sid", sid);
        addExistParameter(params, "flag", flag);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/userInfo_save.asp", requestCode, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/userInfo_save.asp", requestCode, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/userInfo_save.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/userInfo_save.asp", requestCode, listener);
        }
    }

    /**
     * 专场创建、修改(act ShopReg / ShopEdit)
     */
    public static void ztSubject_add(int userTitle, String act, long ad_id, long sid, String shopname, String end_dt, String introduce, String ys_ds,
                                     String isxc, int requestCode, HttpManager.OnResponseListener listener) {
        // Also shares userInfo_save.asp; the text fields are omitted when blank.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "sid", sid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        addExistParameter(params, "shopname", shopname);
        addExistParameter(params, "end_dt", end_dt);
        addExistParameter(params, "introduce", introduce);
        addExistParameter(params, "ys_ds", ys_ds);
        addExistParameter(params, "isxc", isxc);
        if (userTitle == 3) {
            addExistParameter(params, "tp", 4);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/userInfo_save.asp", requestCode, listener);
        } else if (userTitle == 4) {
            addExistParameter(params, "tp", 5);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/userInfo_save.asp", requestCode, listener);
        } else if (userTitle == 0) {
            addExistParameter(params, "tp", 3);
            HttpManager.getInstance().post(params, URL_BASE + "gdgp/pgw_shop/userInfo_save.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().post(params, URL_BASE + "zt/pgw_shop/userInfo_save.asp", requestCode, listener);
        }
    }

    /**
     * 拍卖订单列表，platform 0、3、4 用公棚接口
     */
    public static void getOrderList(int platform, int cpage, int pgsize, String tp, String au, long ad_id, long sid, int requestCode, HttpManager.OnResponseListener listener) {
        // platform 0, 3 or 4 goes to gdgp orderlist.asp and others to zt. tp and au are strings
        // passed as given, with no tp derivation.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "sid", sid);
        addExistParameter(params, "au", au);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (platform == 0 || platform == 3 || platform == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/orderlist.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/orderlist.asp", requestCode, listener);
        }
    }

    /**
     * 拍卖订单搜索，platform 0、3、4 用公棚接口
     */
    public static void searcOrderList(int platform, int tp, int pgsize, long ad_id, long sid, int cpage, String keyword, int requestCode, HttpManager.OnResponseListener listener) {
        // tp is an int here and keyword is optional.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "tp", tp);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "sid", sid);
        addExistParameter(params, "keyword", keyword);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (platform == 0 || platform == 3 || platform == 4) {
            HttpManager.getInstance().get(params, URL_BASE + "gdgp/pgw_shop/orderlist.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "zt/pgw_shop/orderlist.asp", requestCode, listener);
        }
    }

    /**
     * 商城订单，type 1 展厅，其它鸽业
     */
    public static void getGYOrders(int type, int cpage, int pgsize, int status, long ad_id, String us_name, long nid, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        // The status argument is sent under the key type, while the type argument only selects the
        // endpoint.
        addExistParameter(params, "type", status);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "nid", nid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (type == 1) {
            HttpManager.getInstance().get(params, URL_BASE + "zt/marketorder/order_manage.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gy/order_manage.asp", requestCode, listener);
        }
    }

    /**
     * 商城订单，needFlag 时只取需处理的订单
     */
    public static void getGYOrders(int type, int cpage, int pgsize, int status, boolean needFlag, long ad_id, String us_name, int requestCode, HttpManager.OnResponseListener listener) {
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "type", status);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "us_name", us_name);
        // needFlag true sends flag 1, and false still sends flag 0.
        addExistParameter(params, "flag", needFlag ? 1 : 0);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (type == 1) {
            HttpManager.getInstance().get(params, URL_BASE + "zt/marketorder/order_manage.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gy/order_manage.asp", requestCode, listener);
        }
    }

    /**
     * 退款列表，type 1 展厅，其它鸽业
     */
    public static void getGYRefunds(int type, int cpage, int pgsize, int status, long ad_id, String us_name, long nid, int requestCode, HttpManager.OnResponseListener listener) {
        // status is sent as type; type 1 selects the zt refund list, otherwise the gy one.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "type", status);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "nid", nid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (type == 1) {
            HttpManager.getInstance().get(params, URL_BASE + "zt/marketorder/refund_list.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gy/refund_list.asp", requestCode, listener);
        }
    }

    /**
     * 投诉列表，type 1 展厅，其它鸽业
     */
    public static void getGYComplains(int type, int cpage, int pgsize, int status, long ad_id, String us_name, long nid, int requestCode, HttpManager.OnResponseListener listener) {
        // status is sent as type; type 1 selects the zt rights list, otherwise the gy one.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "pgsize", pgsize);
        addExistParameter(params, "type", status);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "nid", nid);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        if (type == 1) {
            HttpManager.getInstance().get(params, URL_BASE + "zt/marketorder/rights_list.asp", requestCode, listener);
        } else {
            HttpManager.getInstance().get(params, URL_BASE + "gy/rights_list.asp", requestCode, listener);
        }
    }

    /**
     * 鸽业目录
     */
    public static void getgyType(long ad_id, int cpage, String us_name, int requestCode, HttpManager.OnResponseListener listener) {
        // Unsigned GET to gy/type/type_manage.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "us_name", us_name);
        HttpManager.getInstance().get(params, URL_BASE + "gy/type/type_manage.asp", requestCode, listener);
    }

    /**
     * 鸽业目录操作(修改、删除、隐藏)
     */
    public static void gyType_action(String act, long ad_id, long id, int f, String name, String order_id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; f and id are always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "id", id);
        addExistParameter(params, "name", name);
        addExistParameter(params, "order_id", order_id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/type/action.asp", requestCode, listener);
    }

    /**
     * 鸽业目录添加
     */
    public static void gyType_action(String act, long ad_id, String name, String order_id, String us_name, int requestCode, HttpManager.OnResponseListener listener) {
        // Carries us_name instead of id and f.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "name", name);
        addExistParameter(params, "order_id", order_id);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/type/action.asp", requestCode, listener);
    }

    /**
     * 鸽业购买目录数量
     */
    public static void gyNumber_action(String act, long id, int pnumber, String us_name, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed from id, the only account value sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "us_name", us_name);
        addExistParameter(params, "pnumber", pnumber);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/point_u/action.asp", requestCode, listener);
    }

    /**
     * 鸽业产品推荐、默认规格等
     */
    public static void pigeon_recommend_gy(String act, long ad_id, long id, String usname, int fg, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; fg is always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "usname", usname);
        addExistParameter(params, "fg", fg);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/act_product.asp", requestCode, listener);
    }

    /**
     * 鸽业产品显示隐藏
     */
    public static void gypigeon_show(String act, long ad_id, long id, int f, String usname, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST; f is always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "f", f);
        addExistParameter(params, "usname", usname);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/act_product.asp", requestCode, listener);
    }

    /**
     * 鸽业产品批量操作，id 为逗号分隔的产品id
     */
    public static void pigeonBusinessAction(String act, long ad_id, String id, String usname, int requestCode, HttpManager.OnResponseListener listener) {
        // id is a String passed through untouched.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "id", id);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "usname", usname);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/act_product.asp", requestCode, listener);
    }

    /**
     * 运费模板列表
     */
    public static void getGyFareList(long ad_id, int cpage, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed, paged GET.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "cpage", cpage);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(params, URL_BASE + "gy/fare_list.asp", requestCode, listener);
    }

    /**
     * 运费模板删除(d)、设为默认(df)
     */
    public static void gyFare_action(String act, long ad_id, long id, int requestCode, HttpManager.OnResponseListener listener) {
        // Signed POST of act and id to gy/fare_action.asp.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/fare_action.asp", requestCode, listener);
    }

    /**
     * 运费模板添加、修改，各指定地区的值以 # 连接
     */
    public static void gyFare_action(long id, String act, long ad_id, String FirstPiece, String FirstAmount, String SecondPiece, String SecondAmount,
                                     String fr_name, String firstnums, String firstcosts, String ongoingnums, String ongoingcosts,
                                     String AreaIds, String AreaNames, String ids, String carry_send, int requestCode, HttpManager.OnResponseListener listener) {
        // Sends every field to the same gy/fare_action.asp. Blank strings are left out and id is
        // always sent.
        List<Parameter> params = new ArrayList<>();
        addExistParameter(params, "act", act);
        addExistParameter(params, "ad_id", ad_id);
        addExistParameter(params, "id", id);
        addExistParameter(params, "FirstPiece", FirstPiece);
        addExistParameter(params, "FirstAmount", FirstAmount);
        addExistParameter(params, "SecondPiece", SecondPiece);
        addExistParameter(params, "SecondAmount", SecondAmount);
        addExistParameter(params, "fr_name", fr_name);
        addExistParameter(params, "firstnums", firstnums);
        addExistParameter(params, "firstcosts", firstcosts);
        addExistParameter(params, "ongoingnums", ongoingnums);
        addExistParameter(params, "ongoingcosts", ongoingcosts);
        addExistParameter(params, "AreaIds", AreaIds);
        addExistParameter(params, "AreaNames", AreaNames);
        addExistParameter(params, "ids", ids);
        addExistParameter(params, "carry_send", carry_send);
        addExistParameter(params, "zxw_sign", Md5Utils.getMd5(ad_id + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(params, URL_BASE + "gy/fare_action.asp", requestCode, listener);
    }

    /**
     * 运费模板省份
     */
    public static void getgyProvince(int requestCode, HttpManager.OnResponseListener listener) {
        // Parameterless GET to gy/province.asp.
        HttpManager.getInstance().get(null, URL_BASE + "gy/province.asp", requestCode, listener);
    }
    /**
     * 展厅在线购买的设置信息
     */
    public static void getZTBuyOnlineInfo(long adId, int requestCode, OnResponseListener listener) {
        // Signed GET to zt/info/buy_reg.asp.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().get(parameterList, URL_BASE + "zt/info/buy_reg.asp", requestCode, listener);
    }

    /**
     * 保存展厅在线购买的设置
     */
    public static void saveZTBuyOnline(long adId, int fgSell, long freeA, long freeB, long freeC, String usName, int requestCode, OnResponseListener listener) {
        // The three free values are longs here and are always sent, even at 0; us_name is
        // optional.
        List<Parameter> parameterList = new ArrayList<Parameter>();
        addExistParameter(parameterList, "ad_id", adId);
        addExistParameter(parameterList, "free_a", freeA);
        addExistParameter(parameterList, "free_b", freeB);
        addExistParameter(parameterList, "free_c", freeC);
        addExistParameter(parameterList, "fg_sell", fgSell);
        addExistParameter(parameterList, "us_name", usName);
        addExistParameter(parameterList, "zxw_sign", Md5Utils.getMd5(adId + "YOUR_SIGN_SALT"));
        HttpManager.getInstance().post(parameterList, URL_BASE + "zt/info/savebuy.asp", requestCode, listener);
    }
}
