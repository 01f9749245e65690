package com.lorvavio.backstage.surface.business.engine;

import com.lorvavio.backstage.surface.business.model.Journalism;
import com.dravavik.common.entity.BaseEntity;
import com.dravavik.common.entity.ListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Create goes as a form-encoded POST; update and list pass their parameters in the query string.
 */
public interface JournalismService {
    /**
     * 新增新闻
     */
    @FormUrlEncoded
    @POST("gy/save_input.asp")
    Observable<BaseEntity> createJournalism(@FieldMap Map<String, Object> paramsMap);

    /**
     * 更新新闻
     */
    @GET("gy/n_actnews.asp")
    Observable<BaseEntity<Journalism>> updateJournalism(@QueryMap Map<String, Object> paramsMap);

    /**
     * 获取新闻列表
     */
    @GET("gy/n_newslist.asp")
    Observable<ListEntity<Journalism>> getJournalismList(@QueryMap Map<String, Object> paramsMap);
}
