/*
 * Declares news calls that all share one endpoint. Listing and updating send the map as query
 * parameters over GET, while creation sends it form-encoded over POST, so the map's contents
 * decide which action the server takes.
 */
package com.lorvavio.backstage.surface.exhibition.engine;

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

public interface ZTNewsService {
    @GET("zt/news/n_actnews.asp")
    Observable<ListEntity<Journalism>> getJournalismList(@QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("zt/news/n_actnews.asp")
    Observable<BaseEntity> createJournalism(@FieldMap Map<String, Object> params);

    @GET("zt/news/n_actnews.asp")
    Observable<BaseEntity<Journalism>> updateJournalism(@QueryMap Map<String, Object> params);
}
