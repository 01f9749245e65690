package com.lorvavio.backstage.surface.business.engine;

import com.dravavik.common.basic.BaseEngine;

import okhttp3.Interceptor;

public class JournalismEngine extends BaseEngine {
    /**
     * The relative paths in JournalismService are resolved against this base.
     */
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
    public static JournalismService getInstance() {
        return new JournalismEngine().getRetrofit().create(JournalismService.class);
    }
}
