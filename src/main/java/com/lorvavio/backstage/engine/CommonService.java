/*
 * Declares the main server calls as Retrofit methods whose relative paths resolve under the base
 * URL of the engine that creates the proxy, normally CommonEngine. Each returns an RxJava
 * Observable that emits one parsed response: BaseEntity for plain replies, ListEntity for lists,
 * or a dedicated model. Most calls take a caller-built map whose entries become query parameters,
 * and FieldMap methods send them as form fields instead. Retrofit rejects a null key or value in
 * such a map, but a null single Query argument is just left out, so a null ipic string drops that
 * parameter while long arguments are always sent.
 */
package com.lorvavio.backstage.engine;

import com.lorvavio.backstage.entity.Complaint;
import com.lorvavio.backstage.entity.Feedback;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.surface.business.model.Favorable;
import com.lorvavio.backstage.surface.business.model.Reputation;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.surface.shelter.bean.RuleList;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.ListEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Several calls share a path and differ only in parameters: searchOrderList and
 * autionSearchOrderList build identical requests, and submitComment, editComment and delComment
 * all post to the same marketorder rights_rinput path, with the last two adding act and lyid.
 * deleteFeedback inserts its path argument unescaped, so passing gdgp yields
 * backstage/gdgp/question/question_delete.asp. updatePassword puts only the password in the form
 * body and the rest in the query string. Where a zxw_sign argument appears, the caller must
 * compute it, because nothing here derives it.
 */
public interface CommonService {

    /**
     * 验证码
     * @param map
     * @return
     */
    @GET("admin/getpassword/get_password_v1.asp")
    Observable<BaseEntity> obtainVerify(@QueryMap Map<String, Object> map);

    /**
     * 修改密码
     * @return
     */
    @FormUrlEncoded
    @POST("admin/getpassword/edit_password.asp")
    Observable<BaseEntity> updatePassword(@Query("act") String act, @Query("mobile") String mobile, @Field("password") String password,
                                          @Query("us_id") String us_id, @Query("zxw_sign") String sign);


    /**
     * 中心接口，获取首页数据
     */
    @GET("backstage/gy/user_gy_v1.asp")
    Observable<Reputation> getReputationIndex(@QueryMap Map<String, Object> map);


    /**
     * 信誉分类时间段 详情
     * @param map
     * @return
     */
    @GET("backstage/gy/order_manage.asp")
    Observable<ListEntity<Order>> searchOrderList(@QueryMap Map<String, Object> map);

    /**
     * 信誉  取消订单
     * @param map
     * @return
     */
    @GET("backstage/gy/order_action.asp")
    Observable<BaseEntity> cancelOrderById(@QueryMap Map<String, Object> map);

    /**
     * 信誉 查看订单
     * @param map
     * @return
     */
    @GET("backstage/gy/order_manage.asp")
    Observable<ListEntity<Order>> autionSearchOrderList(@QueryMap Map<String, Object> map);

    /**
     * 信誉   提交商家优惠说明
     * @param map
     * @return
     */
    @SuppressWarnings("rawtypes")
    @FormUrlEncoded
    @POST("backstage/gy/shop_grade_edit.asp")
    Observable<BaseEntity> submitFavorableExplain(@FieldMap Map<String,Object> map);

    /**
     * 信誉   优惠信息列表
     * @param map
     * @return
     */
    @GET("backstage/gy/shop_grade_list.asp")
    Observable<ListEntity<Favorable>> getFavorableList(@QueryMap Map<String,Object> map);


    /**
     * 服务 反馈 (用户)
     * @param map
     * @return
     */
    @GET("backstage/gdgp/feedback.asp")
    Observable<ListEntity<Feedback>> getFeedbackList(@QueryMap Map<String,Object> map);
    /**
     * 服务 反馈 (用户)
     * @param map
     * @return
     */
    @GET("backstage/{path}/question/question_delete.asp")
    Observable<BaseEntity> deleteFeedback(@Path(value = "path", encoded = true) String path, @QueryMap Map<String,Object> map);

    /**
     * 服务 规则
     * @param map
     * @return
     */
    @POST("backstage/gdgp/race_action.asp")
    Observable<BaseEntity> deleteRule(@QueryMap Map<String, Object> map);

    /**
     * 服务 规则列表
     * @param map
     * @return
     */
    @GET("backstage/gdgp/rule_list.asp")
    Observable<ListEntity<RuleList>> getRuleList(@QueryMap Map<String, Object> map);

    /**
     * 条码    订单列表
     * @param map
     * @return
     */
    @GET("backstage/zt/pgw_shop/orderlist.asp")
    Observable<ListEntity<ActionOrder>> getOrderList(@QueryMap Map<String,Object> map);


    /**
     * 条码   修改投诉评论
     * @return
     */
    @POST("backstage/zt/pgw_shop/rights_edit.asp")
    Observable<BaseEntity> updateComment(@Query("ad_id") long adId, @Query("username") String username, @Query("wq") String wq,
                                         @Query("tp") long tp, @Query("id") long id, @Query("zxw_sign") String sign,
                                         @Query("ipic") String ipic);

    /**
     * 条码    投诉评论列表
     * @param map
     * @return
     */
    @GET("backstage/zt/marketorder/rights_luyan.asp")
    Observable<ListEntity<Complaint>> getComplaintList(@QueryMap Map<String,Object> map);

    /**
     * 条码 查询历史订单
     * @param map
     * @return
     */
    @GET("backstage/zt/marketorder/order_manage.asp")
    Observable<ListEntity<Order>> searchOrderListV2(@QueryMap Map<String, Object> map);

    /**
     * 条码   发表投诉评论
     * @return
     */
    @POST("backstage/zt/pgw_shop/rights_rinput.asp")
    Observable<BaseEntity> createComment(@Query("ad_id") long adId, @Query("username") String username, @Query("wq") String wq,
                                         @Query("tp") long tp, @Query("wid") long wid, @Query("zxw_sign") String sign,
                                         @Query("ipic") String ipic);

    /**
     * 条码   提交投诉评论
     * @return
     */
    @POST("backstage/zt/marketorder/rights_rinput.asp")
    Observable<BaseEntity> submitComment(@Query("ad_id") long adId, @Query("us_name") String usName, @Query("wid") long wid,
                                         @Query("wq") String wq, @Query("ipic") String ipic);

    /**
     * 条码   修改投诉评论
     * @return
     */
    @POST("backstage/zt/marketorder/rights_rinput.asp")
    Observable<BaseEntity> editComment(@Query("ad_id") long adId, @Query("us_name") String usName, @Query("wid") long wid,
                                       @Query("wq") String wq, @Query("ipic") String ipic, @Query("act") String act,
                                       @Query("lyid") long lyid);

    /**
     * 条码  删除投诉评论
     * @return
     */
    @POST("backstage/zt/marketorder/rights_rinput.asp")
    Observable<BaseEntity> delComment(@Query("wid") long wid, @Query("act") String act, @Query("lyid") long lyid);


    /**
     * Posts each map entry as a url-encoded form field to upload, relative to the engine's base
     * URL. Unlike the Object maps above, the values must already be strings, and a null key or
     * value makes Retrofit throw before anything is sent.
     */
    @SuppressWarnings("rawtypes")
    @FormUrlEncoded
    @POST("upload")
    Observable<BaseEntity> uploadVideo(@FieldMap Map<String, String> map);

    /**
     * Sends a multipart request in which each map key names one part and each RequestBody carries
     * that part's bytes and media type. The caller decides which parts are files and which are
     * text by how it builds them. The path has no directory, so it resolves directly under the
     * engine's base URL.
     */
    @Multipart
    @POST("save_AppPoster.asp")
    Observable<BaseEntity> commonUpload(@PartMap Map<String, RequestBody> upload);


    /**
     * 条码   商家提交订单备注信息
     *
     * @return
     */
    @POST("backstage/zt/pgw_shop/order_beizhu.asp")
    Observable<BaseEntity> submitOrderNotice(@Query("oid") long oid, @Query("ad_id") long adId,
                                             @Query("sell_memo") String sellMemo, @Query("sell_m_flag") int sellMemoFlag,
                                             @Query("zxw_sign") String sign);


    /**
     * 条码   申诉投诉评论
     *
     * @return
     */
    @POST("backstage/zt/pgw_shop/pgw_complain_rinput.asp")
    Observable<BaseEntity> submitAppealComment(@Query("ad_id") long adId, @Query("username") String username,
                                               @Query("wid") long wid, @Query("wq") String wq, @Query("ipic") String ipic,
                                               @Query("zxw_sign") String sign);


    /**
     * 条码   返回申诉投诉评论
     *
     * @return
     */
    @POST("backstage/zt/pgw_shop/pgw_complain_edit.asp")
    Observable<BaseEntity> editAppealComment(@Query("ad_id") long adId, @Query("username") String username,
                                             @Query("id") long id, @Query("wq") String wq, @Query("ipic") String ipic,
                                             @Query("zxw_sign") String sign);

}
