/*
 * Supplies the Retrofit proxy for CommonService: each getInstance call builds a new engine and
 * proxy against the fixed base URL, and gives the base engine no interceptor.
 */
package com.lorvavio.backstage.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class CommonEngine extends BaseEngine {

    private static final String SERVER_URL = "https://m.appserver.example/androidapk/";

    public static CommonService getInstance() {
        return new CommonEngine().getRetrofit().create(CommonService.class);
    }

    @Override
    public Interceptor getInterceptor() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return SERVER_URL;
    }
}
