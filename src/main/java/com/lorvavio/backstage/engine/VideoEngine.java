/*
 * Creates a new VideoService proxy on each getInstance call, bound to a fixed plain-http base URL
 * that differs from the other engines, and supplies no interceptor.
 */
package com.lorvavio.backstage.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class VideoEngine extends BaseEngine {

    private static final String SERVER_URL = "http://pic.appserver.example";

    public static VideoService getInstance() {
        return new VideoEngine().getRetrofit().create(VideoService.class);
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
