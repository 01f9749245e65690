package com.lorvavio.backstage.surface.business.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class UploadPosterEngine extends BaseEngine {
    /**
     * Uploads go to a different host from the other engines, over plain http.
     */
    private static final String SERVER_URL = "http://pic6.backstage-app.example/application/";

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
    public static UploadPosterService getInstance() {
        return new UploadPosterEngine().getRetrofit().create(UploadPosterService.class);
    }
}
