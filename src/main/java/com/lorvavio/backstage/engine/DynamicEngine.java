/*
 * Builds a DynamicService proxy for a server the caller chooses. getInstance writes the URL to a
 * static field before it constructs the engine, and getBaseUrl reads that field back, so each call
 * overwrites the shared value.
 */
package com.lorvavio.backstage.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class DynamicEngine extends BaseEngine {

    private static String SERVER_URL;

    public static DynamicService getInstance(String server) {
        SERVER_URL = server;
        return new DynamicEngine().getRetrofit().create(DynamicService.class);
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
