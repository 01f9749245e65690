package com.lorvavio.backstage.surface.business.engine;

import com.lorvavio.backstage.surface.business.model.Xsls;
import com.dravavik.common.entity.ListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Paged Xsls list, with parameters passed as query values.
 */
public interface XslsService {
    @GET("gy/refund_xsls.asp")
    Observable<ListEntity<Xsls>> getXslsList(@QueryMap Map<String, Object> paramsMap);
}
