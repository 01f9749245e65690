/*
 * Builds the Retrofit client for the upload host; unlike SharePosterEngine, it does not override
 * getFactory.
 */
package com.lorvavio.backstage.poster.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class UploadPosterEngine extends BaseEngine {

    private static final String SERVER_URL = "https://pic12.upload-host.example/poster/";

    /**
     * Each call creates a new engine and a new service proxy instead of reusing one.
     */
    public static UploadPosterService getInstance() {
        UploadPosterEngine clientEngine = new UploadPosterEngine();
        return clientEngine.getRetrofit().create(UploadPosterService.class);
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
