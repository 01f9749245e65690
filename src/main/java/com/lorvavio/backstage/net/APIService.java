/*
 * Retrofit interface listing the backstage HTTP endpoints. Most methods post a form built from a
 * String map and return an RxJava Observable of a parsed bean, and many come in per-line variants
 * such as GY and ZT. The upload methods and the raw GET return a Retrofit Call instead. Paths
 * built from URL start with a slash, so Retrofit resolves them from the host root. The
 * Application/ upload paths have no leading slash and resolve relative to the base URL's path.
 * getKSList posts to gy/cx_mjs.asp, the same path as getGYFullSaleList.
 */
package com.lorvavio.backstage.net;

import com.lorvavio.backstage.common.model.ADListBean;
import com.lorvavio.backstage.common.model.NoticeBean;
import com.lorvavio.backstage.common.model.NoticeListBean;
import com.lorvavio.backstage.surface.business.model.FullSaleListBean;
import com.lorvavio.backstage.surface.business.model.GYActiveHistoryBean;
import com.lorvavio.backstage.surface.business.model.GYActiveListBean;
import com.lorvavio.backstage.surface.business.model.GYActiveProdcutListBean;
import com.lorvavio.backstage.surface.business.model.GYDiscountSelectListBean;
import com.lorvavio.backstage.surface.exhibition.model.ZTActiveListBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Returning Observable needs an RxJava 2 call adapter registered on the Retrofit builder. Each
 * response type needs a converter that can produce it, including String for urlRequest.
 */
public interface APIService {
    /**
     * Interface fields are implicitly static final, so URL + "..." is a compile-time constant that
     * annotations accept. For example, URL + "gy/notice.asp" becomes
     * "/androidapk/backstage/gy/notice.asp".
     */
    String URL = "/androidapk/backstage/";
    /**
     * Holds the same prefix as URL but is a separate constant, so editing URL does not change it.
     */
    String uploadVideoApi = "/androidapk/backstage/";


    @FormUrlEncoded
    @POST(URL + "adList.asp")
    Observable<ADListBean> getAdList(@FieldMap Map<String, String> maps);

    /**
     * 上传文件
     *
     * @param file {@link Part}
     * @return Call  {@link Call}
     */
    @Multipart
    @POST("Application/jluploadc_app2.asp")
    Call<ResponseBody> postUpLoadFile(@Part MultipartBody.Part file);

    /**
     * 上传文件
     *
     * @param file {@link Part}
     * @return Call  {@link Call}
     */
    @Multipart
    @POST("Application/jlupload_pgwfh_app.asp")
    Call<ResponseBody> postUpLoadFileTest(@Part MultipartBody.Part file);

    /**
     * 直接按完整地址发起GET请求
     *
     * @param fileUrl 请求地址
     * @return Call  {@link Call}
     */
    @GET
    Call<String> urlRequest(@Url String fileUrl);


    /**
     * ------------------[backstage公告-GY]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "gy/notice.asp")
    Observable<NoticeListBean> getNoticeListGY(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage公告-ZT]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "zt/getNoticeList.asp")
    Observable<NoticeListBean> getNoticeListZT(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage公告-XH]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "xh/getNoticeList.asp")
    Observable<NoticeListBean> getNoticeListXH(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage公告-GP]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "gdgp/getNoticeList.asp")
    Observable<NoticeListBean> getNoticeListGP(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage公告-JLB]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "jlb/getNoticeList.asp")
    Observable<NoticeListBean> getNoticeListJLB(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage公告-未读公告]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "noticeSet.asp")
    Observable<NoticeBean> getNoticeNum(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage卖场促销-GY]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "gy/cx_mjs.asp")
    Observable<FullSaleListBean> getGYFullSaleList(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage卖场促销-ZT]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "zt/product/cx_mjs.asp")
    Observable<FullSaleListBean> getZTFullSaleList(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage卖场促销-KS]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "gy/cx_mjs.asp")
    Observable<FullSaleListBean> getKSList(@FieldMap Map<String, String> map);


    /**
     * ------------------[backstage卖场活动-GY]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "gy/pro_cxtg.asp")
    Observable<GYActiveListBean> getGYActiveActiveList(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage卖场活动-ZT]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "zt/pro_cxtg.asp")
    Observable<GYActiveListBean> getZTActiveActiveList(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage卖场活动-参加-GY]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "gy/actpro.asp")
    Observable<GYActiveListBean> getGYActiveJoin(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage卖场活动-参加-ZT]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "zt/product/actpro.asp")
    Observable<GYActiveListBean> getZTActiveJoin(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage卖场活动-已参加-GY]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "gy/oldhd.asp")
    Observable<GYActiveHistoryBean> getGYActiveHistoryList(@FieldMap Map<String, String> map);

    /**
     * ------------------[backstage卖场活动-已参加-ZT]------------------------------------------------------
     */
    @FormUrlEncoded
    @POST(URL + "zt/oldhd.asp")
    Observable<GYActiveHistoryBean> getZTActiveHistoryList(@FieldMap Map<String, String> map);

    /**
     * Posts form fields to gy/pro_cxms.asp and parses the reply as GYActiveProdcutListBean.
     */
    @FormUrlEncoded
    @POST(URL + "gy/pro_cxms.asp")
    Observable<GYActiveProdcutListBean> getGYActiveProductList(@FieldMap Map<String, String> map);


    /**
     * This and the next two GY selection endpoints hit different paths but parse into the same
     * GYDiscountSelectListBean. That bean's fields must therefore fit all three replies.
     */
    @FormUrlEncoded
    @POST(URL + "gy/pro_sel.asp")
    Observable<GYDiscountSelectListBean> getGYDiscountSelectProductList(@FieldMap Map<String, String> map);


    /**
     * Posts to gy/pro_cxbjsel.asp. The reply shares GYDiscountSelectListBean with the other two
     * selection lists.
     */
    @FormUrlEncoded
    @POST(URL + "gy/pro_cxbjsel.asp")
    Observable<GYDiscountSelectListBean> getGYBanJiaSelectProductList(@FieldMap Map<String, String> map);


    /**
     * Posts to gy/pro_selms.asp, also parsed as GYDiscountSelectListBean.
     */
    @FormUrlEncoded
    @POST(URL + "gy/pro_selms.asp")
    Observable<GYDiscountSelectListBean> getGYFlashSaleSelectProductList(@FieldMap Map<String, String> map);


    /**
     * Posts to adList.asp and returns ADListBean, the same path and type as getAdList. What
     * differs between the two calls is only the form map the caller supplies.
     */
    @FormUrlEncoded
    @POST(URL + "adList.asp")
    Observable<ADListBean> getJLBJoinInfos(@FieldMap Map<String, String> map);


}
