/*
 * Each getInstance call builds a new engine and makes a ZTNewsService proxy from its Retrofit, so
 * service paths resolve against this engine's slash-terminated base URL.
 */
package com.lorvavio.backstage.surface.exhibition.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class ZTNewsEngine extends BaseEngine{
    @Override
    public String getBaseUrl() {
        return SERVER_URL;
    }

    @Override
    public Interceptor getInterceptor() {
        return null;
    }

    public static ZTNewsService getInstance(){
        return new ZTNewsEngine().getRetrofit().create(ZTNewsService.class);
    }
    private static final String SERVER_URL = "https://m.shop-portal.example/androidapk/backstage/";
}
