/*
 * getInstance builds a fresh engine per call and generates a ZhantingService from its Retrofit.
 * Every service path starts with backstage/ and is appended to this base URL.
 */
package com.lorvavio.backstage.surface.exhibition.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class ZhantingEngine extends BaseEngine {

    @Override
    public String getBaseUrl() {
        return SERVER_URL;
    }

    @Override
    public Interceptor getInterceptor() {
        return null;
    }

    public static ZhantingService getInstance() {
        return new ZhantingEngine().getRetrofit().create(ZhantingService.class);
    }

    private static final String SERVER_URL = "https://m.shop-portal.example/androidapk/";
}
