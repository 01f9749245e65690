/*
 * Declares the exhibition back-office calls, each returning an RxJava Observable of a BaseEntity
 * or ListEntity wrapper. Reads use GET with the map as query parameters, while the four
 * submissions (verify code, history, introduction and telephone) use POST with the map
 * form-encoded. Several methods share an endpoint: the history and introduction submissions both
 * post to savezl.asp, and refresh, visibility and delete all call product/action.asp. The server
 * can tell them apart only by the parameters the caller puts in the map.
 */
package com.lorvavio.backstage.surface.exhibition.engine;

import com.lorvavio.backstage.surface.exhibition.model.Category;
import com.lorvavio.backstage.surface.exhibition.model.Introduce;
import com.lorvavio.backstage.surface.exhibition.model.Partner;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.ListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * recommendPricePigeon and updateVideo take the rest of the URL as a path argument placed after
 * backstage/, so the caller chooses the endpoint, and the same map rules apply to them. Retrofit
 * rejects a null map and null keys or values inside FieldMap and QueryMap maps, so absent
 * parameters must be left out rather than put as null. With the RxJava call adapter, the HTTP
 * request is made only when the returned Observable is subscribed.
 */
public interface ZhantingService {
    /**
     * 获得验证码
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("backstage/zt/info/send_telyzm_zt.asp")
    Observable<BaseEntity> obtainVerifyCode(@FieldMap Map<String, Object> params);

    /**
     * 历史信息提交
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("backstage/zt/info/savezl.asp")
    Observable<BaseEntity> submitInformationData(@FieldMap Map<String, Object> params);

    /**
     * 专场介绍提交
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("backstage/zt/info/savezl.asp")
    Observable<BaseEntity> submitInTroduceData(@FieldMap Map<String, Object> params);

    /**
     * 联系方式提交
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("backstage/zt/info/modify_phone.asp")
    Observable<BaseEntity> submitTelephoneData(@FieldMap Map<String, Object> params);

    /**
     * 获取专场信息
     *
     * @param params
     * @return
     */
    @GET("backstage/zt/info/modify.asp")
    Observable<BaseEntity<Introduce>> getExhibationIntroduce(@QueryMap Map<String, Object> params);

    /**
     * 获取参拍商家列表
     *
     * @param params
     * @return
     */
    @GET("backstage/zt/peidui/peidui_manage.asp")
    Observable<ListEntity<Partner>> getPartnerList(@QueryMap Map<String, Object> params);

    /**
     * 管理配对
     *
     * @param params
     * @return
     */
    @GET("backstage/zt/peidui/action.asp")
    Observable<ListEntity<Category>> partnerOption(@QueryMap Map<String, Object> params);

    /**
     * 配对推荐
     *
     * @param params
     * @return
     */
    @GET("backstage/zt/point_u/action.asp")
    Observable<BaseEntity> recommendPartner(@QueryMap Map<String, Object> params);

    /**
     * 获取一口价列表
     *
     * @param params
     * @return
     */
    @GET("backstage/zt/product/manage3.asp")
    Observable<ListEntity<PricePigeon>> getPricePigeonList(@QueryMap Map<String, Object> params);

    /**
     * 推荐动作
     *
     * @param path           推荐路径
     * @param params         推荐请求参数
     * @return
     */
    @GET("backstage/{path}")
    Observable<BaseEntity> recommendPricePigeon(@Path("path") String path, @QueryMap Map<String, Object> params);

    /**
     * 刷新
     *
     * @param params
     * @return
     */
    @GET("backstage/zt/product/action.asp")
    Observable<BaseEntity> refreshPricePigeon(@QueryMap Map<String, Object> params);

    /**
     * 更新视频
     *
     * @param params
     * @return
     */
    @GET("backstage/{path}")
    Observable<BaseEntity> updateVideo(@Path("path") String path, @QueryMap Map<String, Object> params);

    /**
     * 设置展示
     *
     * @param params
     * @return
     */
    @GET("backstage/zt/product/action.asp")
    Observable<BaseEntity> setPricePigeonVisible(@QueryMap Map<String, Object> params);

    /**
     * 删除一口价商品
     *
     * @param params
     * @return
     */
    @GET("backstage/zt/product/action.asp")
    Observable<BaseEntity> deletePricePigeon(@QueryMap Map<String, Object> params);

}
