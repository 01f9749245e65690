package com.dravavik.common.helper;

import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * <p>
 * <b>EngineHelper.java</b> - 解析引擎帮助类接口.
 * </p>
 */
public interface EngineHelper {

    /**
     * @return 基本地址
     */
    String getBaseUrl();

    /**
     * @return 网络请求客户端
     */
    Retrofit getRetrofit();

    /**
     * @return 拦截器
     */
    Interceptor getInterceptor();

    /**
     * @return 解析工厂
     */
    Converter.Factory getFactory();
}
