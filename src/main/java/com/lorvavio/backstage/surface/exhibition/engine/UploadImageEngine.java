/*
 * Supplies image-upload clients: getInstance makes a new engine on each call and generates an
 * UploadImageService from that engine's Retrofit, adding no interceptor of its own.
 */
package com.lorvavio.backstage.surface.exhibition.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class UploadImageEngine extends BaseEngine {
    @Override
    public String getBaseUrl() {
        return SERVER_URL;
    }

    @Override
    public Interceptor getInterceptor() {
        return null;
    }

    public static UploadImageService getInstance() {
        return new UploadImageEngine().getRetrofit().create(UploadImageService.class);
    }

    private static final String SERVER_URL = "https://pic6.shop-portal.example/application/";
}
