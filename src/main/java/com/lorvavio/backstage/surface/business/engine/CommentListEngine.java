package com.lorvavio.backstage.surface.business.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class CommentListEngine extends BaseEngine {
    /**
     * The relative paths in CommentService are resolved against this base.
     */
    private static final String SERVER_URL = "https://m.backstage-app.example/androidapk/backstage/";

    @Override
    public String getBaseUrl() {
        return SERVER_URL;
    }

    @Override
    public Interceptor getInterceptor() {
        // null means no extra interceptor is added for this engine.
        return null;
    }

    /**
     * Every call builds a new engine and a new service proxy; nothing is cached.
     */
    public static CommentService getInstance() {
        return new CommentListEngine().getRetrofit().create(CommentService.class);
    }
}
