/*
 * Creates a new WebService proxy on each getInstance call, uses the same fixed base URL as
 * CommonEngine, and supplies no interceptor to the base engine.
 */
package com.lorvavio.backstage.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class WebEngine extends BaseEngine {

    private static final String TAG = "WebEngine";

    private static final String SERVER_URL = "https://m.appserver.example/androidapk/";

    public static WebService getInstance() {
        return new WebEngine().getRetrofit().create(WebService.class);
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
