/*
 * Builds the Retrofit service for pointer logs. Each getInstance call makes a fresh engine, and
 * relative paths given to the service resolve against the fixed base URL.
 */
package com.lorvavio.backstage.advertise.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class PointerEngine extends BaseEngine {

    private static final String SERVER_URL = "https://m.example-portal.example/androidapk/backstage/";

    public static PointerService getInstance() {
        PointerEngine engine = new PointerEngine();
        return engine.getRetrofit().create(PointerService.class);
    }

    @Override
    public String getBaseUrl() {
        return SERVER_URL;
    }

    @Override
    public Interceptor getInterceptor() {
        return null;
    }
}
