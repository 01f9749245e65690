/*
 * Builds a Retrofit client from values that subclasses supply: the base URL, an optional
 * interceptor, and a converter factory that defaults to Gson. Every getRetrofit call builds a new
 * OkHttp client and a new Retrofit instance; nothing is cached here.
 */
package com.dravavik.common.basic;

import com.dravavik.common.helper.EngineHelper;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <p>
 * <b>BaseEngine.java</b> - 解析引擎基类: 以子类给出的基本地址、拦截器与解析工厂创建 Retrofit.
 * </p>
 */
public abstract class BaseEngine implements EngineHelper {

    /**
     * 超时时间(秒)
     */
    private static final int TIMEOUT = 30;

    @Override
    public Retrofit getRetrofit() {
        // Connect, read and write timeouts all use TIMEOUT, which is 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS);
        Interceptor interceptor = getInterceptor();
        // A null interceptor is allowed and is simply left out.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        // The scalars converter is registered before the subclass factory, so Retrofit tries it
        // first for String and primitive bodies; every other type falls through to the converter
        // from getFactory.
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(getFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * @return 默认以 Gson 解析
     */
    @Override
    public Converter.Factory getFactory() {
        return GsonConverterFactory.create();
    }
}
