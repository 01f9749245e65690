package com.lorvavio.backstage.surface.business.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

/**
 * The relative paths in PigeonService are resolved against this base.
 */
public class PigeonEngine extends BaseEngine {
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
    public static PigeonService getInstance() {
        return new PigeonEngine().getRetrofit().create(PigeonService.class);
    }
}
