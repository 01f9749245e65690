/*
 * Declares the GET for the poster list; each map entry becomes a query parameter, and the body
 * comes back unparsed for PosterConsumer.
 */
package com.lorvavio.backstage.poster.engine;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SharePosterService {

    @GET("posterList_v1.asp")
    Observable<ResponseBody> getPosterList(@QueryMap Map<String, Object> params);

}
