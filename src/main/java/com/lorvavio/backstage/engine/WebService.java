/*
 * A single GET turns the entries of a caller-built map into query parameters, and the reply is
 * parsed into a UrlEntity.
 */
package com.lorvavio.backstage.engine;

import com.lorvavio.backstage.entity.UrlEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface WebService {

    /**
     * 获取首页web地址
     * @param map
     * @return
     */
    @GET("getweburl.asp")
    Observable<UrlEntity> getWebUrl(@QueryMap Map<String, Object> map);
}
