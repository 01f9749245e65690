/*
 * Declares one GET call whose relative path and query parameters both come from the caller, so a
 * single method serves every log endpoint.
 */
package com.lorvavio.backstage.advertise.engine;

import com.lorvavio.backstage.advertise.entity.PointerLogger;
import com.dravavik.common.entity.ListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PointerService {

    @GET
    Observable<ListEntity<PointerLogger>> getPointerList(@Url String url,
                                                         @QueryMap Map<String, Object> params);
}
