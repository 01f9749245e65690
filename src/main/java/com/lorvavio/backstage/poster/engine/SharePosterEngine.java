/*
 * Builds the Retrofit client for the poster-list host, with CustomGsonConverterFactory as its
 * converter and no interceptor supplied.
 */
package com.lorvavio.backstage.poster.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

import retrofit2.Converter;

public class SharePosterEngine extends BaseEngine {

    private static final String SERVER_URL = "https://m.backstage-host.example/androidapk/backstage/";

    /**
     * Each call creates a new engine and a new service proxy; nothing is cached between calls.
     */
    public static SharePosterService getInstance() {
        SharePosterEngine clientEngine = new SharePosterEngine();
        return clientEngine.getRetrofit().create(SharePosterService.class);
    }

    @Override
    public Converter.Factory getFactory() {
        return CustomGsonConverterFactory.create();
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
