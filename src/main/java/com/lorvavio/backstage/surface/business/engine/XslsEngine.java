package com.lorvavio.backstage.surface.business.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

/**
 * The relative path in XslsService is resolved against this base.
 */
public class XslsEngine extends BaseEngine {
    private static final String SERVER_URL = "https://m.backstage-app.example/androidapk/backstage/";

    @Override
    public String getBaseUrl() {
        return SERVER_URL;
    }

    @Override
    public Interceptor getInterceptor() {
        return null;
    }

    /**
     * Every call builds a new engine and a new proxy.
     */
    public static XslsService getInstance() {
        return new XslsEngine().getRetrofit().create(XslsService.class);
    }
}
