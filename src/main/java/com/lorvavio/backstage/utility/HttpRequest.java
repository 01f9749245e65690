package com.lorvavio.backstage.utility;

import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.manager.HttpManager;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.dravavik.common.utility.EmptyUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求接口
 */
@SuppressWarnings({"JavaDoc", "unused"})
public class HttpRequest {

    public static final String URL_BASE = SettingUtils.getCurrentServerAddress(
            MasterApplication.getInstance());

    public static void pigeon_recommend_zt(String al, long ad, long id, String n,
                                           int fg, int what,
                                           HttpManager.OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        final String link = "zt/point_u/action.asp";
        addExistParameter(parameters, "act", al);
        addExistParameter(parameters, "fg", fg);
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "ad_id", ad);
        addExistParameter(parameters, "n", n);
        HttpManager.getInstance().post(parameters, URL_BASE + link, what, listener);
    }

    public static void pigeon_refresh_gy(String act, long adid, long id, String usname, int what,
                                         HttpManager.OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        final String link = "gy/act_product.asp";
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "ad_id", adid);
        addExistParameter(parameters, "usname", usname);
        String zxw_sign = adid + "YOUR_SIGN_SALT";
        zxw_sign = Md5Utils.getMd5(zxw_sign);
        addExistParameter(parameters, "zxw_sign", zxw_sign);
        HttpManager.getInstance().post(parameters, URL_BASE + link, what, listener);
    }

    public static void pigeon_refresh_zt(long adid, long id, int what,
                                         HttpManager.OnResponseListener listener) {
        List<Parameter> parameters = new ArrayList<>();
        final String link = "zt/product/action.asp";
        String act = "ifuptime";
        addExistParameter(parameters, "act", act);
        addExistParameter(parameters, "id", id);
        addExistParameter(parameters, "ad_id", adid);
        HttpManager.getInstance().post(parameters, URL_BASE + link, what, listener);
    }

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


    public static void getZtTypies(long adId, int what, HttpManager.OnResponseListener listener) {
        List<Parameter> ps = new ArrayList<>();
        final String url = "zt/product/type_select.asp";
        addExistParameter(ps, "ad_id", adId);
        HttpManager.getInstance().get(ps, URL_BASE + url, what, listener);
    }

    public static void getGyTypies(int what, HttpManager.OnResponseListener listener) {
        List<Parameter> ps = null;
        final String url = "gy/pro_addhtml.asp";
        HttpManager.getInstance().get(ps, URL_BASE + url, what, listener);
    }

    public static void getGyDeliveryList(int what,HttpManager.OnResponseListener listener){
        final  String url="https://m.backstage.example/androidapk/getwuliu.asp";
        HttpManager.getInstance().get(null, url, what, listener);
    }

    public static void getGyDanweis(int what,HttpManager.OnResponseListener listener){
        final String url = "gy/pro_danwei.asp";
        HttpManager.getInstance().get(null,URL_BASE+url,what,listener);
    }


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
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/peidui/peidui_manage.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"cpage",page);
        addExistParameter(ps,"act","xzpeidui");
        addExistParameter(ps,"us_name",usname);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void setZTPeiduiSelect(long ad_id,long id ,long pid,String usname,int what,HttpManager.OnResponseListener listener){
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/product/actpro.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"bx",1);
        addExistParameter(ps,"p_id",id);
        addExistParameter(ps,"pid",pid);
        addExistParameter(ps,"us_name",usname);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }

    public static void getZTNewsSelectProductList(long ad_id,int page, int pgsize,String us_name,int what, HttpManager
            .OnResponseListener listener){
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
        List<Parameter> ps=new ArrayList<>();
        final String url="zt/product/act_cx.asp";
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
        List<Parameter> ps = new ArrayList<>();
        final String url = "zt/product/pro_editprice.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "bx", bx);
        addExistParameter(ps,"cx_tjsh",cx_tjsh);
        addExistParameter(ps, "i_id", i_id);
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
        List<Parameter> ps = new ArrayList<>();
        final String url = "gy/pro_editprice.asp";
        addExistParameter(ps, "ad_id", ad_id);
        addExistParameter(ps, "iid", iid);

        HttpManager.getInstance().get(ps, URL_BASE+url, what, listener);
    }

    public static void getZTAddPageData(long ad_id,long iid ,int what ,HttpManager.OnResponseListener listener){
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
        List<Parameter> ps=new ArrayList<>();
        String url = "gy/pro_yhqlog.asp";
        addExistParameter(ps,"ad_id",ad_id);
        addExistParameter(ps,"ty",ty);
        addExistParameter(ps,"cpage",cpage);
        HttpManager.getInstance().get(ps,URL_BASE+url,what,listener);
    }
}
