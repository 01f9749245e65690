/*
 * Supplies BaseEngine with the image host URL and no extra interceptor, and exposes a Retrofit
 * proxy for UploadFileService.
 */
package com.lorvavio.backstage.order.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class UploadFileEngine extends BaseEngine {
    private static final String SERVER_URL = "http://pic6.backend.example/";

    /**
     * Builds a new engine and service proxy on every call; nothing is cached.
     */
    public static UploadFileService getInstance() {
        return new UploadFileEngine().getRetrofit().create(UploadFileService.class);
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
